/*
 * Fixes the application ID and a non-debug release build type as compile-time constants that
 * callers inline.
 */
package com.norvolix.feature;

public final class AppBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.norvolix.feature";
    public static final String BUILD_TYPE = "release";
}
