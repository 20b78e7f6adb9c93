/*
 * Bridges JavaScript calls to the voice ad SDK and returns each outcome as a JSON object with an
 * eventType and, where there is data, a params object. init must configure the SDK before the
 * other calls are used. loadVoiceAd saves the two iCPM values from its latest success in iCPMList.
 * showVoiceAd later uses that list to match the reported iCPM against the caller's rewardInfo
 * array, so a load should succeed before a show if per-entry rewards are wanted.
 */
package com.meltara.speech.voicereadsdk;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.CheckAdStatusListener;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VoiceReadModule extends UniModule {
    /**
     * Holds iCPMOne then iCPMTwo from the latest successful load, and stays empty until one
     * succeeds. Index i here pairs with rewardInfo entry i in getRewardInfo and calcReward.
     */
    private List<Float> iCPMList = new ArrayList<>();

    @UniJSMethod(uiThread = false)
    public void init(JSONObject options) {
        // debug falls back to false when the key is absent, and appId and appSecret are passed on
        // exactly as read.
        SpeechVoiceSdk.init(mUniSDKInstance.getContext().getApplicationContext(),
                new VoiceConfig.Builder()
                        .debug(options.containsKey("debug") ? options.getBoolean("debug") : false)
                        .appId(options.getString("appId"))
                        .appSecret(options.getString("appSecret"))
                        .build());
    }

    @UniJSMethod(uiThread = false)
    public void checkAdStatus(JSONObject options, final UniJSCallback jsCallback) {
        // A missing resourceId is sent as an empty string rather than null.
        String resourceId = options.containsKey("resourceId") ? options.getString("resourceId") : "";
        // Each outcome goes out with invoke, so this callback carries one result, unlike
        // showVoiceAd's stream of events.
        SpeechVoiceSdk.getAdManger().checkAdStatus(
                mUniSDKInstance.getContext().getApplicationContext(),
                new AdSlot.Builder()
                        .resourceId(resourceId)
                        .build(), new CheckAdStatusListener() {
                    @Override
                    public void onVerifySuccess() {
                        JSONObject object = new JSONObject();
                        object.put("eventType", "onVerifySuccess");
                        jsCallback.invoke(object);
                    }

                    @Override
                    public void onError(int errorCode) {
                        JSONObject object = new JSONObject();
                        object.put("eventType", "onError");

                        JSONObject params = new JSONObject();
                        params.put("errorCode", errorCode);
                        object.put("params", params);

                        jsCallback.invoke(object);
                    }
                });
    }

    @UniJSMethod(uiThread = true)
    public void loadVoiceAd(JSONObject options, final UniJSCallback jsCallback) {
        // When the context is not an Activity nothing is loaded and jsCallback is never invoked.
        if (mUniSDKInstance.getContext() instanceof Activity) {
            String resourceId = options.containsKey("resourceId") ? options.getString("resourceId") : "";
            String userId = options.containsKey("userId") ? options.getString("userId") : "";
            String mediaExtra = options.containsKey("mediaExtra") ? options.getString("mediaExtra") : "";
            SpeechVoiceSdk.getAdManger().loadVoiceAd(mUniSDKInstance.getContext(),
                    new AdSlot.Builder()
                            .resourceId(resourceId)
                            .setUserId(userId)
                            .setMediaExtra(mediaExtra)
                            .build(), new VoiceAdLoadListener() {
                        @Override
                        public void onAdLoadSuccess(float eCPM, float iCPMOne, float iCPMTwo,
                                                    int maxReadNum, int surplusReadNum) {
                            JSONObject object = new JSONObject();
                            object.put("eventType", "onAdLoadSuccess");

                            // Clearing first keeps exactly two entries in load order, so
                            // getRewardInfo's index lookups match this load rather than an earlier
                            // one.
                            iCPMList.clear();
                            iCPMList.add(iCPMOne);
                            iCPMList.add(iCPMTwo);

                            JSONObject params = new JSONObject();
                            params.put("eCPM", eCPM);
                            params.put("iCPMOne", iCPMOne);
                            params.put("iCPMTwo", iCPMTwo);
                            params.put("maxReadNum", maxReadNum);
                            params.put("surplusReadNum", surplusReadNum);
                            object.put("params", params);

                            jsCallback.invoke(object);
                        }

                        @Override
                        public void onAdLoadError(int errorCode, String tip) {
                            JSONObject object = new JSONObject();
                            object.put("eventType", "onAdLoadError");

                            JSONObject params = new JSONObject();
                            params.put("errorCode", errorCode);
                            params.put("errorMsg", tip);
                            object.put("params", params);

                            jsCallback.invoke(object);
                        }
                    });
        }
    }

    @UniJSMethod(uiThread = true)
    public void showVoiceAd(final JSONObject options, final UniJSCallback jsCallback) {
        // As in loadVoiceAd, a non-Activity context means no ad is shown and no event is sent.
        if (mUniSDKInstance.getContext() instanceof Activity) {
            SpeechVoiceSdk.getAdManger().showVoiceAd(mUniSDKInstance.getContext(), new VoiceAdListener() {
                @Override
                public void onAdShow() {
                    callBack("onAdShow");
                }

                @Override
                public void onAdError(int errorCode) {
                    JSONObject object = new JSONObject();
                    object.put("errorCode", errorCode);
                    callBack("onAdError", object);
                }

                @Override
                public void onAdClose() {
                    callBack("onAdClose");
                }

                @Override
                public void onRewardVerify(String logId, float iCPM, int stepNum) {
                    JSONObject object = new JSONObject();
                    object.put("logId", logId);
                    object.put("iCPM", iCPM);
                    object.put("stepNum", stepNum);
                    callBack("onRewardVerify", object);
                }

                @Override
                public AdReward getRewardInfo(float iCPM, AdReward defaultReward, int stepNum) {
                    if (options.containsKey("rewardInfo")) {
                        try {
                            JSONArray rewardInfo = options.getJSONArray("rewardInfo");
                            // indexOf boxes iCPM and compares it with Float.equals, so only an
                            // exact value matches: 12.5 finds a stored 12.5 but not 12.50001.
                            int position = iCPMList.indexOf(iCPM);
                            if (position >= 0) {
                                // A position beyond the end of rewardInfo throws here, and the
                                // catch below then returns defaultReward.
                                JSONObject reward = rewardInfo.getJSONObject(position);
                                return new AdReward(reward.getFloatValue("rewardCount"), reward.getString("rewardName"));
                            } else if (rewardInfo.size() > 0) {
                                return calcReward(rewardInfo, iCPM);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return defaultReward;
                }

                private AdReward calcReward(JSONArray rewardInfo, float newICPM) {
                    // Pick the entry whose positive iCPM is closest to the new one and scale its reward proportionally
                    float min = Float.MAX_VALUE;
                    // Starting at 0 means entry 0 is used when no compared iCPM is positive. If
                    // iCPMList is empty, the get below throws and the caller returns
                    // defaultReward.
                    int index = 0;
                    // Bounding by both sizes keeps i valid for iCPMList and rewardInfo alike.
                    for (int i = 0; i < Math.min(rewardInfo.size(), iCPMList.size()); i++) {
                        float dValue = Math.abs(iCPMList.get(i) - newICPM);
                        // Non-positive stored values are skipped. With stored [20, 30] and a new
                        // value of 26, the differences are 6 and 4, so index 1 wins.
                        if (iCPMList.get(i) > 0 && dValue < min) {
                            min = dValue;
                            index = i;
                        }
                    }
                    Map<String, Object> reward = (Map<String, Object>) rewardInfo.get(index);
                    // The new reward is rewardCount × newICPM / storedICPM, cut to two decimals.
                    // For example, 100 × 15 / 20 gives 75.00, and 10 × 7 / 3 gives 23.33.
                    // String.valueOf keeps each float's short decimal form, so no binary-float
                    // digits enter the BigDecimal arithmetic. A stored value of zero makes divide
                    // throw, and the caller catches it.
                    float rewardCount = new BigDecimal(reward.get("rewardCount").toString())
                            .multiply(new BigDecimal(String.valueOf(newICPM)))
                            .divide(new BigDecimal(String.valueOf(iCPMList.get(index))), 2, RoundingMode.DOWN)
                            .floatValue();
                    return new AdReward(rewardCount, reward.get("rewardName").toString());
                }

                private void callBack(String eventType) {
                    // Events that carry no data send null as params.
                    callBack(eventType, null);
                }

                private void callBack(String eventType, JSONObject params) {
                    JSONObject object = new JSONObject();
                    object.put("eventType", eventType);
                    object.put("params", params);
                    // invokeAndKeepAlive keeps the JavaScript callback open, so the show, error,
                    // reward and close events can all arrive through the same callback.
                    jsCallback.invokeAndKeepAlive(object);
                }
            });
        }
    }
}
