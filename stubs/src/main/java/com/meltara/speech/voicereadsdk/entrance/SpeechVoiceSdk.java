// Stand-in for the voice-ad SDK, an ad service that can't be had here. It reaches no network and
// serves one ad at a time, priced by the system property voicead.prices: "eCPM,iCPM of read 1,...".
package com.meltara.speech.voicereadsdk.entrance;

import android.content.Context;
import android.util.Log;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;

import java.util.UUID;

public class SpeechVoiceSdk {
    public static final int ERROR_NOT_INIT = 1001, ERROR_NO_RESOURCE = 1002, ERROR_NO_AD = 1003;
    private static final String TAG = "SpeechVoiceSdk";
    private static final SpeechVoiceSdk AD_MANAGER = new SpeechVoiceSdk();
    private static VoiceConfig config;
    /** The loaded ad: its eCPM, then the iCPM of each read; null when none is loaded. */
    private float[] ad;

    public static void init(Context context, VoiceConfig voiceConfig) {
        config = voiceConfig;
        Log.i(TAG, "init appId=" + voiceConfig.appId + " debug=" + voiceConfig.debug);
    }

    public static SpeechVoiceSdk getAdManger() {
        return AD_MANAGER;
    }

    private static int check(AdSlot slot) {
        return config == null ? ERROR_NOT_INIT : slot.resourceId.isEmpty() ? ERROR_NO_RESOURCE : 0;
    }

    public void checkAdStatus(Context context, AdSlot slot, CheckAdStatusListener listener) {
        int error = check(slot);
        if (error != 0) {
            listener.onError(error);
        } else {
            listener.onVerifySuccess();
        }
    }

    public void loadVoiceAd(Context context, AdSlot slot, VoiceAdLoadListener listener) {
        int error = check(slot);
        if (error != 0) {
            listener.onAdLoadError(error, error == ERROR_NOT_INIT ? "sdk not initialised" : "no resourceId");
            return;
        }
        String[] prices = System.getProperty("voicead.prices", "5.0,1.0,3.0,0.7").split(",");
        ad = new float[prices.length];
        for (int i = 0; i < prices.length; i++) {
            ad[i] = Float.parseFloat(prices[i].trim());
        }
        int reads = ad.length - 1;
        listener.onAdLoadSuccess(ad[0], ad[1], reads > 1 ? ad[2] : 0, reads, reads);
    }

    public void showVoiceAd(Context context, VoiceAdListener listener) {
        if (ad == null) {
            listener.onAdError(ERROR_NO_AD);
            return;
        }
        float[] shown = ad;
        ad = null;
        listener.onAdShow();
        for (int step = 1; step < shown.length; step++) {
            AdReward reward = listener.getRewardInfo(shown[step], new AdReward(1, "default"), step);
            Log.i(TAG, "step " + step + " reward " + reward);
            listener.onRewardVerify(UUID.randomUUID().toString(), shown[step], step);
        }
        listener.onAdClose();
    }
}
