package com.norvolix.base.ext.util;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum LogLevel {
    V,
    D,
    I,
    W,
    E;

    /**
     * Returns the same list every time, built once from values() in declaration order.
     */
    @NonNull
    public static EnumEntries<LogLevel> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
