// Stand-in for Alibaba Cloud OSS (com.alibaba.sdk.android.oss.ClientException): a local failure
// of an OSS call (for example a missing file).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
