/*
 * Stand-in for the ad network SDK, which no registry here serves: only the members that the app
 * calls. Every answer comes later on the main looper; see TTAdSdk for the switches a test may set.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

public final class TTFeedAd extends PlainAd {

    private MediationExpressRenderListener listener;

    TTFeedAd(Context context, String codeId) {
        super(context, codeId);
        whenShown(() -> listener.onAdShow());
        view.setOnClickListener(v -> listener.onAdClick());
    }

    public View getAdView() {
        return view;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.listener = listener;
    }

    public void render() {
        post(() -> listener.onRenderSuccess(view, view.getWidth(), view.getHeight(), true), 0);
    }
}
