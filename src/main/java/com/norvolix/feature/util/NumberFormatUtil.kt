/*
 * Formats a float without a trailing ".0": 3.0f gives "3", while 2.5f stays "2.5".
 */
package com.norvolix.feature.util

object NumberFormatUtil {
    fun formatFloat(value: Float): String {
        return if (value.toString().endsWith(".0")) {
            value.toInt().toString()
        } else {
            value.toString()
        }
    }
}
