/*
 * Stand-in for the ad network SDK, which no registry here serves: only the members that the app
 * calls. Every answer comes later on the main looper; see TTAdSdk for the switches a test may set.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.UUID;

/** What every ad shares: a plain view and a mediation manager with the ad's eCPM info. */
abstract class PlainAd {

    final View view;

    private final MediationBaseManager mediationManager;

    PlainAd(Context context, String codeId) {
        TextView textView = new TextView(context);
        textView.setText("广告 " + codeId);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0xFF1565C0);
        textView.setGravity(Gravity.CENTER);
        textView.setMinHeight(240);
        view = textView;
        mediationManager = new MediationBaseManager(
                new MediationAdEcpmInfo("pangle", codeId, UUID.randomUUID().toString(), TTAdSdk.ecpm));
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    static void post(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /** Runs shown once, after the ad's view first comes on screen. */
    void whenShown(Runnable shown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(shown, 0);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
