/*
 * Gives a ring screen a ShareUtil, created in onCreate; share sets an image as the media on its
 * controller and opens the share panel, so it can only run after onCreate.
 */
package com.misarix.dx.ring;

import android.os.Bundle;

import com.misarix.dx.utils.ShareUtil;
import com.umeng.socialize.media.UMImage;

/**
 * 可分享的手环界面（首页截图分享）
 */
public abstract class BaseAct_SSO extends BaseAct {
    protected ShareUtil shareUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareUtil = new ShareUtil(this);
    }

    /** 分享一张图片（如 ScreenShot 截图） */
    protected void share(UMImage image) {
        shareUtil.getController().setShareMedia(image);
        shareUtil.openShare();
    }
}
