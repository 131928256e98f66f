/*
 * Thin wrappers over android.util.Log; the varargs forms join their parts with no separator.
 */
package com.alsavo.base.log;

import android.util.Log;

public class DDLog {
    private static final String TAG = "DDLog";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, Object... parts) {
        Log.i(tag, join(parts));
    }

    public static void d(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    private static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object p : parts) {
            // append(Object) turns null into "null", so ("id=", 5, null) logs "id=5null".
            sb.append(p);
        }
        return sb.toString();
    }
}
