// Stand-in for DCloud's Weixin sign-in callback: Weixin's service can't be had here.
package io.dcloud.feature.oauth.weixin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class AbsWXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("WXCallback", "no Weixin sign-in answer can be had here");
        finish();
    }
}
