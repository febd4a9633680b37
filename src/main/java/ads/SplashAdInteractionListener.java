/*
 * Handles show, click and close events of a rendered splash ad. On show it captures the ad's eCPM
 * into the manager, logs the show with the manager's source label and reports it through the user
 * view model. On close it ends the splash flow through the callback, logs a close event and
 * destroys the stored ad's mediation manager.
 */
package ads;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.dorlarex.wz.thinkevent.AdType;

import common.CommonUtils;
import tracking.AdEventLogger;

public final class SplashAdInteractionListener implements CSJSplashAd.SplashAdListener {

    public final SplashAdManager manager;

    public final SplashAdManager.SplashCallback callback;

    public SplashAdInteractionListener(SplashAdManager manager, SplashAdManager.SplashCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
        CommonUtils.log("onSplashAdShow");
        // This local name hides the manager field, which is why the lines below write
        // this.manager.
        MediationBaseManager manager = csjSplashAd.getMediationManager();
        if (manager != null) {
            this.manager.showEcpm = manager.getShowEcpm();
        } else {
            this.manager.showEcpm = new MediationAdEcpmInfo();
        }
        AdType adType = AdType.splash;
        AdEventLogger.logAdEvent("dx_ad_show", "103388967", adType, this.manager.showEcpm.getEcpm(), this.manager.showEcpm.getSdkName(), this.manager.showEcpm.getSlotId(), this.manager.showEcpm.getRequestId(), this.manager.source);
        // userViewModel is called without a null check, so it must be set on the manager before
        // the ad shows.
        this.manager.userViewModel.reportEcpm(this.manager.showEcpm.getSdkName(), "103388967", this.manager.showEcpm.getEcpm(), adType.value);
    }

    @Override
    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
        CommonUtils.log("onSplashAdClick");
    }

    @Override
    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
        CommonUtils.log("onSplashAdClose");
        // The caller is told to finish first; logging and cleanup follow in the same call.
        callback.finish();
        if (manager.showEcpm != null) {
            AdEventLogger.logAdEvent("dx_ad_close", "103388967", AdType.splash, manager.showEcpm.getEcpm(), manager.showEcpm.getSdkName(), manager.showEcpm.getSlotId(), manager.showEcpm.getRequestId(), manager.source);
        }
        // Destroys the mediation manager of the ad SplashLoadListener stored on render success;
        // the ad field itself stays set.
        if (manager.ad != null && manager.ad.getMediationManager() != null) {
            manager.ad.getMediationManager().destroy();
        }
    }
}
