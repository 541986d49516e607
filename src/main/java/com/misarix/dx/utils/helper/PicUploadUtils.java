/*
 * Uploads local image files to the OSS bucket named by OssConfig through the shared client on
 * MyApplication, either one file with progress and result events or a list of files one after
 * another. Each upload goes through upLoadPic, which reports to an optional UpLoadListener and to
 * an optional UpLoadCallBack that carries the finished file's position. uploadMultiPic uses that
 * callback to start the next file only after the previous one ends, so its uploads never overlap.
 * It hands the collected object keys to MutiUpLoadListener once the last file ends.
 */
package com.misarix.dx.utils.helper;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.misarix.dx.MyApplication;
import com.misarix.dx.utils.StrUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PicUploadUtils {

    /**
     * Receives progress and the outcome of one upload started by uploadSinglePic; uploadMultiPic
     * passes null here, so its files send no such events.
     */
    public interface UpLoadListener {
        /**
         * 显示进度
         *
         * @param currentSize
         * @param totalSize
         */
        void onUploadProgress(long currentSize, long totalSize);

        /**
         * 上传成功
         */
        void onSuccess(PutObjectRequest request, PutObjectResult result);

        /**
         * 上传失败
         */
        void onFailed();
    }

    /**
     * Receives the object keys of the files that uploaded successfully, in input order; failed
     * files are left out, so the list can be shorter than the input or empty.
     */
    public interface MutiUpLoadListener {
        /**
         * 操作完成执行的方法
         *
         * @param result 上传成功后 的 ObjectKey 的列表
         */
        void complete(List<String> result);
    }

    /**
     * Builds a put request whose object key is app/imgs/ followed by what StrUtil.getLastName
     * returns for picPath, then starts it asynchronously; index is only handed back through
     * callBack so the caller knows which file ended.
     */
    private static void upLoadPic(final String memberId,
                                  String picPath, final int index, final UpLoadListener listener, final UpLoadCallBack callBack) {
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(OssConfig.getOssBucket(),
                "app/imgs/" + StrUtil.getLastName(picPath), picPath);
        // 进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize,
                                   long totalSize) {
                if (listener != null) {
                    listener.onUploadProgress(currentSize, totalSize);
                }
            }
        });
        // The client is created lazily on first use, so initOSS must set MyApplication.oss before
        // the put below can run.
        if (MyApplication.oss == null)
            MyApplication.getInstance().initOSS();
        MyApplication.oss.asyncPutObject(put,
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(final PutObjectRequest request,
                                          PutObjectResult result) {
                        Log.d("PutObject", "UploadSuccess" + request.getObjectKey());
                        if (listener != null) {
                            listener.onSuccess(request, result);
                        }
                        // A non-null objectKey tells the sequencer in uploadMultiPic that this
                        // file succeeded.
                        if (callBack != null) {
                            callBack.onComplete(index, request.getObjectKey());
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request,
                                          ClientException clientExcepion, ServiceException serviceException) {
                        if (clientExcepion != null) {
                            // 本地异常如网络异常等
                            clientExcepion.printStackTrace();
                        }
                        if (serviceException != null) {
                            // 服务异常
                            Log.e("ErrorCode", serviceException.getErrorCode());
                            Log.e("RequestId", serviceException.getRequestId());
                            Log.e("HostId", serviceException.getHostId());
                            Log.e("RawMessage",
                                    serviceException.getRawMessage());
                        }
                        if (listener != null) {
                            listener.onFailed();
                        }
                        // A null key marks failure, but the callback still fires, so a
                        // multi-upload moves on to the next file instead of stalling.
                        if (callBack != null) {
                            callBack.onComplete(index, null);
                        }
                    }
                });
    }

    /**
     * 多张图片上传，参数是String的List
     * @param imgList
     * @param upLoadListener
     */
    public static void uploadMultiPic(final String memberId,final List<String> imgList, final MutiUpLoadListener upLoadListener) {
        // A null or empty list starts nothing, and complete is never called.
        if (imgList != null && !imgList.isEmpty()) {
            // The paths are copied into an array, so the callback indexes a fixed snapshot even if
            // the caller later changes imgList.
            final String[] paths = imgList.toArray(new String[]{});
            final int index = 0;
            final List<String> result = new ArrayList<>();
            UpLoadCallBack callBack = new UpLoadCallBack() {
                @Override
                public void onComplete(int index, String objectKey) {
                    // Here index is the parameter, not the outer constant, and it becomes the
                    // position of the next file. With three paths, finishing 0 starts 1, finishing
                    // 1 starts 2, and finishing 2 gives 3 == length, which ends the chain.
                    index += 1;
                    if (index < paths.length) {
                        upLoadPic(memberId,paths[index], index, null, this);
                        // The key of the file that just ended is stored only on success, which
                        // keeps result in input order.
                        if (objectKey != null) result.add(objectKey);
                    }
                    if (index == paths.length) {
                        if (objectKey != null) result.add(objectKey);
                        // Called once, after the last file ends, whether or not any file
                        // succeeded.
                        upLoadListener.complete(result);
                    }

                }
            };
            // Starts the chain with the first path; each later path is started from the callback.
            upLoadPic(memberId,paths[index], index, null, callBack);
        }
    }

    /**
     * 单张图片上传，参数是Path路径
     * @param imgPath
     * @param upLoadListener
     */
    public static void uploadSinglePic(final String memberId,String imgPath, final UpLoadListener upLoadListener) {
        // Position 0 and no callback, so only upLoadListener hears about this upload.
        upLoadPic(memberId,imgPath, 0, upLoadListener, null);
    }

    /**
     * 根据用户编码和当前时间生成图片的 ObjectKey
     *
     * @param strUserCode
     * @return
     */
    private static String getImageObjectKey(String strUserCode) {
        Date date = new Date();
        // In SimpleDateFormat, hh is the hour in the range 01 to 12, and this pattern has no AM/PM
        // field.
        String dateStr = new SimpleDateFormat("yyyy_MM_dd_hh_mm_ss")
                .format(date);
        // The key is the user code directly followed by the timestamp and the .jpg suffix, with no
        // separator.
        return strUserCode+dateStr+".jpg";
    }

    /**
     * 接口回调 的接口
     */
    private interface UpLoadCallBack {
        /**
         * index is the position in the path array of the upload that just finished; objectKey is
         * null if that upload failed.
         */
        void onComplete(int index, String objectKey);
    }
}
