/*
 * Package-private enum of five constants whose ordinals follow declaration order, from 0 to 4.
 */
package com.norvolix.base.ext.util;

enum LogLevel {
    V,
    D,
    I,
    W,
    E
}
