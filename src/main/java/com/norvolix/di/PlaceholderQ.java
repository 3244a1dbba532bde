/*
 * Declares an empty final class with no fields or methods.
 */
package com.norvolix.di;

public final class PlaceholderQ {
}
