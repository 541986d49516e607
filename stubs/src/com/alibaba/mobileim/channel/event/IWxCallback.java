// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.channel.event.IWxCallback): the callback of
// an IM call.
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
    void onSuccess(Object... result);

    void onProgress(int progress);

    void onError(int code, String info);
}
