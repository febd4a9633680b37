/*
 * Fixed mediation request info for the splash slot, built from constant network, slot and app
 * values.
 */
package ads;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;

public final class PangleSplashRequestInfo extends MediationSplashRequestInfo {

    public PangleSplashRequestInfo() {
        super("pangle", "103388967", "YOUR_PANGLE_APP_ID", "");
    }
}
