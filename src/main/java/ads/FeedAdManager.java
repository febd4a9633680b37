/*
 * Keeps a small cache of feed ads for a second fixed code id and refills it on demand. takeAd
 * hands out the oldest cached ad, starting a new request when it takes the last one. When the
 * cache is empty and no request is in flight, it starts one instead. loadAd builds the slot, and
 * FeedLoadListener fills adList when ads arrive.
 */
package ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.dorlarex.wz.thinkevent.AdType;

import java.util.ArrayList;

import me.jessyan.autosize.AutoSizeConfig;

import tracking.AdEventLogger;

public final class FeedAdManager {

    public final ArrayList<TTFeedAd> adList = new ArrayList<>();

    public boolean loading;

    @SuppressLint("StaticFieldLeak")
    public static FeedAdManager instance;

    public FeedLoadListener listener;

    /**
     * Returns null when nothing is cached, so the caller gets an ad only on a later call, after
     * the listener has filled the list. Example: with two ads cached, the first call returns one
     * without loading; the second sees size 1, starts a request and returns the last one.
     */
    public TTFeedAd takeAd(Activity activity) {
        TTFeedAd ad;
        if (adList.size() > 0) {
            // Refill in the background when the last cached ad is taken.
            if (adList.size() == 1) {
                loadAd(activity);
            }
            ad = adList.remove(0);
        } else {
            ad = null;
            // Skipped while a request is in flight, so repeated calls on an empty cache do not
            // stack requests.
            if (!loading) {
                loadAd(activity);
            }
        }
        return ad;
    }

    public void loadAd(Activity activity) {
        float screenWidth = AutoSizeConfig.getInstance().getScreenWidth();
        float initScaledDensity = AutoSizeConfig.getInstance().getInitScaledDensity();
        float desiredWidth = screenWidth * 0.694f / initScaledDensity;
        float desiredHeight = screenWidth * 0.471f / initScaledDensity;

        Log.d("loadFeedAd", "loadFeedAd: width=" + desiredWidth + "\t" + "height=" + desiredHeight);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("103390038")
                .setExpressViewAcceptedSize(270F, 0)
                .setAdCount(3)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);

        // FeedLoadListener clears this on error or on load.
        loading = true;
        listener = new FeedLoadListener(this);
        AdEventLogger.logEvent("dx_ad_request", "103390038", AdType.nativeAd);

        adNative.loadFeedAd(adSlot, listener);
    }
}
