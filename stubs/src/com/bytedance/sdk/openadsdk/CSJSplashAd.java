/*
 * Stand-in for the ad network SDK, which no registry here serves: only the members that the app
 * calls. Every answer comes later on the main looper; see TTAdSdk for the switches a test may set.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/** Once on screen it reports show, then closes when tapped or 3 s later. */
public final class CSJSplashAd extends PlainAd {

    private SplashAdListener listener;

    private boolean closed;

    CSJSplashAd(Context context, String codeId) {
        super(context, codeId);
        whenShown(() -> {
            listener.onSplashAdShow(this);
            post(this::close, 3000);
        });
        view.setOnClickListener(v -> {
            listener.onSplashAdClick(this);
            close();
        });
    }

    private void close() {
        if (!closed) {
            closed = true;
            listener.onSplashAdClose(this, 1);
        }
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
