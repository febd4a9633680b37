/*
 * Requests up to three express feed ads for one fixed code id and keeps whatever arrives in a
 * public list. loadAd marks the manager as loading and creates a fresh ExpressFeedLoadListener
 * bound to it. It then logs a request event and hands the slot to the SDK. The listener later
 * clears the flag and appends the ads to adList.
 */
package ads;

import android.annotation.SuppressLint;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.dorlarex.wz.thinkevent.AdType;

import java.util.ArrayList;

import me.jessyan.autosize.AutoSizeConfig;

import tracking.AdEventLogger;

public final class ExpressFeedAdManager {

    /**
     * Filled only by ExpressFeedLoadListener.onFeedAdLoad, which appends each non-empty result to
     * the end.
     */
    public final ArrayList<TTFeedAd> adList = new ArrayList<>();

    /**
     * True from loadAd until the listener's onError or onFeedAdLoad resets it.
     */
    public boolean loading;

    public ExpressFeedLoadListener listener;

    @SuppressLint("StaticFieldLeak")
    public static ExpressFeedAdManager instance;

    public void loadAd(FragmentActivity activity) {
        float screenWidth = AutoSizeConfig.getInstance().getScreenWidth();
        float initScaledDensity = AutoSizeConfig.getInstance().getInitScaledDensity();
        // Width in scaled-density units: for a 1080 px screen with density 3, 1080 * 0.866 / 3 =
        // 311.76; the accepted height passed below is 0.
        float desiredWidth = screenWidth * 0.866f / initScaledDensity;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("103389639")
                .setExpressViewAcceptedSize(desiredWidth, 0)
                .setAdCount(3)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // Set before the SDK call, so a callback that arrives at once still finds it true and
        // clears it.
        loading = true;
        listener = new ExpressFeedLoadListener(this);
        AdEventLogger.logEvent("dx_ad_request", "103389639", AdType.nativeAd);
        adNative.loadFeedAd(adSlot, listener);
    }
}
