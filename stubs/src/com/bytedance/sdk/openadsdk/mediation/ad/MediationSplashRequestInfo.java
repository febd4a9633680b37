/*
 * Stand-in for the ad network SDK, which no registry here serves: only the members that the app
 * calls.
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

/** The network, slot and app that a splash request falls back to. */
public class MediationSplashRequestInfo {

    public MediationSplashRequestInfo(String adnName, String adnSlotId, String appId, String appKey) {
    }
}
