// Stand-in for Umeng social (com.umeng.socialize.bean.SocializeConfig): the single-sign-on handler
// for a request code. No platform can sign in, so no handler is ever registered.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
