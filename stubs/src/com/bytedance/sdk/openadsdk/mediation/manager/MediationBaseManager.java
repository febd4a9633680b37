/*
 * Stand-in for the ad network SDK, which no registry here serves: only the members that the app
 * calls.
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

public final class MediationBaseManager {

    private MediationAdEcpmInfo showEcpm;

    public MediationBaseManager(MediationAdEcpmInfo showEcpm) {
        this.showEcpm = showEcpm;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    /** Releases the ad; its eCPM info is gone after this. */
    public void destroy() {
        showEcpm = null;
    }
}
