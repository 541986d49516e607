/*
 * Adds ranking sharing to Langya screens: onCreate builds the ShareUtil every other method here
 * uses, so share and onActivityResult rely on super.onCreate having run. Results of social sign-in
 * come back through onActivityResult and go to the matching SSO handler.
 */
package com.misarix.dx.langyalist.act;

import android.content.Intent;
import android.os.Bundle;

import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datareturn.ShareContentRet;
import com.misarix.dx.langyalist.data.datareq.GoshareReq;
import com.misarix.dx.langyalist.http.HcHttpRequest;
import com.misarix.dx.utils.ShareUtil;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Langya screens that share a ranking. share(rankingID) first fetches the share content; the
 * subclass keeps the ShareContentRet in shareContentRet and calls share again, which opens the
 * share panel.
 */
public abstract class LangyaBaseAct_SSO extends LangyaBaseAct {

    protected ShareContentRet shareContentRet;
    protected ShareUtil shareUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareUtil = new ShareUtil(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //使用SSO授权必须添加如下代码
        UMSsoHandler ssoHandler = shareUtil.getController().getConfig().getSsoHandler(requestCode);
        // Request codes with no matching handler yield null and are left alone.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    protected void share(int rankingID) {
        // Once shareContentRet is set it is reused for every later share, even one for a different
        // rankingID.
        if (shareContentRet == null) {
            HcHttpRequest.getInstance().doReq(REQCODE.LANGYA_GOSHARE, new GoshareReq(rankingID), new ShareContentRet(), this, this);
        } else {
            shareUtil.setContent(shareContentRet.title, shareContentRet.content, shareContentRet.img, shareContentRet.url);
            shareUtil.openShare();
        }
    }
}
