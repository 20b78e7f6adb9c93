/*
 * Inherits all behavior from the imported OAuth callback activity, adding none.
 */
package ren.gaibang.task.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
