/*
 * Stand-in for the ad network SDK, which no registry here serves: only the members that the app
 * calls. Every answer comes later on the main looper; see TTAdSdk for the switches a test may set.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/** Shown, it plays through: show, video complete, a reward (valid unless TTAdSdk.invalidReward), close (skipped: show, skip, close). */
public final class TTRewardVideoAd extends PlainAd {

    private RewardAdInteractionListener listener;

    TTRewardVideoAd(Context context, String codeId) {
        super(context, codeId);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener shown = listener;
        post(shown::onAdShow, 0);
        if (TTAdSdk.skipVideo) {
            post(shown::onSkippedVideo, 0);
        } else {
            post(shown::onVideoComplete, 0);
            post(() -> shown.onRewardArrived(!TTAdSdk.invalidReward, 0, null), 0);
        }
        post(shown::onAdClose, 0);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }
}
