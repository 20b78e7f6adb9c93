// Stand-in for the voice-ad SDK's listener of an ad load; the real SDK, an ad service, can't be had here.
package com.meltara.speech.voicereadsdk.entrance;

public interface VoiceAdLoadListener {
    void onAdLoadSuccess(float eCPM, float iCPMOne, float iCPMTwo, int maxReadNum, int surplusReadNum);

    void onAdLoadError(int errorCode, String tip);
}
