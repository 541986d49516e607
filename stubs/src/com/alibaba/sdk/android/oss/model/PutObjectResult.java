// Stand-in for Alibaba Cloud OSS (com.alibaba.sdk.android.oss.model.PutObjectResult): the answer
// to a completed upload.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
}
