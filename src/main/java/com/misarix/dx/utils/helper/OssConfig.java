package com.misarix.dx.utils.helper;

import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;

/**
 * Where uploaded pictures go: the OSS endpoint, its bucket and the keys of the upload account
 * (from TokenModel).
 */
public class OssConfig {
    public static String getEndPoint() {
        return "https://oss.app.example";
    }

    public static String getOssBucket() {
        return "dx-app";
    }

    public static OSSCredentialProvider getOssCredentialProvider() {
        TokenModel token = new TokenModel();
        return new OSSPlainTextAKSKCredentialProvider(token.getAccessKeyId(), token.getScrectKey());
    }
}
