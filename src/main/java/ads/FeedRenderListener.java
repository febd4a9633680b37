/*
 * Handles express render and show callbacks for one feed ad placed in a given container. On render
 * success it detaches the ad's view from any previous parent, puts it in the container and shows
 * it. On show it reads eCPM info from the ad's mediation manager into the renderer, logs and
 * reports it, and saves the price. On render failure it stores 10.0 as the last feed eCPM.
 */
package ads;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.dorlarex.wz.thinkevent.AdType;
import com.dorlarex.wz.utils.PreferenceUtils;

import common.CommonUtils;
import tracking.AdEventLogger;

public final class FeedRenderListener implements MediationExpressRenderListener {

    public final FeedAdRenderer renderer;

    public final TTFeedAd ad;

    public final ViewGroup container;

    /**
     * Picks the code id logged in onAdShow: 1 maps to FeedAdManager's id, and any other value maps
     * to the express feed id.
     */
    public final int slot;

    public FeedRenderListener(FeedAdRenderer renderer,
            TTFeedAd ttFeedAd,
            int slot, FrameLayout container) {
        this.renderer = renderer;
        ad = ttFeedAd;
        this.slot = slot;
        this.container = container;
    }

    @Override
    public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
        CommonUtils.log("feed express render success");

        View adView = ad.getAdView();
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A view may have only one parent, so it is detached first; adding it while it is still
        // attached elsewhere makes addView throw IllegalStateException.
        ViewParent parent = adView.getParent();
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(adView);
        // Clears whatever the container held before, such as an earlier ad's view.
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        PreferenceUtils.saveFloat("sp_last_feed_ecpm", 10.0F);
        CommonUtils.log("feed express render fail, errCode: " + code + ", errMsg: " + message);
    }

    @Override
    public void onAdClick() {
        CommonUtils.log("feed express click");
    }

    @Override
    public void onAdShow() {
        CommonUtils.log("feed express show");
        MediationBaseManager manager = ad.getMediationManager();
        if (manager != null) {
            renderer.showEcpm = manager.getShowEcpm();
        } else {
            // An empty info object is used when the ad has no mediation manager, so the getters
            // below still run on a non-null object.
            renderer.showEcpm = new MediationAdEcpmInfo();
        }
        String adId = slot == 1 ? "103390038" : "103389639";
        AdType adType = AdType.nativeAd;
        AdEventLogger.logAdEvent("dx_ad_show", adId, adType, renderer.showEcpm.getEcpm(), renderer.showEcpm.getSdkName(), renderer.showEcpm.getSlotId(), renderer.showEcpm.getRequestId(), "");
        renderer.userViewModel.reportEcpm(renderer.showEcpm.getSdkName(), adId, renderer.showEcpm.getEcpm(), adType.value);

        MediationBaseManager m = ad.getMediationManager();
        if (m != null) {
            MediationAdEcpmInfo adInfo = m.getShowEcpm();
            if (adInfo != null) {
                String ecpm = adInfo.getEcpm();
                if (!TextUtils.isEmpty(ecpm)) {
                    // The eCPM string is parsed and divided by 100 before it is saved: "250"
                    // becomes 2.5. A null or empty value leaves the stored price unchanged, and a
                    // non-numeric one makes parseFloat throw NumberFormatException.
                    float price = Float.parseFloat(ecpm) / 100f;
                    PreferenceUtils.saveFloat("sp_last_feed_ecpm", price);
                }
            }
        }
    }
}
