/*
 * Inherits all behavior from the imported payment callback activity, adding none.
 */
package ren.gaibang.task.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {}
