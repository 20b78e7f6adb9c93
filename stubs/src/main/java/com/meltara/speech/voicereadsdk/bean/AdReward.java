// Stand-in for the voice-ad SDK's reward of one read; the real SDK, an ad service, can't be had here.
package com.meltara.speech.voicereadsdk.bean;

public class AdReward {
    private final float rewardCount;
    private final String rewardName;

    public AdReward(float rewardCount, String rewardName) {
        this.rewardCount = rewardCount;
        this.rewardName = rewardName;
    }

    @Override
    public String toString() {
        return rewardCount + " " + rewardName;
    }
}
