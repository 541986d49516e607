package com.misarix.dx.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * @filename 回调
 */
public class WXEntryActivity extends WXCallbackActivity{
}
