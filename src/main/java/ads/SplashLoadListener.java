/*
 * Receives load and render results for a splash request. Load success calls onReady and logs the
 * caching, and load or render failure calls finish. Render success stores the ad in the manager,
 * attaches a SplashAdInteractionListener and moves the splash view into the container.
 */
package ads;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.dorlarex.wz.thinkevent.AdType;

import common.CommonUtils;
import tracking.AdEventLogger;

public final class SplashLoadListener implements TTAdNative.CSJSplashAdListener {

    public final SplashAdManager manager;

    public final SplashAdManager.SplashCallback callback;

    public final ViewGroup container;

    public SplashLoadListener(SplashAdManager manager, FrameLayout frameLayout, SplashAdManager.SplashCallback callback) {
        this.manager = manager;
        this.container = frameLayout;
        this.callback = callback;
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
        CommonUtils.log("onSplashRenderSuccess");
        // Stored before the container check, so manager.ad is set even when there is nowhere to
        // show the ad.
        manager.ad = csjSplashAd;
        // With no container, the ad is neither shown nor given an interaction listener, and the
        // callback is not called here.
        if (container == null) {
            return;
        }
        csjSplashAd.setSplashAdListener(new SplashAdInteractionListener(manager, callback));
        View splashView = csjSplashAd.getSplashView();
        // Detached first because a view may have only one parent; addView would throw
        // IllegalStateException otherwise.
        ViewParent parent = splashView.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(splashView);
        }

        container.removeAllViews();
        container.addView(splashView);
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
        CommonUtils.log("onSplashRenderFail" + csjAdError.getMsg());
        if (callback != null) callback.finish();
    }

    @Override
    public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
        CommonUtils.log("onSplashLoadSuccess");
        // onReady means only that the ad loaded; the two render callbacks report the render
        // outcome separately.
        if (callback != null) callback.onReady();
        AdEventLogger.logEvent("dx_ad_cached", "103388967", AdType.splash);
    }

    @Override
    public void onSplashLoadFail(CSJAdError csjAdError) {
        CommonUtils.log("onSplashLoadFail" + csjAdError.getMsg() + " code = " + csjAdError.getCode());
        if (callback != null) callback.finish();
        AdEventLogger.logError("103388967", AdType.splash, csjAdError.getMsg(), csjAdError.getCode());
    }
}
