/*
 * Receives the outcome of an ExpressFeedAdManager request. On failure it clears loading, stores
 * 10.0 as the last feed eCPM and logs the error. On success it clears loading and appends the
 * returned ads to the manager's list.
 */
package ads;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.dorlarex.wz.thinkevent.AdType;
import com.dorlarex.wz.utils.PreferenceUtils;

import java.util.List;

import common.CommonUtils;
import tracking.AdEventLogger;

public final class ExpressFeedLoadListener implements TTAdNative.FeedAdListener {

    public final ExpressFeedAdManager manager;

    public ExpressFeedLoadListener(ExpressFeedAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int code, String message) {
        manager.loading = false;
        // The other feed listeners write the same key and value when they fail.
        PreferenceUtils.saveFloat("sp_last_feed_ecpm", 10.0F);
        CommonUtils.log("feed load fail, errCode: " + code + ", errMsg: " + message);
        AdEventLogger.logError("103389639", AdType.nativeAd, message, code);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        manager.loading = false;
        // A null or empty result still ends the request, which is why loading was cleared above,
        // but nothing is cached or logged as cached.
        if (list == null || list.size() <= 0) {
            CommonUtils.log("feed load success, but list is null");
            return;
        }
        CommonUtils.log("feed load success");
        AdEventLogger.logEvent("dx_ad_cached", "103389639", AdType.nativeAd);
        manager.adList.addAll(list);
    }
}
