/*
 * Runs MainActivity under Robolectric against the ad SDK stub. Before each test, the stub's
 * switches (noFill, skipVideo, invalidReward and ecpm) are reset. Results are read from the
 * managers' queues, from TDAnalytics log lines counted by event and codeId, from the
 * sp_last_feed_ecpm preference and from the latest toast. Time passes only when the tests idle the
 * main looper.
 */
package com.dorlarex.wz

import ads.ExpressFeedAdManager
import ads.FeedAdManager
import ads.FeedRenderListener
import ads.InterstitialAdManager
import ads.RewardAdManager
import ads.SplashAdManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.dorlarex.wz.fragment.WebViewFragment
import com.dorlarex.wz.utils.PreferenceUtils
import com.hlkj.sjsg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun reset() {
        // Only these two singletons are cleared, because MainActivity.onCreate replaces the other
        // three managers itself.
        SplashAdManager.instance = null
        RewardAdManager.instance = null
        TTAdSdk.noFill = false
        TTAdSdk.skipVideo = false
        TTAdSdk.invalidReward = false
        // The tests below expect 12.5 from this value, both as the stored feed eCPM and in the
        // reward text.
        TTAdSdk.ecpm = "1250"
    }

    /**
     * setup() takes the activity through create, start and resume; idle() then runs the posted
     * splash load.
     */
    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /**
     * Moves the looper's clock on by the given seconds and runs every task due; 0 runs only the
     * tasks already due.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * After three seconds the splash has finished, so the ad loads in its finish callback have
     * started.
     */
    private fun startPastSplash(): MainActivity = start().also { idle(3) }

    /**
     * Matches the stub's "track <event> <json>" line; the space after the event name keeps, for
     * example, dx_ad_show from matching a longer name. The codeId check relies on JSONObject
     * writing no spaces around the colon.
     */
    private fun tracked(event: String, codeId: String) = ShadowLog.getLogsForTag("TDAnalytics")
        .count { it.msg.startsWith("track $event ") && it.msg.contains("\"codeId\":\"$codeId\"") }

    /**
     * -1 means the key was never written.
     */
    private fun lastFeedEcpm() = PreferenceUtils.run {
        App.sContext!!.getSharedPreferences(FILE, Context.MODE_PRIVATE).getFloat("sp_last_feed_ecpm", -1f)
    }

    @Test
    fun splashShowsReportsItsEcpmAndClosesAfterThreeSeconds() {
        val activity = start()
        val splash = activity.requireViewById<FrameLayout>(R.id.splash_container)
        assertEquals(1, splash.childCount)
        assertEquals("1250", SplashAdManager.instance.showEcpm.ecpm)
        assertEquals(1, tracked("dx_ad_show", "103388967"))
        idle(3)
        assertEquals(View.GONE, splash.visibility)
        assertEquals(1, tracked("dx_ad_close", "103388967"))
    }

    @Test
    fun webPageLoadsTheHomeUrlWithJavaScriptAndAgainAfterRecreation() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(3)
        // The view is looked up again on each call because recreate builds a new activity,
        // fragment and WebView.
        fun webView() = (controller.get().supportFragmentManager.findFragmentById(R.id.web_container) as WebViewFragment)
            .requireView().requireViewById<WebView>(R.id.webView)
        val homeUrl = controller.get().getString(R.string.home_url)
        assertEquals(homeUrl, shadowOf(webView()).lastLoadedUrl)
        assertTrue(webView().settings.javaScriptEnabled)
        controller.recreate()
        assertEquals(homeUrl, shadowOf(webView()).lastLoadedUrl)
    }

    @Test
    fun feedButtonRendersTheOldestQueuedAdAndStoresItsEcpm() {
        val activity = startPastSplash()
        // A copy taken before the click lets the removed ad still be compared.
        val queued = FeedAdManager.instance.adList.toList()
        assertEquals(3, queued.size)
        activity.requireViewById<View>(R.id.feed_button).performClick()
        idle()
        val feed = activity.requireViewById<FrameLayout>(R.id.feed_container)
        assertEquals(View.VISIBLE, feed.visibility)
        // Checks identity: the container holds the oldest queued ad's own view.
        assertTrue(feed.getChildAt(0) === queued[0].adView)
        assertEquals(2, FeedAdManager.instance.adList.size)
        assertEquals(1, tracked("dx_ad_show", "103390038"))
        assertEquals(12.5f, lastFeedEcpm())
    }

    @Test
    fun emptyFeedQueueLoadsAgainAndFallsBackToExpressFeed() {
        val activity = startPastSplash()
        // With the slot-1 queue empty, the click has to fall back to the express feed.
        FeedAdManager.instance.adList.clear()
        val express = ExpressFeedAdManager.instance.adList[0]
        activity.requireViewById<View>(R.id.feed_button).performClick()
        // loading is already true before any idling, so the empty queue started a reload.
        assertTrue(FeedAdManager.instance.loading)
        idle()
        assertTrue(activity.requireViewById<FrameLayout>(R.id.feed_container).getChildAt(0) === express.adView)
        assertEquals(2, ExpressFeedAdManager.instance.adList.size)
        assertEquals(1, tracked("dx_ad_show", "103389639"))
        assertEquals(1, tracked("dx_ad_cached", "103389639"))
        // Idling let the reload fill the slot-1 queue back to three.
        assertEquals(3, FeedAdManager.instance.adList.size)
    }

    @Test
    fun rewardButtonPlaysTheCachedVideoThenTheInterstitial() {
        val activity = start()
        val rewardButton = activity.requireViewById<View>(R.id.reward_button)
        // Before the splash ends, no video is cached, so this first click only gives the
        // reward_loading toast.
        rewardButton.performClick()
        assertEquals(activity.getString(R.string.reward_loading), ShadowToast.getTextOfLatestToast())
        idle(3)
        val interstitial = InterstitialAdManager.instance.cachedAd
        assertNotNull(RewardAdManager.getInstance().cachedAd)
        rewardButton.performClick()
        idle()
        assertEquals(activity.getString(R.string.reward_earned, "12.5"), ShadowToast.getTextOfLatestToast())
        assertEquals(1, tracked("dx_ad_show", "103390223"))
        assertEquals(1, tracked("dx_ad_close", "103390223"))
        // cachedAd no longer refers to the interstitial that was shown.
        assertTrue(InterstitialAdManager.instance.cachedAd !== interstitial)
        assertNotNull(RewardAdManager.getInstance().cachedAd)
    }

    @Test
    fun rewardedVideoExpiresAfterFortyFiveHoursAndASkippedOrInvalidOneEarnsNothing() {
        val activity = startPastSplash()
        val rewardButton = activity.requireViewById<View>(R.id.reward_button)
        // Moves the cache time back 46 hours, past the 45-hour limit, so the click drops the video
        // (see 561) and loads again.
        RewardAdManager.cachedAt -= TimeUnit.HOURS.toMillis(46)
        rewardButton.performClick()
        assertNull(RewardAdManager.getInstance().cachedAd)
        assertEquals(activity.getString(R.string.reward_loading), ShadowToast.getTextOfLatestToast())
        idle()
        // A skipped video gives onNotRewarded, yet its show is still tracked.
        TTAdSdk.skipVideo = true
        rewardButton.performClick()
        idle()
        assertEquals(activity.getString(R.string.reward_none), ShadowToast.getTextOfLatestToast())
        assertEquals(1, tracked("dx_ad_show", "103390223"))
        TTAdSdk.skipVideo = false
        TTAdSdk.invalidReward = true
        rewardButton.performClick()
        idle()
        assertEquals(activity.getString(R.string.reward_none), ShadowToast.getTextOfLatestToast())
        // The count of 2 means each of the two shows was tracked once.
        assertEquals(2, tracked("dx_ad_show", "103390223"))
    }

    @Test
    fun failedLoadsEndTheSplashAndFailedFeedsStoreTenAsTheirEcpm() {
        // Every ad load fails from here on.
        TTAdSdk.noFill = true
        val activity = start()
        // The splash is gone without any idling past zero seconds, and the home page fragment is
        // already present.
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.splash_container).visibility)
        assertNotNull(activity.supportFragmentManager.findFragmentById(R.id.web_container))
        idle()
        assertFalse(FeedAdManager.instance.loading)
        // A failed feed load stores 10 as the last feed eCPM.
        assertEquals(10f, lastFeedEcpm())
        assertEquals(1, tracked("dx_ad_error", "103390223"))
        assertEquals(1, tracked("dx_ad_error", "103389639"))

        // Writing 1 first shows that 10 is written again by onRenderFail and is not left over.
        PreferenceUtils.saveFloat("sp_last_feed_ecpm", 1f)
        // Only the renderer is real; onRenderFail is expected to store 10 even with a null ad,
        // view and container.
        FeedRenderListener(activity.feedAdRenderer, null, 1, null).onRenderFail(null, "render failed", 107)
        assertEquals(10f, lastFeedEcpm())
    }
}
