// Stand-in for the voice-ad SDK's ad request; the real SDK, an ad service, can't be had here.
package com.meltara.speech.voicereadsdk.bean;

public class AdSlot {
    public String resourceId, userId, mediaExtra;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder resourceId(String resourceId) {
            slot.resourceId = resourceId;
            return this;
        }

        public Builder setUserId(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
