// Stand-in for Alibaba Cloud OSS (com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider):
// an access key id and secret given in plain text.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSPlainTextAKSKCredentialProvider extends OSSCredentialProvider {
    private final String accessKeyId;
    private final String accessKeySecret;

    public OSSPlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }
}
