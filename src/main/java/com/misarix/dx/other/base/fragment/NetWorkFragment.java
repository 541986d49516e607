/*
 * Adds okHttp reply handling, a refresh broadcast receiver and sharing to BaseFragment.
 * onActionSuccess parses the JSON reply and calls requestOtherInit first. It then branches on
 * "status": 200 goes to the abstract Success, 230 opens PayPwdAct, 300 and 450 go to overridable
 * hooks, 503 shows a maintenance dialog, 505 calls ZhUtils.downFile, 1100 logs out and calls
 * Close, and any other status toasts the message. Failures and exceptions also pass through
 * requestOtherInit before the subclass callbacks. The receiver is registered in onCreate and
 * unregistered in onDestroy, so those two steps must stay paired.
 */
package com.misarix.dx.other.base.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.act.PayPwdAct;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.ShareContentInfo;
import com.misarix.dx.data.datareq.GetShareContentReq;
import com.misarix.dx.data.datareturn.ShareContentRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.other.base.widget.views.MyOccupying;
import com.misarix.dx.other.okhttps.OkHttpActionHelper;
import com.misarix.dx.other.okhttps.OnActionListener;
import com.misarix.dx.utils.DialogUtil;
import com.misarix.dx.utils.ShareUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.helper.ZhUtils;
import com.umeng.socialize.sso.UMSsoHandler;

public abstract class NetWorkFragment extends BaseFragment implements OnActionListener {

	//封装一个带有参数的广播
	public class BaseFragmentReceiver extends BroadcastReceiver {
		//默认100刷新
		public static final int TAG_Refresh = 100;


		@Override
		public void onReceive(Context context, Intent intent) {
			// Only intents whose action equals the current Tag are handled. A missing "type" extra
			// defaults to TAG_Refresh, so a bare broadcast with the right action calls
			// refreshInit.
			if (intent != null && intent.getAction().equals(Tag)) {
				int  type = intent.getIntExtra("type",TAG_Refresh);
				if(type==TAG_Refresh) {
					refreshInit();
				}
			}
		}

	}
	private BaseFragmentReceiver baseReceiver;
	protected OkHttpActionHelper okHttpActionHelper; //异步请求帮助类

	public abstract void requestInit();
	public abstract void requestOtherInit();
	public abstract void Success(int actionId, JSONObject obj);
	public abstract void Failed(int actionId, int statusCode);
	public abstract void Exception(int actionId, String msg);
	public void refreshInit(){}

    public static final String receiverTag = "NetWorkFragmentReceiver";

	/**
	 * Overwritten by initReceiver; the receiver compares against this field each time a broadcast
	 * arrives.
	 */
	public String Tag=receiverTag;
	MyMessageAlert messageAlert;
	protected DialogUtil dialogUtil;
	protected ShareUtil shareUtil;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		messageAlert = new MyMessageAlert(getActivity());
        shareUtil = new ShareUtil(getActivity());
		dialogUtil = new DialogUtil(getActivity(), getActivity().getLayoutInflater());
		// Registers under the default receiverTag. It needs the activity, so it runs after the
		// helpers above are built.
		initReceiver(receiverTag);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration done in onCreate; the fragment must still have its activity
		// here.
		getActivity().unregisterReceiver(baseReceiver);
	}
	protected void initReceiver(String tag){
		this.Tag=tag;
		baseReceiver= new BaseFragmentReceiver();
		// 动态注册BroadcastReceiver
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Tag);

		getActivity().registerReceiver(baseReceiver, intentFilter);
	}
	/**
	 * Type 0 hides myView and shows the occupy placeholder, type 1 does the reverse, and any other
	 * type changes nothing. occupy may be null, but myView may not.
	 */
	public void changeSimpleLayout(View occupy, View myView,int type){
		switch (type){
			case 0:
				myView.setVisibility(View.GONE);
				if(occupy!=null) {
					occupy.setVisibility(View.VISIBLE);
				}
				break;
			case 1:
				myView.setVisibility(View.VISIBLE);
				if(occupy!=null) {
					occupy.setVisibility(View.GONE);
				}
				break;
		}
	}
	/**
	 * Resets the placeholder with the given image, text and button text, passing null, zeros and
	 * View.GONE for the remaining arguments. Does nothing when occupy is null.
	 */
	public void dataEmpty(MyOccupying occupy,int imageId,String onlyText,String btnText){
		if(occupy!=null) {
			occupy.reset(imageId, onlyText, btnText, null, 0, 0, View.GONE);
		}
	}

	@Override
	public void onActionSuccess(int actionId, String obj) {
		JSONObject jsonObject= JSONObject.parseObject(obj);
		// getInteger yields an Integer that is unboxed here, so a reply without a "status" field
		// throws at this line.
		int status=jsonObject.getInteger("status");
		String message=jsonObject.getString("message");

		// Runs before any status branch, so loading state is cleared for every reply whatever its
		// status.
		requestOtherInit();
		if(status==200){
			Success(actionId,jsonObject);
		}else if(status==230){
			if(message!=null){
				ZhUtils.ToastUtils.MyToast(getActivity(), message);
			}
			Intent intent=new Intent(getActivity(), PayPwdAct.class);
			startActivity(intent);
		}else if(status==300) {
			statusOf300(actionId,jsonObject);
		}else if(status==450){
			statusOf450(jsonObject);
		}else if(status==503){
			doServerMaintenance(getActivity(),jsonObject);
		}else if(status==505){
			ZhUtils.downFile(getActivity(),jsonObject);
		}else if(status==1100){//未登录
			StrUtil.setLogOut(this);
			Close();
			if(message!=null){
				ZhUtils.ToastUtils.MyToast(getActivity(), message);
			}
		}else{
			if(message!=null){
				ZhUtils.ToastUtils.MyToast(getActivity(), message);
			}
		}
	}
	protected void Close(){

	}
	@Override
	public void onActionFailed(int actionId, int status) {
		requestOtherInit();
		Failed(actionId, status);
	}
	@Override
	public void onActionException(int actionId, String msg) {
		// The subclass Exception callback runs at once, but requestOtherInit waits 10 seconds
		// (1000 * 10 ms) on a Handler bound to the calling thread's looper.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				requestOtherInit();
			}
		}, 1000 * 10);
		Exception(actionId, msg);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the activity result to the Umeng share controller's SSO handler for this request
		// code, so an authorisation in progress can finish. Codes with no handler give null and
		// are ignored.
		UMSsoHandler ssoHandler = shareUtil.getController().getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

    /**********************************分享相关*****************************/
    protected ShareContentRet shareContentRet;

    /**
     * @param sharetype 分享的内容类型
     * @param objectid  分享的内容对应的ID
     */
    protected void share(int sharetype, int objectid) {
        // When nothing is cached, this call only sends the content request and opens no share
        // panel. The panel opens on a call made after shareContentRet is set.
        if (shareContentRet == null) {
            getShareContent(sharetype, objectid);
        } else {
            shareUtil.setContent(shareContentRet.title, shareContentRet.content,
                    shareContentRet.img, shareContentRet.url);
            shareUtil.openShare();
        }
    }
    /**                         分享相关                    **/
    protected void share(ShareContentInfo shareContentInfo) {
        shareUtil.setContent(shareContentInfo.title,shareContentInfo.content,
                shareContentInfo.img, shareContentInfo.url);
        shareUtil.openShare();

    }

    void getShareContent(int sharetype, int objectid) {
        GetShareContentReq getShareContentReq = new GetShareContentReq(sharetype, objectid);
        // The reply is delivered through IHttpResponse with this fragment as the target, so it
        // arrives at BaseFragment.notify, not onActionSuccess.
        HcHttpRequest.getInstance().doReq(REQCODE.SHARE_CONTENT, getShareContentReq, new ShareContentRet(), this, getActivity());
    }
	/**
	 * Default handling toasts a non-empty message; subclasses override it to act on actionId or
	 * the body.
	 */
	protected void statusOf300(int actionId, JSONObject infoBean){
		String message=infoBean.getString("message");
		if(message!=null&&!message.equals("")){
			ZhUtils.ToastUtils.MyToast(getActivity(),message);
		}
	}
	protected void statusOf450(JSONObject infoBean){
		String message=infoBean.getString("message");
		if(message!=null&&!message.equals("")){
			ZhUtils.ToastUtils.MyToast(getActivity(),message);
		}
	}
	/**
	 * Static, so any Context can show it. The left button clears the app's activities through
	 * MyApplication.clearAct, and the right button does nothing.
	 */
	public static void  doServerMaintenance(final Context context,JSONObject infoBean){
	//服务器维护
		MyMessageAlert messageAlert=new MyMessageAlert(context);
		messageAlert.showDialog(
				null,
				MyMessageAlert.showMessage(
						"服务器维护中",
						infoBean.getString("message"),
						"退出", ""),
				new MyMessageAlert.TwoBtnListener() {
					@Override
					public void left() {
						MyApplication.getInstance().clearAct();//退出程序

					}

					@Override
					public void right() {
					}
				},
				2, true, Gravity.CENTER);


	}

}
