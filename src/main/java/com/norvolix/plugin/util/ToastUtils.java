/*
 * Wraps Toast.makeText for text or a string resource. The forms without a duration use
 * LENGTH_SHORT.
 */
package com.norvolix.plugin.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short or long toasts for the pay plug-in.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void show(String text, Context context) {
        show(text, context, Toast.LENGTH_SHORT);
    }

    /**
     * duration goes to Toast unchanged.
     */
    public static void show(String text, Context context, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void show(int resId, Context context) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
