package ads;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.dorlarex.wz.ui.viewmodels.UserViewModel;

/**
 * Renders feed ads into a container; FeedRenderListener keeps the shown ad's eCPM here and reports
 * it through userViewModel.
 */
public final class FeedAdRenderer {

    public MediationAdEcpmInfo showEcpm;

    public UserViewModel userViewModel;

    /** Slot 1 is a FeedAdManager ad, slot 2 an ExpressFeedAdManager ad. */
    public void render(TTFeedAd ad, int slot, FrameLayout container) {
        ad.setExpressRenderListener(new FeedRenderListener(this, ad, slot, container));
        ad.render();
    }
}
