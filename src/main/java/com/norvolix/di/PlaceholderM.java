/*
 * Declares an empty final class; only the implicit constructor exists.
 */
package com.norvolix.di;

public final class PlaceholderM {
}
