// Stand-in for the voice-ad SDK's listener of an ad check; the real SDK, an ad service, can't be had here.
package com.meltara.speech.voicereadsdk.entrance;

public interface CheckAdStatusListener {
    void onVerifySuccess();

    void onError(int errorCode);
}
