/*
 * Gives one UserViewModel to the splash, interstitial and reward managers and to the feed
 * renderer, then starts the splash ad from a posted task. The splash's finish callback hides the
 * splash container, puts a WebViewFragment for home_url into web_container and starts loading all
 * four ad kinds. The feed button uses a FeedAdManager ad for slot 1, or else the head of
 * ExpressFeedAdManager's list for slot 2. After a rewarded video, whether or not it earns its
 * reward, the cached interstitial is shown if there is one.
 */
package com.dorlarex.wz

import ads.ExpressFeedAdManager
import ads.FeedAdManager
import ads.FeedAdRenderer
import ads.InterstitialAdManager
import ads.RewardAdManager
import ads.SplashAdManager
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.dorlarex.wz.fragment.WebViewFragment
import com.dorlarex.wz.ui.viewmodels.UserViewModel
import com.hlkj.sjsg.R
import ui.ToastUtils

/** Shows the splash, then the home page, and shows rewarded, interstitial and feed ads on request. */
class MainActivity : FragmentActivity() {

    val feedAdRenderer = FeedAdRenderer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The provider returns the same UserViewModel for this activity across recreation, so
        // every manager reports through one instance.
        val userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        // Every onCreate, recreation included, replaces these three managers with new ones, so ads
        // queued by the old ones are dropped; the splash and reward managers keep their
        // getInstance() objects.
        InterstitialAdManager.instance = InterstitialAdManager()
        FeedAdManager.instance = FeedAdManager()
        ExpressFeedAdManager.instance = ExpressFeedAdManager()
        SplashAdManager.getInstance().userViewModel = userViewModel
        InterstitialAdManager.instance.userViewModel = userViewModel
        RewardAdManager.getInstance().userViewModel = userViewModel
        feedAdRenderer.userViewModel = userViewModel

        val feedContainer = requireViewById<FrameLayout>(R.id.feed_container)
        requireViewById<View>(R.id.reward_button).setOnClickListener { showRewardAd() }
        requireViewById<View>(R.id.feed_button).setOnClickListener {
            val ad = FeedAdManager.instance.takeAd(this)
            if (ad != null) {
                feedAdRenderer.render(ad, 1, feedContainer)
            } else {
                // removeFirstOrNull gives null on an empty list, so when both sources are empty
                // the click does nothing.
                ExpressFeedAdManager.instance.adList.removeFirstOrNull()?.let { feedAdRenderer.render(it, 2, feedContainer) }
            }
        }

        val splashContainer = requireViewById<FrameLayout>(R.id.splash_container)
        // Posting waits until the container has been laid out, so width and height are its
        // measured size rather than 0.
        splashContainer.post {
            SplashAdManager.getInstance().loadSplash(this, "103388967", splashContainer.width, splashContainer.height, splashContainer,
                object : SplashAdManager.SplashCallback {
                    override fun onReady() {}

                    override fun finish() {
                        splashContainer.visibility = View.GONE
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.web_container, WebViewFragment(getString(R.string.home_url)))
                            .commit()
                        // Ad loading starts only here, once the splash has ended.
                        FeedAdManager.instance.loadAd(this@MainActivity)
                        ExpressFeedAdManager.instance.loadAd(this@MainActivity)
                        InterstitialAdManager.instance.loadAd(this@MainActivity)
                        RewardAdManager.getInstance().loadAd(this@MainActivity)
                    }
                })
        }
    }

    private fun showRewardAd() {
        val rewardAdManager = RewardAdManager.getInstance()
        // Without a ready video the click ends here, and a later click is needed to play one.
        if (!rewardAdManager.ensureAdReady(this)) return
        rewardAdManager.showAd("激励弹窗", this, object : RewardAdManager.RewardCallback {
            // An amount of 12.5f appears as "12.5" in the reward_earned text.
            override fun onRewarded(rewardAmount: Float) {
                ToastUtils.show(getString(R.string.reward_earned, rewardAmount.toString()))
                showInterstitial()
            }

            override fun onNotRewarded() {
                ToastUtils.show(getString(R.string.reward_none))
                showInterstitial()
            }
        })
    }

    private fun showInterstitial() {
        // Nothing is shown when no interstitial is cached; this call does not load one.
        InterstitialAdManager.instance.cachedAd?.showFullScreenVideoAd(this)
    }
}
