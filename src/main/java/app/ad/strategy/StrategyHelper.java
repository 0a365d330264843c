/*
 * Holds the ad strategy fetched from the server in one shared helper and hands parts of it to the
 * rest of the app. loadStrategies requests a fixed set of service ids through AdAppAdapter. Its
 * success callback fills adConfigs and adTasks from service 281, stores per-service AdInfo objects
 * built by AdInfoParser, passes them to AdManager, and routes the response to the handlers for
 * services 283, 305 and 299. updateStrategy later refetches a single service and replaces its
 * entry in the same map, using updatingStrategies to keep requests for one id from overlapping.
 * getClickUrl rotates through adTasks with an index kept between calls.
 */
package app.ad.strategy;

import android.app.Activity;

import ads.app.ac.AdAppAdapter;
import app.common.LocalConfig;

import com.lanvelia.data.AdTask;
import com.lanvelia.global.util.EliudLog;
import com.lanvelia.stat.StatUtil;
import com.lanvelia.utils.AdUtils;
import com.lanvelia.utils.MessyStatUtil;
import com.tpo.ad.stragegy.AdInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StrategyHelper {

    /**
     * Passed to AdManager.loadAd when service 291 is switched on.
     */
    public Activity activity;
    /**
     * Starts at -1 so the first increment in getClickUrl selects index 0.
     */
    public int clickIndex;
    /**
     * String settings keyed by name, filled from services 281 and 301. A key the server leaves out
     * is stored as an empty string, because optString returns one.
     */
    public HashMap<String, String> adConfigs;
    /**
     * Null until loadStrategies gets past service 281. After that it is the HashMap from
     * AdInfoParser.parseAdInfos, which updateStrategy edits in place.
     */
    public Map<Integer, ? extends AdInfo> adInfoMap;
    /**
     * Null until loadStrategies parses interactive_ads from service 281.
     */
    public ArrayList<AdTask> adTasks;
    /**
     * Per service id, true while an updateStrategy request is in flight and false once it has
     * answered. An absent id counts as not updating.
     */
    public HashMap<Integer, Boolean> updatingStrategies;

    public StrategyHelper(Activity activity) {
        this.activity = activity;
        adConfigs = new HashMap<>();
        clickIndex = -1;
        updatingStrategies = new HashMap<>();
    }

    /**
     * Set by Companion.obtain or setInstance; getInstance returns null before either runs.
     */
    public static StrategyHelper instance;
    public static final Companion companion = new Companion(null);

    public static final void dispatchLockScreenConfig(StrategyHelper strategyHelper, JSONObject jSONObject) {
        strategyHelper.saveLockScreenConfig(jSONObject);
    }

    public static final void dispatchInstalledAppsConfig(StrategyHelper strategyHelper,
            JSONObject jSONObject) {
        strategyHelper.handleInstalledAppsConfig(jSONObject);
    }

    public static final void dispatchService283Config(StrategyHelper strategyHelper, JSONObject jSONObject) {
        strategyHelper.readService283Config(jSONObject);
    }

    public static final StrategyHelper getInstance() {
        return instance;
    }

    public final HashMap<String, String> getAdConfigs() {
        return adConfigs;
    }

    public final HashMap<Integer, Boolean> getUpdatingStrategies() {
        return updatingStrategies;
    }

    public static final void setInstance(StrategyHelper strategyHelper) {
        instance = strategyHelper;
    }

    public final Map<Integer, AdInfo> getAdInfos() {
        // Unchecked cast from the wildcard type. The map is whatever setAdInfos last received.
        return (Map<Integer, AdInfo>) adInfoMap;
    }

    public final ArrayList<AdTask> getAdTasks() {
        return adTasks;
    }

    public final Activity getActivity() {
        return activity;
    }

    public final void handleInstalledAppsConfig(JSONObject jSONObject) {
        // The installed-apps stat is sent only when service 299's first config has function_switch
        // exactly "1". A missing key yields an empty string and does nothing.
        JSONObject optJSONObject = jSONObject.optJSONObject("service_299");
        if (optJSONObject != null) {
            JSONArray optJSONArray = optJSONObject.optJSONArray("configs");
            if (optJSONArray == null || optJSONArray.length() <= 0) {
                return;
            }
            JSONObject optJSONObject2 = optJSONArray.optJSONObject(0);
            if (optJSONObject2 != null && Intrinsics.areEqual("1",
                    optJSONObject2.optString("function_switch"))) {
                MessyStatUtil.INSTANCE.statInstalledApps();
            }
        }
    }

    public final void readService283Config(JSONObject jSONObject) {
        try {
            JSONObject optJSONObject = jSONObject.optJSONObject("service_283");
            if (optJSONObject != null) {
                JSONArray optJSONArray = optJSONObject.optJSONArray("configs");
                if (optJSONArray == null || optJSONArray.length() == 0) {
                    return;
                }
                optJSONArray.optJSONObject(0);
            }
        } catch (Exception e) {
            EliudLog.i("StrategyHelper", "获取281策略失败 ：" + e);
        }
    }

    public final void setAdInfos(Map<Integer, ? extends AdInfo> map) {
        adInfoMap = map;
    }

    public final void setAdTasks(ArrayList<AdTask> arrayList) {
        adTasks = arrayList;
    }

    public final void loadStrategies(TaskListCallback callback) {
        // Captured before the request so the success callback can record the fetch time in
        // milliseconds.
        final long currentTimeMillis = System.currentTimeMillis();
        AdAppAdapter.getToolAction(new AdAppAdapter.ToolUtilsListener() {
            @Override
            public void onActionError(String str) {
                Intrinsics.checkParameterIsNotNull(str, "errorMessage");
                StatUtil.get().record("celue_shibai");
            }

            @Override
            public void onActionSuccess(JSONObject object) {
                Intrinsics.checkParameterIsNotNull(object, "jsonObject");
                StatUtil.get().record("celue_chenggong");
                StatUtil.get().record("celue_chenggong_shijian",
                        String.valueOf(System.currentTimeMillis() - currentTimeMillis));
                EliudLog.i("StrategyHelper", "加载应用内广告策略：" + object);
                // If service 281 is absent, parsing continues below. If it exists but its configs
                // array is missing or empty, the return on the following lines ends the whole
                // callback, so adInfos, AdManager and the other services are not updated.
                JSONObject optJSONObject = object.optJSONObject("service_281");
                if (optJSONObject != null) {
                    JSONArray optJSONArray = optJSONObject.optJSONArray("configs");
                    if (optJSONArray == null || optJSONArray.length() == 0) {
                        return;
                    }
                    JSONObject optJSONObject2 = optJSONArray.optJSONObject(0);
                    if (optJSONObject2 != null) {
                        StrategyHelper.this.getAdConfigs().put("crazy_ads",
                                optJSONObject2.optString("crazy_ads"));
                        StrategyHelper.this.getAdConfigs().put("pearl_ads",
                                optJSONObject2.optString("pearl_ads"));
                        StrategyHelper.this.getAdConfigs().put("wheel_ads",
                                optJSONObject2.optString("wheel_ads"));
                        StrategyHelper.this.getAdConfigs().put("video_ads",
                                optJSONObject2.optString("video_ads"));
                        StrategyHelper.this.getAdConfigs().put("sync_ads",
                                optJSONObject2.optString("sync_ads"));
                        StrategyHelper.this.getAdConfigs().put("threevvideo_ads",
                                optJSONObject2.optString("threevvideo_ads"));
                        StrategyHelper.this.getAdConfigs().put("interactive_ads",
                                optJSONObject2.optString("interactive_ads"));
                        StrategyHelper strategyHelper = StrategyHelper.this;
                        AdUtils instance = AdUtils.INSTANCE;
                        // interactive_ads is stored as a raw string above and also parsed into the
                        // AdTask list that getClickUrl rotates through.
                        String optString = optJSONObject2.optString("interactive_ads");
                        Intrinsics.checkExpressionValueIsNotNull(optString, "obj.optString(AdConstant.INTERACTIVE_ADS)");
                        strategyHelper.setAdTasks(instance.parserAdTasks(optString));
                        StrategyHelper strategyHelper2 = StrategyHelper.this;
                        // Fires only when service 281 had a first config object, and receives the
                        // list just parsed.
                        if (callback != null) {
                            callback.onTasksLoaded(strategyHelper2.getAdTasks());
                        }
                    }
                }
                HashMap<String, String> adConfigs = StrategyHelper.this.getAdConfigs();
                // parseAdId returns an empty string, not null, when service 301 is missing, so
                // double_ads is always written once this point is reached.
                String parse301AdId = AdInfoParser.parseAdId(object.optJSONObject("service_301"));
                Intrinsics.checkExpressionValueIsNotNull(parse301AdId, "AdInfoParser.parseAdId…SONObject(\"service_301\"))");

                adConfigs.put("double_ads", parse301AdId);

                // This list differs from the requested ids: 281, 283, 299 and 301 are handled
                // separately, and 305 is parsed here and also read by saveLockScreenConfig.
                StrategyHelper.this.setAdInfos(
                        AdInfoParser.parseAdInfos(object, 289, 295, 291, 297, 305, 303, 307, 311));
                // Each handler looks up its own service key in the full response and returns
                // without change when that key is missing.
                StrategyHelper.dispatchService283Config(StrategyHelper.this, object);
                StrategyHelper.dispatchLockScreenConfig(StrategyHelper.this, object);
                StrategyHelper.dispatchInstalledAppsConfig(StrategyHelper.this, object);

                AdManager adManager = AdManager.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(adManager, "AdManager.getInstance()");
                // AdManager receives the same map reference that updateStrategy later edits.
                adManager.setAdInfos(StrategyHelper.this.getAdInfos());
                // When service 291 is switched on, load its ad right away
                Map<Integer, AdInfo> adInfos = StrategyHelper.this.getAdInfos();
                if ((adInfos != null ? adInfos.get(291) : null) != null) {
                    Map<Integer, AdInfo> adInfos2 = StrategyHelper.this.getAdInfos();
                    AdInfo adInfo = adInfos2 != null ? adInfos2.get(291) : null;
                    if (adInfo == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    } else if (adInfo.adSwitch) {
                        AdManager adManager2 = AdManager.getInstance();
                        Activity activity = StrategyHelper.this.getActivity();
                        Map<Integer, AdInfo> adInfos3 = StrategyHelper.this.getAdInfos();
                        AdInfo cachedInfo;
                        String str2 =
                                (adInfos3 == null || (cachedInfo = adInfos3.get(291)) == null) ? null
                                        : cachedInfo.adId;
                        Map<Integer, AdInfo> adInfos4 = StrategyHelper.this.getAdInfos();
                        String str3 = null;
                        if (!(adInfos4 == null || (cachedInfo = adInfos4.get(291)) == null)) {
                            str3 = cachedInfo.adId;
                        }
                        // Both id arguments are service 291's adId, read from the map twice.
                        adManager2.loadAd(activity, str2, str3, null, 5);
                    }
                }
            }
        }, true, 283, 281, 289, 295, 291, 297, 299, 301, 305, 303, 311, 307);
    }

    /**
     * Copies three strings from service 305's first config into LocalConfig. optString stores an
     * empty string for any missing key, so a previously saved value is overwritten rather than
     * kept.
     */
    public final void saveLockScreenConfig(JSONObject jSONObject) {
        try {
            JSONObject optJSONObject = jSONObject.optJSONObject("service_305");
            if (optJSONObject != null) {
                JSONArray optJSONArray = optJSONObject.optJSONArray("configs");
                if (optJSONArray == null || optJSONArray.length() == 0) {
                    return;
                }
                JSONObject optJSONObject2 = optJSONArray.optJSONObject(0);
                if (optJSONObject2 != null) {
                    LocalConfig.getInstance().putString("key_lock_screen_ad_id_1", optJSONObject2.optString("ad_id1"));
                    LocalConfig.getInstance().putString("key_lock_screen_ad_id_2", optJSONObject2.optString("ad_id2"));
                    LocalConfig.getInstance().putString("key_lock_screen_switch_in_strategy",
                            optJSONObject2.optString("lock_switch"));
                    return;
                }
                return;
            }
            return;
        } catch (Exception e) {
            EliudLog.i("StrategyHelper", "获取281策略失败 ：" + e);
            return;
        }
    }

    /**
     * When the task asks for switching and adTasks is loaded, the URL comes from the next task in
     * round-robin order instead of this one. With three tasks, successive calls use indexes 0, 1,
     * 2, 0. The list must not be empty, since a size of 0 makes the modulo throw
     * ArithmeticException. Otherwise the task's own redirect URL is returned.
     */
    public final String getClickUrl(AdTask adTask) {
        Intrinsics.checkParameterIsNotNull(adTask, "task");
        if (adTask.isNeedSwitchUrl()) {
            ArrayList<AdTask> arrayList = adTasks;
            if (arrayList != null) {
                clickIndex++;
                return arrayList.get(clickIndex % arrayList.size()).getRedirectUrl();
            }
        }
        return adTask.getRedirectUrl();
    }

    public final void updateStrategy(final AdInfo adInfo) {
        Intrinsics.checkParameterIsNotNull(adInfo, "adInfo");
        // Refetching happens only when the service's idchange_target was "1".
        if (!adInfo.idChangeTarget) {
            EliudLog.d("StrategyHelper", "开关关闭，无需更新策略");
            return;
        }
        int serviceId = adInfo.id;
        // Only services 295 and 293 are refetched; other ids are logged and skipped.
        if (295 == serviceId || 293 == serviceId) {
            Boolean bool = updatingStrategies.get(adInfo.id);
            if (bool != null) {
                Intrinsics.checkExpressionValueIsNotNull(bool, "it");
                if (bool.booleanValue()) {
                    EliudLog.d("StrategyHelper", "正在请求更新策略。。。");
                    return;
                }
            }
            EliudLog.d("StrategyHelper", "开始更新策略，策略id为：" + adInfo.id);
            // Marked before the request starts, so another call for the same id returns early
            // until one of the callbacks clears the flag.
            updatingStrategies.put(adInfo.id, true);

            AdAppAdapter.getToolAction(new AdAppAdapter.ToolUtilsListener() {
                @Override
                public void onActionError(String str) {
                    Intrinsics.checkParameterIsNotNull(str, "errorMessage");
                    EliudLog.d("StrategyHelper", "onActionError  errorMessage:" + str);
                    StrategyHelper.this.getUpdatingStrategies().put(adInfo.id, false);
                }

                @Override
                public void onActionSuccess(JSONObject object) {
                    Intrinsics.checkParameterIsNotNull(object, "jsonObject");
                    EliudLog.d("StrategyHelper", "onActionSuccess  jsonObject:" + object);
                    // A failed parse returns null, and that null is stored for the id, replacing
                    // the old AdInfo instead of keeping it.
                    AdInfo parseAdInfo = AdInfoParser.parseAdInfo(object, adInfo.id);
                    Map<Integer, AdInfo> adInfos = StrategyHelper.this.getAdInfos();
                    HashMap<Integer, AdInfo> hashMap =
                            adInfos instanceof HashMap ? (HashMap<Integer, AdInfo>) adInfos : null;
                    if (hashMap != null) {
                        hashMap.put(adInfo.id, parseAdInfo);
                    }
                    // Cleared on success as well as on error, so the next updateStrategy call for
                    // this id can run.
                    StrategyHelper.this.getUpdatingStrategies().put(adInfo.id, false);
                }
            }, true, adInfo.id);
            return;
        }
        EliudLog.d("StrategyHelper", "其他任务，无需更新策略");
    }

    /**
     * Called from the loadStrategies success callback with the tasks parsed from interactive_ads.
     */
    public interface TaskListCallback {
        void onTasksLoaded(ArrayList<AdTask> arrayList);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Lazily creates the shared helper with double-checked locking
        public final StrategyHelper obtain(Activity activity) {
            if (StrategyHelper.getInstance() == null) {
                synchronized (StrategyHelper.class) {
                    if (StrategyHelper.getInstance() == null) {
                        // Only the first call's activity is kept. Later calls return the existing
                        // helper and ignore their argument.
                        StrategyHelper.setInstance(new StrategyHelper(activity));
                    }
                }
            }
            StrategyHelper helper = StrategyHelper.getInstance();
            if (helper == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            return helper;
        }
    }
}
