/*
 * Drives VoiceReadModule against the SpeechVoiceSdk stub and asserts on two records: the JSON
 * events its callback receives, gathered in order in events, and the messages the stub logs under
 * its tag, read through ShadowLog. Every module gets a context and then init, so the stub's
 * not-initialised check passes. loaded() adds a five-price ad through the voicead.prices property.
 * Both records grow across calls within a test, so tests clear events or reset ShadowLog before a
 * later step whose positions they index.
 */
package com.meltara.speech.voicereadsdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VoiceReadModuleTest {
    /**
     * invoke casts each payload to JSONObject, so any other payload type throws ClassCastException
     * inside the module call.
     */
    private final List<JSONObject> events = new ArrayList<>();
    private final UniJSCallback callback = new UniJSCallback() {
        public void invoke(Object data) {
            events.add((JSONObject) data);
        }

        public void invokeAndKeepAlive(Object data) {
            invoke(data);
        }
    };

    private VoiceReadModule module(Context context) {
        VoiceReadModule module = new VoiceReadModule();
        // The instance is set before init so that init and every later call see this context.
        module.mUniSDKInstance = new UniModule.Instance(context);
        module.init(JSON.parseObject("{appId: 'app', appSecret: 'secret'}"));
        return module;
    }

    private VoiceReadModule loaded() {
        // The fourth read is closest to iCPMTwo; the third to iCPMOne, at 0.7, whose float is below 0.7.
        System.setProperty("voicead.prices", "5.0,1.0,3.0,0.7,2.5");
        // An Activity context, since a load with only the Application context sends no event at
        // all.
        VoiceReadModule module = module(Robolectric.buildActivity(Activity.class).setup().get());
        module.loadVoiceAd(JSON.parseObject("{resourceId: 'r1', userId: 'u1'}"), callback);
        // Cleared after the load, so a later load without this helper falls back to the stub's
        // four default prices.
        System.clearProperty("voicead.prices");
        return module;
    }

    private List<String> eventTypes() {
        return events.stream().map(event -> event.getString("eventType")).collect(Collectors.toList());
    }

    private List<String> logs() {
        return ShadowLog.getLogsForTag("SpeechVoiceSdk").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void initThenCheckAdStatus() {
        module(RuntimeEnvironment.getApplication()).checkAdStatus(JSON.parseObject("{resourceId: 'r1'}"), callback);
        assertEquals(List.of("onVerifySuccess"), eventTypes());
        // checkAdStatus logs nothing in the stub, so the init line is the only log.
        assertEquals(List.of("init appId=app debug=false"), logs());

        events.clear();
        module(RuntimeEnvironment.getApplication()).checkAdStatus(new JSONObject(), callback);
        // 1002 is the stub's ERROR_NO_RESOURCE, and the event carries only the code.
        assertEquals("{\"eventType\":\"onError\",\"params\":{\"errorCode\":1002}}", events.get(0).toJSONString());
        assertEquals(1, events.size());
    }

    @Test
    public void loadVoiceAdSendsPricesOnlyWithAnActivity() {
        loaded();
        // Five prices make four reads, so maxReadNum and surplusReadNum are 5 − 1, and iCPMOne and
        // iCPMTwo are the first two read prices. Both sides are parsed JSON, so key order and
        // number types compare alike.
        assertEquals(JSON.parseObject("{eventType: 'onAdLoadSuccess', params: {eCPM: 5.0, iCPMOne: 1.0, iCPMTwo: 3.0,"
                + " maxReadNum: 4, surplusReadNum: 4}}"), JSON.parseObject(events.get(0).toJSONString()));

        events.clear();
        // With the Application context, neither success nor error reaches the callback.
        module(RuntimeEnvironment.getApplication()).loadVoiceAd(JSON.parseObject("{resourceId: 'r1'}"), callback);
        assertEquals(List.of(), events);
    }

    @Test
    public void showVoiceAdRewardsEachRead() {
        loaded().showVoiceAd(JSON.parseObject("{rewardInfo: [{rewardCount: 10, rewardName: 'coin'},"
                + " {rewardCount: 20, rewardName: 'gem'}, {rewardCount: 30, rewardName: 'gold'}]}"), callback);
        // The first event is the earlier load's success. Then one onRewardVerify follows for each
        // of the four reads, between show and close.
        assertEquals(List.of("onAdLoadSuccess", "onAdShow", "onRewardVerify", "onRewardVerify", "onRewardVerify",
                "onRewardVerify", "onAdClose"), eventTypes());
        // Index 4 is the third onRewardVerify, after load, show and two reads, so step 3 and its
        // price, 0.7f. The delta of 0 needs the float to arrive unchanged.
        assertEquals(0.7f, events.get(4).getJSONObject("params").getFloatValue("iCPM"), 0);
        assertEquals(3, events.get(4).getJSONObject("params").getIntValue("stepNum"));
        // By position twice, then 10 × 0.7 ÷ 1.0 exactly, and 20 × 2.5 ÷ 3.0 cut to 16.66.
        assertEquals(List.of("step 1 reward 10.0 coin", "step 2 reward 20.0 gem", "step 3 reward 7.0 coin",
                "step 4 reward 16.66 gem"), logs().subList(1, 5));

        // Without this reset, the second run's init and step logs would follow the first run's
        // five, and index 4 would still be the first run's "step 4 reward 16.66 gem".
        ShadowLog.reset();
        VoiceReadModule module = loaded();
        module.showVoiceAd(new JSONObject(), callback);
        // With no rewardInfo, step 4 logs the stub's default AdReward(1, "default"), and its float
        // count prints as 1.0.
        assertEquals("step 4 reward 1.0 default", logs().get(4));

        // The ad is used up: with none loaded, show gives onAdError.
        events.clear();
        module.showVoiceAd(new JSONObject(), callback);
        assertEquals("{\"eventType\":\"onAdError\",\"params\":{\"errorCode\":1003}}", events.get(0).toJSONString());
    }
}
