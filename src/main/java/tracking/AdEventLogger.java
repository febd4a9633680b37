/*
 * Builds one JSONObject per event from codeId and the AdType's name, adds the extras the chosen
 * method takes, and passes the object to TDAnalytics.track. logError always uses the event name
 * dx_ad_error; the other two methods take the event name from the caller.
 */
package tracking;

import com.dorlarex.wz.thinkevent.AdType;

import org.json.JSONException;
import org.json.JSONObject;

import cn.thinkingdata.analytics.TDAnalytics;

/**
 * Sends each ad event through TDAnalytics, its values as the properties codeId, ad_type, ecpm,
 * network, slot_id, request_id and scene; an error adds code and message.
 */
public final class AdEventLogger {

    public static void logEvent(String event, String codeId, AdType adType) {
        track(event, properties(codeId, adType));
    }

    public static void logError(String codeId, AdType adType, String msg, int code) {
        JSONObject properties = properties(codeId, adType);
        // code goes in as a JSON number and msg as a string.
        put(properties, "code", code);
        put(properties, "message", msg);
        track("dx_ad_error", properties);
    }

    public static void logAdEvent(String event, String codeId, AdType adType, String ecpm, String sdkName,
            String slotId, String requestId, String scene) {
        JSONObject properties = properties(codeId, adType);
        put(properties, "ecpm", ecpm);
        put(properties, "network", sdkName);
        put(properties, "slot_id", slotId);
        put(properties, "request_id", requestId);
        put(properties, "scene", scene);
        track(event, properties);
    }

    public static void track(String event, JSONObject properties) {
        TDAnalytics.track(event, properties);
    }

    private static JSONObject properties(String codeId, AdType adType) {
        JSONObject properties = new JSONObject();
        put(properties, "codeId", codeId);
        // ad_type is the enum name, so AdType.reward is logged as "reward", not as the value 4
        // that eCPM reports send.
        put(properties, "ad_type", adType.name());
        return properties;
    }

    /**
     * With org.json, putting a null value removes the key, so a null ecpm or sdkName is left out.
     * A JSONException is printed and only that property is skipped; the event is still tracked.
     */
    private static void put(JSONObject properties, String name, Object value) {
        try {
            properties.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
