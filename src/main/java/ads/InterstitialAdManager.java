/*
 * Starts a full-screen video request for a fixed interstitial code id, muted at volume 0.7 with
 * bid notify on. Each loadAd call replaces both listeners. The load listener stores cached ads in
 * cachedAd or pendingAd. The interaction listener reads cachedAd on show, reports its eCPM and
 * calls loadAd again.
 */
package ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.dorlarex.wz.thinkevent.AdType;
import com.dorlarex.wz.ui.viewmodels.UserViewModel;

import tracking.AdEventLogger;

public final class InterstitialAdManager {

    /**
     * The ad the interaction listener reads when an ad shows; onAdClose clears it once its
     * mediation manager is destroyed.
     */
    public TTFullScreenVideoAd cachedAd;

    /**
     * Set only when an ad finishes caching while cachedAd is still occupied.
     */
    public TTFullScreenVideoAd pendingAd;

    public MediationAdEcpmInfo showEcpm;

    public InterstitialInteractionListener interactionListener;

    public InterstitialLoadListener loadListener;

    /**
     * Called on show to report eCPM without a null check, so it must be set before any ad is
     * shown.
     */
    public UserViewModel userViewModel;

    public static InterstitialAdManager instance;

    public void loadAd(Activity activity) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot slot = new AdSlot.Builder()
                .setCodeId("103390223")
                .setOrientation(1)
                .setMediationAdSlot(new MediationAdSlot.Builder().setMuted(true).setVolume(0.7f).setBidNotify(true).build())
                .build();
        loadListener = new InterstitialLoadListener(this);
        // Given the activity so that it can call loadAd again after a show.
        interactionListener = new InterstitialInteractionListener(this, activity);
        AdEventLogger.logEvent("dx_ad_request", "103390223", AdType.inter);
        adNative.loadFullScreenVideoAd(slot, loadListener);
    }

}
