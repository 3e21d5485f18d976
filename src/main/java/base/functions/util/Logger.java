package base.functions.util;

import android.util.Log;

/**
 * Log lines that accept a null message, such as a caught exception's getMessage().
 */
public class Logger {

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
