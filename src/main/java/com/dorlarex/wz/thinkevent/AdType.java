package com.dorlarex.wz.thinkevent;

/**
 * The ad types that events and eCPM reports carry; value is the number sent to the backend.
 */
public enum AdType {
    splash(1), nativeAd(2), inter(3), reward(4);

    public final int value;

    AdType(int value) {
        this.value = value;
    }
}
