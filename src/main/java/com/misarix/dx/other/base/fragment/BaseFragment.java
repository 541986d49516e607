/*
 * Base fragment that reports page start and end, and resume and pause, to the Umeng MobclickAgent
 * analytics. It also receives HTTP results through IHttpResponse.notify. ErrorData goes to
 * doErrorData, which logs the message. For RetData, status 200 goes to the notifyData hook that
 * subclasses override, 1100 triggers StrUtil.setLogOut, and any other status is ignored.
 */
package com.misarix.dx.other.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.data.ErrorData;
import com.misarix.dx.data.RetData;
import com.misarix.dx.http.IHttpResponse;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.StrUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment implements IHttpResponse {
    MyMessageAlert messageAlert;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate because it needs the attached activity from getActivity.
        messageAlert = new MyMessageAlert(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The runtime class name is the page name, so each subclass is counted as its own page;
        // onPageEnd in onPause must use the same name.
        MobclickAgent.onPageStart(getClass().getName()); //统计页面
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void notify(Object data) {
        if (data instanceof ErrorData) {
            final ErrorData errorData = (ErrorData) data;
            doErrorData(errorData);
        } else if (data instanceof RetData) {
            RetData retData = (RetData) data;
            // Only 200 reaches notifyData; ErrorData never does.
            if (retData.status == 200) {
                notifyData(data);
            }else if(retData.status==1100){
                StrUtil.setLogOut(this);
            }
        }
    }

    //处理错误信息
    public void doErrorData(ErrorData errorData) {
        LOG.Http(errorData.errorMsg);
    }

    //传递成功的数据
    protected void notifyData(Object data) {

    }
}
