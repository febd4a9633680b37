/*
 * Writes debug messages to Logcat under the CommonUtils tag.
 */
package common;

import android.util.Log;

public final class CommonUtils {

    public static void log(String msg) {
        Log.d("CommonUtils", msg);
    }
}
