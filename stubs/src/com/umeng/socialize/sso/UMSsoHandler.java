// Stand-in for Umeng social (com.umeng.socialize.sso.UMSsoHandler): a platform's single-sign-on
// handler, which takes the result of the platform's sign-in screen.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
    public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
