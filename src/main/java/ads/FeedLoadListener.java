/*
 * Handles results for FeedAdManager's code id in the same way as the express feed listener.
 * Failure clears loading, records 10.0 as the last feed eCPM and logs the error. Success clears
 * loading and appends a non-empty result to the manager's cache, where takeAd removes ads from the
 * front.
 */
package ads;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.dorlarex.wz.thinkevent.AdType;
import com.dorlarex.wz.utils.PreferenceUtils;

import java.util.List;

import common.CommonUtils;
import tracking.AdEventLogger;

public final class FeedLoadListener implements TTAdNative.FeedAdListener {

    public final FeedAdManager manager;

    public FeedLoadListener(FeedAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int code, String message) {
        manager.loading = false;
        PreferenceUtils.saveFloat("sp_last_feed_ecpm", 10.0F);
        CommonUtils.log("feed load fail, errCode: " + code + ", errMsg: " + message);
        AdEventLogger.logError("103390038", AdType.nativeAd, message, code);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        manager.loading = false;
        // Clearing loading first matters: takeAd starts a request on an empty cache only when
        // loading is false, so after an empty result the next takeAd tries again.
        if (list == null || list.size() <= 0) {
            CommonUtils.log("feed load success, but list is null");
            return;
        }
        CommonUtils.log("feed load success");
        AdEventLogger.logEvent("dx_ad_cached", "103390038", AdType.nativeAd);
        manager.adList.addAll(list);
    }
}
