/*
 * Stand-in for the ad network SDK, which no registry here serves: only the members that the app
 * calls. Every answer comes later on the main looper; see TTAdSdk for the switches a test may set.
 */
package com.bytedance.sdk.openadsdk;

public final class CSJAdError {

    private final int code;

    private final String msg;

    CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
