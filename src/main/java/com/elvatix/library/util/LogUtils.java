package com.elvatix.library.util;

import android.util.Log;

/**
 * Logs the given parts joined by spaces under the tag "AdUnion".
 */
public class LogUtils {

    private static final String TAG = "AdUnion";

    public static void debug(String... messages) {
        Log.d(TAG, join(messages));
    }

    public static void info(String... messages) {
        Log.i(TAG, join(messages));
    }

    public static void error(String... messages) {
        Log.e(TAG, join(messages));
    }

    private static String join(String... messages) {
        return String.join(" ", messages);
    }
}
