// Stand-in for Alibaba Cloud OSS (com.alibaba.sdk.android.oss.OSSClient). The storage service
// cannot be reached, so objects are stored on the device instead, under
// <files dir>/oss/<bucket>/<object key>; the endpoint and keys are kept but not used.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This stub differs from the real OSSClient, which sends objects over the network and returns an
 * OSSAsyncTask for each call. Here asyncPutObject returns nothing, and uploads run one after
 * another on a single shared thread. Each object is written beside its target as <key>.part and
 * then renamed into place.
 */
public class OSSClient implements OSS {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final File root;
    private final String endpoint;
    private final OSSCredentialProvider credentialProvider;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
        this.root = new File(context.getApplicationContext().getFilesDir(), "oss");
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
    }

    /** Where an object of bucket is stored. */
    private File getObjectFile(String bucketName, String objectKey) {
        return new File(new File(root, bucketName), objectKey);
    }

    @Override
    public void asyncPutObject(final PutObjectRequest request,
                               final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                PutObjectResult result;
                try {
                    result = putObject(request);
                } catch (ClientException e) {
                    if (callback != null) {
                        // The ServiceException argument is always null in this stub, since no
                        // service ever answers; the real SDK fills it in on server errors.
                        callback.onFailure(request, e, null);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(request, result);
                }
            }
        });
    }

    private PutObjectResult putObject(PutObjectRequest request) throws ClientException {
        if (request.getBucketName() == null || request.getObjectKey() == null) {
            throw new ClientException("bucket name and object key are required");
        }
        if (request.getUploadFilePath() == null) {
            throw new ClientException("no file to upload");
        }
        File source = new File(request.getUploadFilePath());
        if (!source.isFile()) {
            throw new ClientException("file not found: " + source);
        }
        File target = getObjectFile(request.getBucketName(), request.getObjectKey());
        File dir = target.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new ClientException("cannot create " + dir);
        }
        long total = source.length();
        OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
        File partial = new File(dir, target.getName() + ".part");
        try {
            InputStream in = new FileInputStream(source);
            try {
                OutputStream out = new FileOutputStream(partial);
                try {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        if (progress != null) {
                            progress.onProgress(request, done, total);
                        }
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            partial.delete();
            throw new ClientException("upload failed: " + e.getMessage(), e);
        }
        if (target.exists() && !target.delete() || !partial.renameTo(target)) {
            partial.delete();
            throw new ClientException("cannot store " + target);
        }
        return new PutObjectResult();
    }
}
