/*
 * Subclass of WXCallbackActivity that adds no members, so all of its behavior is inherited.
 */
package com.xn.rhinoceroscredit.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
