/*
 * Static helpers for dp-to-pixel conversion, integer rounding and modulo, plus error logging gated
 * by one shared static flag that setDebugEnabled switches.
 */
package app.util;

import android.content.res.Resources;
import android.util.Log;

public class AppUtils {

    public static int dpToPx(float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to nearest; e.g. 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }

    public static int floorToDivisor(int divisor) {
        // Largest multiple of divisor not above 500; e.g. divisor 60 gives 500 - 20 = 480. A zero
        // divisor throws ArithmeticException.
        return 500 - (500 % divisor);
    }

    public static int safeModulo(int a, int b) {
        if (b == 0) {
            return 0;
        } else {
            // Adding b first keeps the result non-negative for a down to -b when b is positive;
            // e.g. a = -3, b = 5 gives 2.
            return (a + b) % b;
        }
    }

    private static boolean debugEnabled = false;
    private static final String logTag = "BVP";

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void logDefault(String message) {
        if(isDebugEnabled()) {
            logError(logTag, message);
        }
    }

    public static void logError(String logTag, String message) {
        if(isDebugEnabled()) {
            Log.e(logTag, message);
        }
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        AppUtils.debugEnabled = debugEnabled;
    }
}
