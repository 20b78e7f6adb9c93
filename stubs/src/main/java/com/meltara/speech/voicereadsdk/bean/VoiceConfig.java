// Stand-in for the voice-ad SDK's start settings; the real SDK, an ad service, can't be had here.
package com.meltara.speech.voicereadsdk.bean;

public class VoiceConfig {
    public boolean debug;
    public String appId, appSecret;

    public static class Builder {
        private final VoiceConfig config = new VoiceConfig();

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appSecret(String appSecret) {
            config.appSecret = appSecret;
            return this;
        }

        public VoiceConfig build() {
            return config;
        }
    }
}
