/*
 * Stand-in for the analytics SDK, which no registry here serves: it writes each call to the log,
 * so a run shows what was tracked.
 */
package cn.thinkingdata.analytics;

import android.util.Log;

import org.json.JSONObject;

public final class TDAnalytics {

    private static final String TAG = "TDAnalytics";

    public static void track(String event, JSONObject properties) {
        Log.i(TAG, "track " + event + " " + properties);
    }

    public static void userAdd(JSONObject properties) {
        Log.i(TAG, "userAdd " + properties);
    }

    public static void flush() {
        Log.i(TAG, "flush");
    }
}
