/*
 * Shared entry point for the splash ad. loadSplash sets a fixed source label and builds a slot
 * from the given code id, image size and mediation request info. It then asks the SDK to load with
 * a 3500 ms timeout. SplashLoadListener stores the ad, places its view in the container and drives
 * the SplashCallback, and the interaction listener records eCPM into this object.
 */
package ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.dorlarex.wz.thinkevent.AdType;
import com.dorlarex.wz.ui.viewmodels.UserViewModel;

import tracking.AdEventLogger;

public final class SplashAdManager {

    public static SplashAdManager instance;

    public CSJSplashAd ad;

    public String source;

    public MediationAdEcpmInfo showEcpm;

    public UserViewModel userViewModel;

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static SplashAdManager getInstance() {
        if (instance == null) {
            instance = new SplashAdManager();
        }
        return instance;
    }

    /**
     * splashId sets the slot's code id, but the request event below is always logged under the
     * fixed splash id.
     */
    public void loadSplash(Activity activity, String splashId, int widthLogical, int heightLogical, FrameLayout container, SplashCallback callback) {
        source = "冷启动";
        PangleSplashRequestInfo info = new PangleSplashRequestInfo();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder()
                .setMediationSplashRequestInfo(info)
                .build();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(splashId)
                .setImageAcceptedSize(widthLogical, heightLogical)
                .setMediationAdSlot(mediationAdSlot)
                .build();

        TTAdNative.CSJSplashAdListener listener = new SplashLoadListener(this, container, callback);
        AdEventLogger.logEvent("dx_ad_request", "103388967", AdType.splash);
        adNative.loadSplashAd(adSlot, listener, 3500);
    }

    /**
     * onReady is called when the ad has loaded; finish is called on load failure, render failure
     * or close.
     */
    public interface SplashCallback {
        void onReady();

        void finish();
    }
}
