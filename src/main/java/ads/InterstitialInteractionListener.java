/*
 * Reacts to the user-facing events of a shown interstitial. On show it captures the eCPM of the
 * manager's cachedAd and logs the show with a fixed label. It then reports it through the user
 * view model and at once requests the next ad. On close it logs a close event with the captured
 * info and destroys the cached ad's mediation manager.
 */
package ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.dorlarex.wz.thinkevent.AdType;

import common.CommonUtils;
import tracking.AdEventLogger;

public final class InterstitialInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    public final InterstitialAdManager adManager;

    public final Activity activity;

    public InterstitialInteractionListener(InterstitialAdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    @Override
    public void onAdShow() {
        CommonUtils.log("InterstitialFull onAdShow");
        // Reads cachedAd rather than the ad that fired the event, so cachedAd must hold the ad
        // being shown.
        MediationBaseManager manager = adManager.cachedAd.getMediationManager();
        if (manager != null) {
            adManager.showEcpm = manager.getShowEcpm();
        } else {
            adManager.showEcpm = new MediationAdEcpmInfo();
        }
        AdType adType = AdType.inter;
        AdEventLogger.logAdEvent("dx_ad_show", "103390223", adType, adManager.showEcpm.getEcpm(), adManager.showEcpm.getSdkName(), adManager.showEcpm.getSlotId(), adManager.showEcpm.getRequestId(), "激励弹窗关闭-插半屏");
        adManager.userViewModel.reportEcpm(adManager.showEcpm.getSdkName(), "103390223", adManager.showEcpm.getEcpm(), adType.value);
        // Because this request starts at show time, a new ad can finish caching while this one
        // plays; it goes to pendingAd because cachedAd is still set.
        adManager.loadAd(activity);
    }

    @Override
    public void onAdVideoBarClick() {
        CommonUtils.log("InterstitialFull onAdVideoBarClick");
    }

    @Override
    public void onAdClose() {
        CommonUtils.log("InterstitialFull onAdClose");
        // showEcpm is null only if this manager has never recorded a show.
        if (adManager.showEcpm != null) {
            AdEventLogger.logAdEvent("dx_ad_close", "103390223", AdType.inter, adManager.showEcpm.getEcpm(), adManager.showEcpm.getSdkName(), adManager.showEcpm.getSlotId(), adManager.showEcpm.getRequestId(), "激励弹窗关闭-插半屏");
        }
        // cachedAd is cleared only when it has a mediation manager; otherwise it stays set and the
        // next cached ad goes to pendingAd.
        if (adManager.cachedAd != null && adManager.cachedAd.getMediationManager() != null) {
            adManager.cachedAd.getMediationManager().destroy();
            adManager.cachedAd = null;
        }
    }

    @Override
    public void onVideoComplete() {
        CommonUtils.log("InterstitialFull onVideoComplete");
    }

    @Override
    public void onSkippedVideo() {
        CommonUtils.log("InterstitialFull onSkippedVideo");
    }
}
