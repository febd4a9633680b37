/*
 * Stand-in for the ad network SDK, which no registry here serves: only the members that the app
 * calls. Every answer comes later on the main looper; see TTAdSdk for the switches a test may set.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    /** While true, every load answers with its error callback. */
    public static boolean noFill;

    /** The eCPM text that each new ad's mediation manager reports. */
    public static String ecpm = "0";

    /** While true, a rewarded video is skipped: no completion and no reward. */
    public static boolean skipVideo;

    /** While true, a rewarded video's reward arrives marked invalid. */
    public static boolean invalidReward;

    private static final TTAdSdk MANAGER = new TTAdSdk();

    public static TTAdSdk getAdManager() {
        return MANAGER;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
