// Stand-in for the voice-ad SDK's listener of a shown ad; the real SDK, an ad service, can't be had here.
package com.meltara.speech.voicereadsdk.entrance;

import com.meltara.speech.voicereadsdk.bean.AdReward;

public interface VoiceAdListener {
    void onAdShow();

    void onAdError(int errorCode);

    void onAdClose();

    void onRewardVerify(String logId, float iCPM, int stepNum);

    AdReward getRewardInfo(float iCPM, AdReward defaultReward, int stepNum);
}
