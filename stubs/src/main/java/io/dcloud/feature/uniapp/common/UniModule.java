// Stand-in for the uni-app framework's module base class: only the member VoiceReadModule uses.
package io.dcloud.feature.uniapp.common;

import android.content.Context;

public abstract class UniModule {
    /**
     * Nothing in this stub sets the field, so the caller must, as the tests and the example do. In
     * uni-app, the framework sets it when it creates the module.
     */
    public Instance mUniSDKInstance;

    public static class Instance {
        private final Context context;

        public Instance(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }
    }
}
