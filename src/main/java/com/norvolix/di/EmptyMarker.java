package com.norvolix.di;

/**
 * Empty marker class.
 */
public final class EmptyMarker {}
