// Stand-in for DCloud's Weixin payment callback: Weixin's service can't be had here, so it answers unpaid.
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class AbsWXPayCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("WXPayCallback", "no Weixin payment answer can be had here: unpaid");
        finish();
    }
}
