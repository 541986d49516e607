/*
 * Sends form-encoded requests and file downloads through one shared client and routes results back
 * through a Handler. Each request is wrapped in an AbstractHttp together with the client, the
 * handler, the response callback and a request code, then passed to mClient.execute. The handler
 * turns error messages that carry that AbstractHttp into ErrorData and passes them to postView,
 * which posts the callback's notify onto the handler's thread. Callers reach all of this through
 * getInstance, since the constructor is private.
 */
package com.misarix.dx.langyalist.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.misarix.dx.BaseFrg;
import com.misarix.dx.MyApplication;
import com.misarix.dx.data.ErrorData;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.ReqData;
import com.misarix.dx.data.RetData;
import com.misarix.dx.http.AbstractHcHttpClient;
import com.misarix.dx.http.AbstractHttp;
import com.misarix.dx.http.DefaultClient;
import com.misarix.dx.http.IHttpResponse;
import com.misarix.dx.langyalist.act.LangyaBaseAct;
import com.misarix.dx.langyalist.data.ReqUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * 与服务器通讯的请求管理类
 * 
 */
public class HcHttpRequest {
	protected AbstractHcHttpClient mClient;// 我们的 client
	protected Handler mHandler;// 主线程handler
	
	/**
	 * Created eagerly when the class loads, so the handler built in the constructor binds to the
	 * Looper of whichever thread first touches this class.
	 */
	private static final HcHttpRequest mRequest = new HcHttpRequest();//实例

	public static HcHttpRequest getInstance() {//get实例
		return mRequest;
	}

	private HcHttpRequest() {//构造函数 私有的
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Only what 400 with an AbstractHttp payload is handled; the error text is looked
				// up from its errorCode, and other messages are ignored.
				case 400:// error
					if (msg.obj instanceof AbstractHttp) {
						AbstractHttp http = (AbstractHttp) msg.obj;
						ErrorData error = new ErrorData();
						error.reqCode = http.reqCode;
						error.errorCode = http.errorCode;
						error.errorMsg = ErrorData
								.getErrorMsg(http.errorCode);
						postView(error, http.mResponse);
					}
					break;
				default:
					break;
				}
			}
		};
		mClient = new DefaultClient();
	}

	/**
	 * 把返回对象传到主线程
	 * 
	 * @param object
	 *            传回的对象
	 * @param respose
	 *            返回的接口
	 */
	public void postView(final Object object, final IHttpResponse respose) {//把返回对象传到主线程
		// With no callback the result is dropped; otherwise notify runs on the handler's thread
		// rather than the caller's.
		if (respose != null) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					respose.notify(object);
				}
			});
		}
	}

	/**
	 * 发送请求的内部方法
	 * 
	 * @param reqData
	 *            请求数据
	 * @param respose
	 *            返回的接口
	 * @param context
	 *            返回一个类
	 * @param url
	 *            请求地址
	 */
	private void doReq(REQCODE reqCode, ReqData reqData, RetData retData,
			IHttpResponse respose, Context context, String url) {

		// At most one loading dialog is shown: a fragment acting as callback wins over the
		// activity context, and neither is shown for other types.
		if (respose instanceof BaseFrg){//respose的情况
			((BaseFrg) respose).showDialog();
		} else if (context instanceof LangyaBaseAct) {
			((LangyaBaseAct) context).showDialog();
		}

		// Copies the request's two extra arguments into the result object so the callback can
		// match a reply to its request.
		retData.arg1 = reqData.arg1;
		retData.arg2 = reqData.arg2;

		HttpEntity requestHttpEntity = null;
		List<NameValuePair> list_nvp = new ArrayList<NameValuePair>();//传值对

		// All parameters travel as one form field named data, holding reqData's parameter string.
		list_nvp.add(new BasicNameValuePair("data", reqData.getParamString()));
		try {
			// If encoding fails, the catch leaves requestHttpEntity null.
			requestHttpEntity = new UrlEncodedFormEntity(list_nvp);//转参
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Address is base + request-code path + version query, e.g. the base ending in bracelet/
		// with code ping gives .../bracelet/ping?v= followed by the version code.
		HttpPost post = new HttpPost(url + ReqUtil.getCode(reqCode) + "?v="+ MyApplication.getInstance().getVersionCode());

		post.setEntity(requestHttpEntity);

		AbstractHttp ah = new AbstractHttp(mClient, mHandler, post, respose,
				reqCode, retData);

		mClient.execute(ah);
	}

	/**
	 * 发送请求
	 * 
	 * @param reqData
	 *            请求数据
	 * @param respose
	 *            返回的接口
	 * @param context
	 *            返回一个类
	 */
	public void doReq(REQCODE reqCode, ReqData reqData, RetData retData,
			IHttpResponse respose, Context context) {
		//地址
		doReq(reqCode, reqData, retData, respose, context,"http://lyb.app.example/bracelet/");
	}
	
	public void doDownLoad(String url, IHttpResponse respose, Context context) {
		// indexOf == 0 tests the prefix case-sensitively; any other address returns without
		// sending a request or calling back.
		if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0) {//只处理http/https地址
			HttpGet get = new HttpGet(url + "?v=" + MyApplication.getInstance().getVersionCode());
			// Downloads carry the fixed DOWNLOAD_FILE code and no RetData.
			AbstractHttp ah = new AbstractHttp(mClient, mHandler, get, respose,
					REQCODE.DOWNLOAD_FILE, null);
			mClient.execute(ah);
		}
	}
	
}
