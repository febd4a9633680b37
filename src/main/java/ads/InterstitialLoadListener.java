/*
 * Receives load results for interstitial requests. Errors are only logged, and the load callback
 * and the no-argument cached callback only log. The cached callback that carries an ad attaches
 * the manager's interaction listener, stores the ad in the manager and logs the caching.
 */
package ads;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.dorlarex.wz.thinkevent.AdType;

import common.CommonUtils;
import tracking.AdEventLogger;

public final class InterstitialLoadListener implements TTAdNative.FullScreenVideoAdListener {

    public final InterstitialAdManager adManager;

    public InterstitialLoadListener(InterstitialAdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onError(int code, String message) {
        CommonUtils.log("InterstitialFull onError code = " + code + " msg = " + message);
        AdEventLogger.logError("103390223", AdType.inter, message, code);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        CommonUtils.log("InterstitialFull onFullScreenVideoLoaded");
    }

    @Override
    public void onFullScreenVideoCached() {
        CommonUtils.log("InterstitialFull onFullScreenVideoCached");
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
        CommonUtils.log("InterstitialFull onFullScreenVideoCached");
        // Uses the interaction listener the manager holds at this moment, which loadAd replaced
        // together with this load listener.
        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(adManager.interactionListener);
        // The first cached ad is kept for showing; a further one waits as the pending ad.
        if (adManager.cachedAd != null) {
            // A pendingAd already present is overwritten, so at most one ad waits.
            adManager.pendingAd = ttFullScreenVideoAd;
        } else {
            adManager.cachedAd = ttFullScreenVideoAd;
        }
        AdEventLogger.logEvent("dx_ad_cached", "103390223", AdType.inter);
    }
}
