/*
 * Loads, caches and shows one mediated rewarded video at a time through the ByteDance ad SDK.
 * loadAd fills cachedAd asynchronously once the SDK reports the video cached, and ensureAdReady
 * drops a cached ad older than cacheTimeout and starts a new load. showAd moves cachedAd into
 * showingAd and attaches a listener for the rest of the flow. That listener logs each lifecycle
 * event with the ecpm captured at show time, preloads the next ad, and calls the RewardCallback on
 * close based on rewardGranted. scene, showEcpm and rewardGranted are shared by all listener
 * callbacks and hold only one show's state, so a new showAd overwrites them.
 */
package ads

import tracking.AdEventLogger
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import cn.thinkingdata.analytics.TDAnalytics
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager
import com.dorlarex.wz.thinkevent.AdType
import com.dorlarex.wz.ui.viewmodels.UserViewModel
import com.hlkj.sjsg.R
import common.CommonUtils
import org.json.JSONException
import org.json.JSONObject
import ui.ToastUtils
import java.util.concurrent.TimeUnit

/**
 * Reached through getInstance, which builds one instance lazily and returns it on every later
 * call.
 */
class RewardAdManager
{
    var cachedAd: TTRewardVideoAd? = null // 原始加载的广告对象
    var showingAd: TTRewardVideoAd? = null // 当前展示的广告对象
    // Captured in onAdShow and reused by the close, complete, skip, error and arrival log events;
    // it keeps the previous show's value until the next onAdShow replaces it.
    var showEcpm: MediationAdEcpmInfo? = null
    // Reset by each showAd, set only by onRewardArrived, cleared by onVideoError and read in
    // onAdClose to pick onRewarded or onNotRewarded.
    var rewardGranted: Boolean = false
    // Must be assigned before any ad shows, since onAdShow reads it and a lateinit read before
    // assignment throws.
    lateinit var userViewModel: UserViewModel

    private val mainHandler = Handler(Looper.getMainLooper())

    // Written by every showAd call and attached to each logged event of the current show.
    var scene: String? = null

    companion object
    {
        private const val ACCESS_REWARD = "YOUR_REWARD_CODE_ID"
        // Shared by all instances; it starts at companion initialisation and is refreshed whenever
        // an ad is cached.
        var cachedAt: Long = System.currentTimeMillis()
        // 45 hours is 45 × 3,600,000 = 162,000,000 ms.
        val cacheTimeout = TimeUnit.HOURS.toMillis(45)
        @JvmField var instance: RewardAdManager?=null

        @JvmStatic
        fun getInstance(): RewardAdManager
        {
           if (instance == null)
           {
                instance = RewardAdManager()
           }
           return instance!!
        }
    }

    // Requests one rewarded video in orientation 1 and logs the request; the result arrives later
    // through the listener, and onError only logs, so cachedAd keeps whatever it held.
    fun loadAd(activity: Activity)
    {
        val adNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        val adSlot: AdSlot = AdSlot.Builder().setCodeId(ACCESS_REWARD).setOrientation(1)
                .setMediationAdSlot(MediationAdSlot.Builder().build()).build()
        AdEventLogger.logEvent("dx_ad_request", ACCESS_REWARD, AdType.reward)
        adNative.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener
        {
            override fun onError(code: Int, message: String?)
            {
                CommonUtils.log("激励视频加载失败 $message")
                AdEventLogger.logError(ACCESS_REWARD, AdType.reward, message, code)
            }

            // The ad is not stored here, only once the cached callback delivers it, so
            // ensureAdReady reports ready only for a fully cached video.
            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?)
            {
            }

            override fun onRewardVideoCached()
            {
            }

            override fun onRewardVideoCached(ad: TTRewardVideoAd?)
            {
                // The age window is measured from this moment of caching.
                cachedAt = System.currentTimeMillis()
                CommonUtils.log("激励视频加载成功")
                cachedAd = ad
                AdEventLogger.logEvent("dx_ad_cached", ACCESS_REWARD, AdType.reward)
            }
        })
    }

    // Returns true only for a cached ad within the timeout; otherwise it starts a load, shows a
    // loading toast and returns false. Example: an ad cached 46 hours ago gives a difference above
    // 162,000,000 ms, so it is dropped and a new load starts.
    fun ensureAdReady(activity: Activity): Boolean
    {
        if (System.currentTimeMillis() - cachedAt > cacheTimeout)
        {
            cachedAd = null
        }

        if (cachedAd != null)
        {
            return true
        }
        loadAd(activity)
        ToastUtils.show(activity.getString(R.string.reward_loading))
        return false
    }

    // 广告展示回调接口
    interface RewardCallback {
        /**
         * rewardAmount is the shown ad's ecpm divided by 100, or 0 when that cannot be read.
         */
        fun onRewarded(rewardAmount: Float)
        fun onNotRewarded()
    }

    // 展示激励视频广告
    fun showAd(scene: String, activity: Activity, callback: RewardCallback?) {
        // Set before the null check, so the scene is replaced even when nothing is shown.
        this.scene = scene

        // With no ad at all, the method returns without calling either callback method.
        if (showingAd == null && cachedAd == null)
        {
            return;
        }

        // A fresh cached ad replaces any leftover showingAd. Clearing cachedAd stops the same ad
        // from being shown twice and makes ensureAdReady start a new load.
        if (cachedAd!= null )
        {
            showingAd = cachedAd
            cachedAd=null
        }

        rewardGranted = false // 重置奖励状态
        showingAd?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() {
                val mediationManager: MediationBaseManager? = showingAd!!.mediationManager
                // Without a mediation manager an empty MediationAdEcpmInfo is used, so later
                // events still log.
                showEcpm = if (mediationManager != null) mediationManager.showEcpm else MediationAdEcpmInfo()
                AdEventLogger.logAdEvent("dx_ad_show", ACCESS_REWARD, AdType.reward, showEcpm!!.ecpm, showEcpm!!.sdkName, showEcpm!!.slotId, showEcpm!!.requestId,this@RewardAdManager.scene)

                val properties = JSONObject()
                try {
                    properties.put("reward_IPU",1)
                    // ecpm is per thousand impressions, so an ecpm of 1500 adds 1.5 as this
                    // impression's revenue.
                    properties.put("reward_revenue",(showEcpm!!.ecpm.toFloat()/1000).toDouble())
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                if (properties.length() > 0) {
                    // userAdd adds the numbers onto the user's running totals: one more rewarded
                    // impression and its revenue.
                    TDAnalytics.userAdd(properties)
                    TDAnalytics.flush()
                }
                userViewModel.reportEcpm(showEcpm!!.sdkName, ACCESS_REWARD, showEcpm!!.ecpm, AdType.reward.value)
                // Preloads the next ad while this one plays, so a cached ad is likely ready for
                // the next showAd.
                loadAd(activity);
            }

            override fun onAdVideoBarClick() {}

            override fun onAdClose() {
                Log.d("RewardAdManager", "onAdClose: called")
                // 领取奖励回调
                if (rewardGranted) {
                    if (callback != null) {
                        val rewardAmount = try {
                            val ecpmInfo = showingAd!!.mediationManager?.showEcpm
                            // Example: ecpm 1500 gives 15.0; a missing ecpm info or a parse
                            // failure gives 0.0.
                            if (ecpmInfo != null) ecpmInfo.ecpm.toFloat() / 100.0f else 0.0f
                        } catch (e: Exception) {
                            e.printStackTrace()
                            0.0f
                        }
                        callback.onRewarded(rewardAmount)
                    }
                } else {
                    callback?.onNotRewarded()
                }

                showEcpm?.apply {
                    AdEventLogger.logAdEvent("dx_ad_close", ACCESS_REWARD, AdType.reward, ecpm, sdkName, slotId, requestId, this@RewardAdManager.scene)
                }
                // Releasing the mediation manager and clearing showingAd means the next showAd
                // needs a newly cached ad.
                showingAd?.mediationManager?.destroy()
                showingAd = null
            }

            override fun onVideoComplete() {
                showEcpm?.apply {
                    AdEventLogger.logAdEvent("dx_ad_complete", ACCESS_REWARD, AdType.reward, ecpm, sdkName, slotId, requestId, this@RewardAdManager.scene)
                }
            }

            override fun onVideoError() {
                // Clearing the flag makes any later close call onNotRewarded.
                rewardGranted = false // 展示失败，不发放奖励
                showEcpm?.apply {
                    AdEventLogger.logAdEvent("dx_ad_error", ACCESS_REWARD, AdType.reward, ecpm, sdkName, slotId, requestId, this@RewardAdManager.scene)
                }
                showingAd?.mediationManager?.destroy()
                showingAd = null
            }

            // Left empty; the reward decision comes only from onRewardArrived.
            override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?) {}

            override fun onSkippedVideo() {
                showEcpm?.apply {
                    AdEventLogger.logAdEvent("dx_ad_skip", ACCESS_REWARD, AdType.reward, ecpm, sdkName, slotId, requestId, this@RewardAdManager.scene)
                }
            }

            // The flag follows isRewardValid, so a reward the network judged invalid is not paid;
            // isRewardValid also goes into the logged event.
            override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                rewardGranted = isRewardValid // 广告到达并播放合格，发放奖励
                // The arrival event is tracked only when showEcpm is set, which onAdShow normally
                // does first.
                showEcpm?.apply {
                    val properties = JSONObject()
                    try {
                        properties.put("codeId", ACCESS_REWARD)
                        properties.put("ad_type", AdType.reward.name)
                        properties.put("ecpm", ecpm)
                        properties.put("network", sdkName)
                        properties.put("slot_id", slotId)
                        properties.put("request_id", requestId)
                        properties.put("isRewardValid", isRewardValid)
                        properties.put("scene", this@RewardAdManager.scene)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    AdEventLogger.track("dx_ad_arrived", properties)
                } }
        })
        // Starts playback of whichever ad is now held; the listener above drives everything after
        // this.
        showingAd?.showRewardVideoAd(activity)
    }

}
