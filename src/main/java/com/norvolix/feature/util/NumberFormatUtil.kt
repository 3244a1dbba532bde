package com.norvolix.feature.util

object NumberFormatUtil {
    fun formatFloat(any: Float): String {
        // 3.0f gives "3"; 2.5f stays "2.5".
        return if (any.toString().endsWith(".0")) {
            any.toInt().toString()
        } else {
            any.toString()
        }
    }
}
