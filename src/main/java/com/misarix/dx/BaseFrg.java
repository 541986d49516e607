/*
 * Fragment counterpart of BaseAct. It builds its view only once and returns that same view on
 * later calls. It handles HTTP results like BaseAct, except errors go straight to a toast, and
 * status 1100 logs out through StrUtil without any activity list. MobclickAgent page tracking is
 * tied to the host activity's resume and pause.
 */
package com.misarix.dx;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misarix.dx.data.ErrorData;
import com.misarix.dx.data.RetData;
import com.misarix.dx.http.IHttpResponse;
import com.misarix.dx.utils.DialogUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.view.TopBar;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFrg extends Fragment implements View.OnClickListener, IHttpResponse {
    protected DialogUtil dialogUtil;
    protected TopBar topBar;
    protected View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view field caches the layout across calls. On the first call, doInflaterView must
        // assign view. init, initView and initData then run in that order, so initView can find
        // vTopBar inside it.
        if (view == null) {
            dialogUtil = new DialogUtil(getActivity(), getActivity().getLayoutInflater());
            doInflaterView(inflater, container);
            init();
            initView();
            initData();
        }
        // A reused view may still be attached to the previous container. Adding a view that
        // already has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null)
            parent.removeView(view);
        return view;
    }

    protected abstract void doInflaterView(LayoutInflater inflater, ViewGroup container);

    protected void init() {
    }

    protected void initView() {
        topBar = (TopBar) view.findViewById(R.id.vTopBar);
    }

    protected void initData() {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void notify(Object data) {
        if (data instanceof ErrorData) {
            dialogUtil.stopDialog();
            ErrorData errorData = (ErrorData) data;
            ToastUtil.showToast(errorData.errorMsg);
        } else if (data instanceof RetData) {
            dialogUtil.stopDialog();
            RetData retData = (RetData) data;
            // For example, status 1100 shows the message and logs out, while notifyData is called
            // only for status 200.
            if (retData.status != 200) {
                ToastUtil.showToast(retData.message);
                if (retData.status == 1100) {
                    StrUtil.setLogOut(this);
                }
            } else {
                notifyData(data);
            }
        }
    }

    protected void notifyData(Object data) {
    }

    public void showDialog() {
        dialogUtil.showDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(getActivity());
    }
}
