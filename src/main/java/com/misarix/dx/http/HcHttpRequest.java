/*
 * Shared single instance that builds and starts the app's HTTP requests and delivers their
 * results. Each doReq variant picks a base URL, appends the request code's path, and POSTs the
 * request data as one form field named "data" with a ?v= version query; doDownLoad issues a GET
 * instead. Requests are wrapped in AbstractHttp and handed to the client, and results or error
 * replies reach the listener's notify through postView on the main looper.
 */
package com.misarix.dx.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.misarix.dx.BaseAct;
import com.misarix.dx.BaseFrg;
import com.misarix.dx.MyApplication;
import com.misarix.dx.data.ErrorData;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.ReqData;
import com.misarix.dx.data.ReqUtil;
import com.misarix.dx.data.RetData;
import com.misarix.dx.other.base.fragment.BaseFragment;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

@SuppressWarnings("unchecked")
public class HcHttpRequest {

	private static final HcHttpRequest mRequest = new HcHttpRequest();

	public static HcHttpRequest getInstance() {
		return mRequest;
	}

	/**
	 * This handler is bound to the main looper, so handleMessage and every postView callback run
	 * on the UI thread. Message 400 comes from a failed AbstractHttp and is turned into an
	 * ErrorData for that request's listener.
	 */
	protected Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 400:
				if (msg.obj instanceof AbstractHttp) {
					AbstractHttp http = (AbstractHttp) msg.obj;
					ErrorData data = new ErrorData();
					data.reqCode = http.reqCode;
					data.errorCode = http.errorCode;
					data.errorMsg = ErrorData.getErrorMsg(data.errorCode);
					postView(data, http.mResponse);
				}
				break;
			default:
				break;
			}
		}
	};


	protected AbstractHcHttpClient mClient = new DefaultClient();

	private HcHttpRequest() {
	}

	/**
	 * With a null listener the result is dropped. Otherwise notify runs later on the main thread,
	 * not inside this call.
	 */
	public void postView(final Object object, final IHttpResponse respose) {
		if (respose != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					respose.notify(object);
				}
			});
		}
	}

	private void doReq(REQCODE reqCode, ReqData reqData, RetData retData,
					   IHttpResponse response, Context context, String url) {
		// A BaseFragment listener gets no loading dialog. A BaseFrg listener shows its own dialog;
		// otherwise a BaseAct context shows one.
		if (!(response instanceof BaseFragment)) {
			if (response instanceof BaseFrg) {
				((BaseFrg) response).showDialog();
			} else if (context instanceof BaseAct) {
				((BaseAct) context).showDialog();
			}


		}
		// arg1 and arg2 are copied so the reply carries the request's own values back to the
		// listener.
		retData.arg1 = reqData.arg1;
		retData.arg2 = reqData.arg2;
		List<NameValuePair> list_nvp = new ArrayList<NameValuePair>();
		list_nvp.add(new BasicNameValuePair("data", reqData.getParamString()));
		HttpEntity requestHttpEntity = null;
		// If encoding fails, the entity stays null and the POST is sent with no body.
		try {
			requestHttpEntity = new UrlEncodedFormEntity(list_nvp);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// url already ends with the code's path, e.g. ".../sports/app/x" and version 12 give
		// ".../sports/app/x?v=12".
		HttpPost post = new HttpPost(url + "?v=" + MyApplication.getInstance().getVersionCode());
		post.setEntity(requestHttpEntity);
		AbstractHttp ah = new AbstractHttp(mClient, mHandler, post, response, reqCode, retData);
		mClient.execute(ah);
	}

	public void doReq(REQCODE reqCode, ReqData reqData, RetData retData,
			IHttpResponse response, Context context) {
		doReq(reqCode, reqData, retData, response, context, "https://api.sportsapp.example/sports/app/" + ReqUtil.getCode(reqCode));
	}

	public void doReqM(REQCODE reqCode, ReqData reqData, RetData retData,
			IHttpResponse response, Context context) {
		doReq(reqCode, reqData, retData, response, context, "https://matchapi.sportsapp.example/" + ReqUtil.getCode(reqCode));
	}

	/**
	 * Wristband requests: the ring paths (ring.Data.ReqUtil) start with "/bracelet/".
	 */
	public void doReqRing(REQCODE reqCode, ReqData reqData, RetData retData,
			IHttpResponse response, Context context) {
		doReq(reqCode, reqData, retData, response, context,
				"http://lyb.app.example" + com.misarix.dx.ring.Data.ReqUtil.getCode(reqCode));
	}

	public void doDownLoad(String url, IHttpResponse response, Context context) {
		if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0) {
			HttpGet get = new HttpGet(url + "?v=" + MyApplication.getInstance().getVersionCode());
			// retData is null because download replies go to the listener as a stream.
			AbstractHttp ah = new AbstractHttp(mClient, mHandler, get, response,
					REQCODE.DOWNLOAD_FILE, null);
			mClient.execute(ah);
		}
	}


}
