/*
 * Turns a strategy response into AdInfo objects. Each service id is looked up under "service_"
 * plus the id, and only the first entry of its configs array is read. Keys absent from that entry
 * leave the AdInfo field at its default. parseAdInfos gathers several ids into one map by calling
 * parseAdInfo for each, while parseAdId reads only ad_id from a service object the caller has
 * already selected.
 */
package app.ad.strategy;

import android.text.TextUtils;

import com.tpo.ad.stragegy.AdInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdInfoParser {
    /**
     * Ids whose config is missing or fails to parse are left out of the map rather than stored as
     * null. The result is a HashMap, which StrategyHelper.updateStrategy checks for before it
     * writes into the map.
     */
    public static Map<Integer, AdInfo> parseAdInfos(JSONObject jSONObject, int... iArr) {
        Map<Integer, AdInfo> map = new HashMap<>();
        for (int i : iArr) {
            AdInfo parseAdInfo = parseAdInfo(jSONObject, i);
            if (parseAdInfo != null) {
                map.put(Integer.valueOf(i), parseAdInfo);
            }
        }
        return map;
    }

    public static AdInfo parseAdInfo(JSONObject jSONObject, int i) {
        // The response must be non-null. For id 291 the key is "service_291"; a missing service or
        // an empty configs array returns null before any AdInfo is built.
        JSONObject service = jSONObject.optJSONObject("service_" + i);
        JSONArray optJSONArray = service != null ? service.optJSONArray("configs") : null;
        if (optJSONArray == null || optJSONArray.length() == 0) {
            return null;
        }
        int adStyle = 0;
        try {
            AdInfo adInfo = new AdInfo();
            adInfo.id = i;
            JSONObject jSONObject2 = optJSONArray.getJSONObject(0);
            if (jSONObject2.has("ad_switch")) {
                // True only for the exact string "1"; any other value gives false.
                adInfo.adSwitch = jSONObject2.getString("ad_switch").equals("1");
            }
            if (jSONObject2.has("idchange_target")) {
                adInfo.idChangeTarget = jSONObject2.getString("idchange_target").equals("1");
            }
            if (jSONObject2.has("type_switch")) {
                // Read with getInt, so a value that cannot become an int throws JSONException and
                // the whole AdInfo is dropped.
                adInfo.typeSwitch = jSONObject2.getInt("type_switch");
            }
            if (jSONObject2.has("ins_id")) {
                adInfo.insId = jSONObject2.getString("ins_id");
            }
            if (jSONObject2.has("native_id")) {
                adInfo.nativeId = jSONObject2.getString("native_id");
            }
            if (jSONObject2.has("banner_id")) {
                adInfo.bannerId = jSONObject2.getString("banner_id");
            }
            if (jSONObject2.has("dialog_id")) {
                adInfo.dialogId = jSONObject2.getString("dialog_id");
            }
            if (jSONObject2.has("double_id")) {
                adInfo.doubleId = jSONObject2.getString("double_id");
            }
            if (jSONObject2.has("ad_style")) {
                String string = jSONObject2.getString("ad_style");
                // Numeric settings arrive as strings. An empty string picks a fallback (1 here),
                // and anything else must parse as an integer, since Integer.valueOf throws
                // NumberFormatException, which the JSONException handler below does not catch.
                if (TextUtils.isEmpty(string)) {
                    adStyle = 1;
                } else {
                    adStyle = Integer.valueOf(string).intValue();
                }
                adInfo.adStyle = adStyle;
            }
            if (jSONObject2.has("ad_id")) {
                adInfo.adId = jSONObject2.getString("ad_id");
            }
            if (jSONObject2.has("ad_clickarea")) {
                String string2 = jSONObject2.getString("ad_clickarea");
                // Empty-string fallbacks differ by field: clickArea and clickChange take 1,
                // clickInterval takes 0, and bannerInterval and nativeDelay take -1.
                adInfo.clickArea = TextUtils.isEmpty(string2) ? 1 : Integer.valueOf(string2).intValue();
            }
            if (jSONObject2.has("click_change")) {
                String string3 = jSONObject2.getString("click_change");
                adInfo.clickChange = TextUtils.isEmpty(string3) ? 1 : Integer.valueOf(string3).intValue();
            }
            if (jSONObject2.has("click_interval")) {
                String string4 = jSONObject2.getString("click_interval");
                adInfo.clickInterval = TextUtils.isEmpty(string4) ? 0 : Integer.valueOf(string4).intValue();
            }
            if (jSONObject2.has("banner_interval")) {
                String string5 = jSONObject2.getString("banner_interval");
                adInfo.bannerInterval = TextUtils.isEmpty(string5) ? -1 : Integer.valueOf(string5).intValue();
            }
            if (jSONObject2.has("native_delay")) {
                String string6 = jSONObject2.getString("native_delay");
                adInfo.nativeDelay = TextUtils.isEmpty(string6) ? -1 : Integer.valueOf(string6).intValue();
            }
            // Only service 293 gets the extra Idiom block. loadStrategies never asks parseAdInfos
            // for 293, so this branch is reached through updateStrategy.
            if (i == 293) {
                AdInfo.Idiom idiom = new AdInfo.Idiom();
                if (jSONObject2.has("page_adid")) {
                    idiom.pageAdId = jSONObject2.getString("page_adid");
                }
                if (jSONObject2.has("dialog_adid")) {
                    idiom.dialogAdId = jSONObject2.getString("dialog_adid");
                }
                if (jSONObject2.has("warn_adid")) {
                    idiom.warnAdId = jSONObject2.getString("warn_adid");
                }
                if (jSONObject2.has("rightad_interval")) {
                    // Kept as the raw string, unlike the interval and delay fields below, which
                    // become ints with -1 when empty.
                    idiom.rightAdInterval = jSONObject2.getString("rightad_interval");
                }
                if (jSONObject2.has("page_adinterval")) {
                    String string7 = jSONObject2.getString("page_adinterval");
                    idiom.pageAdInterval = TextUtils.isEmpty(string7) ? -1 : Integer.valueOf(string7).intValue();
                }
                if (jSONObject2.has("warn_addelay")) {
                    String string8 = jSONObject2.getString("warn_addelay");
                    idiom.warnAdDelay = TextUtils.isEmpty(string8) ? -1 : Integer.valueOf(string8).intValue();
                }
                adInfo.idiom = idiom;
            }
            return adInfo;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the first config's ad_id, or an empty string when the object is null, has no
     * configs, or its first entry is not an object. optString also gives an empty string for a
     * missing ad_id, so the result is never null.
     */
    public static String parseAdId(JSONObject jSONObject) {
        String str = "";
        if (jSONObject == null) {
            return str;
        }
        JSONArray optJSONArray = jSONObject.optJSONArray("configs");
        if (optJSONArray == null || optJSONArray.length() == 0) {
            return str;
        }
        try {
            return optJSONArray.getJSONObject(0).optString("ad_id");
        } catch (JSONException e) {
            e.printStackTrace();
            return str;
        }
    }
}
