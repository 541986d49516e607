// Stand-in for Alibaba Cloud OSS (com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider):
// where the client gets its access keys.
package com.alibaba.sdk.android.oss.common.auth;

public abstract class OSSCredentialProvider {
}
