/*
 * A challenge screen with four checkbox tabs: a paged challenge list, a paged challenge ranking, a
 * rules page in a WebView, and the user's own ranking. Tabs 0 and 1 share lvList and the inherited
 * page counter; onClick sets index, refreshData resets page and requests through initData, and
 * notifyData appends the reply, attaches the matching adapter and advances page or sets it to -1
 * when fewer than 10 items arrive. The own-ranking list is fetched when its tab is shown while
 * still empty. The top-bar button opens a popup menu through a delayed handler message, guarded by
 * isShowPop, which onPopDismiss resets.
 */
package com.misarix.dx.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.misarix.dx.BaseAct_PtrView;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.adapter.WantPKListAdapter;
import com.misarix.dx.adapter.WantPKMyRankAdapter;
import com.misarix.dx.adapter.WantPKRankAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.KeyValueInfo;
import com.misarix.dx.data.datainfo.PassInfo;
import com.misarix.dx.data.datainfo.SelInfo;
import com.misarix.dx.data.datainfo.WantPKRankInfo;
import com.misarix.dx.data.datainfo.YaoPKInfo;
import com.misarix.dx.data.datareq.EmptyReq;
import com.misarix.dx.data.datareq.PKCreateReq;
import com.misarix.dx.data.datareq.WantPKRankReq;
import com.misarix.dx.data.datareturn.KeyValueListRet;
import com.misarix.dx.data.datareturn.StatusRet;
import com.misarix.dx.data.datareturn.WantPKRankRet;
import com.misarix.dx.data.datareturn.YaoPKListRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.iinterface.IPKRank;
import com.misarix.dx.iinterface.IPopupWindow;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.ViewUtil;
import com.misarix.dx.utils.WarnUtil;

import java.util.ArrayList;

/**
 * 想要约战界面
 */
public class YaoPKListAct extends BaseAct_PtrView implements IPKRank,IPopupWindow {

	CheckBox cb0, cb1,cb2,cb3;
	/**
	 * Passed with the clicked index to ViewUtil.setCbs on every tab click.
	 */
	CheckBox[] cbs = new CheckBox[4];
	LinearLayout ll0;
	ListView lvList,lvlist_my;
	WebView wv0;
	WantPKListAdapter mAdapter0;
	WantPKRankAdapter mAdapter1;
	WantPKMyRankAdapter mAdapter_my;
	/**
	 * These lists are handed to the adapters once and only changed in place, never reassigned.
	 */
	ArrayList<YaoPKInfo> mInfos0 = new ArrayList<>();
	ArrayList<WantPKRankInfo> mInfos1 = new ArrayList<>();
	ArrayList<KeyValueInfo> mInfos_my = new ArrayList<>();
	LayoutInflater layoutInflater;
	PopupWindow mPop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yaopklist);
		layoutInflater = getLayoutInflater();
		initView();
		initData(REQCODE.WANTPK_LIST);
	}

	/**
	 * Codes other than the four list codes are ignored.
	 */
	protected void initData(REQCODE action) {
		if (action == REQCODE.WANTPK_LIST || action == REQCODE.WANTPK_LIST_REFRESH) {
			getPKList(action);
		} else if (action == REQCODE.WANTPKRANK_LIST || action == REQCODE.WANTPKRANK_LIST_REFRESH) {
			getPKRankList(action);
		}
	}

	/***
	 * 获取约战列表
	 * @param action
	 */
	private void getPKList(REQCODE action) {
		// Both list requests send the same WantPKRankReq built from city code and page; only the
		// return type differs, and it decides which notifyData branch handles the reply.
		WantPKRankReq req = new WantPKRankReq(MyApplication.getInstance().myCityInfo.citycode, page);
		HcHttpRequest.getInstance().doReq(action, req, new YaoPKListRet(), this, this);
	}

	/***
	 * 获取约战排行榜
	 * @param action
	 */
	private void getPKRankList(REQCODE action) {
		WantPKRankReq req = new WantPKRankReq(MyApplication.getInstance().myCityInfo.citycode, page);
		HcHttpRequest.getInstance().doReq(action, req, new WantPKRankRet(), this, this);
	}

	/***
	 * 我的挑战排名
	 */
	private void getMyRank(){
		EmptyReq req = new EmptyReq();
		// Takes no parameters; the reply arrives as a KeyValueListRet.
		HcHttpRequest.getInstance().doReq(REQCODE.WANTPK_MY_RANK, req, new KeyValueListRet(), this, this);
	}

	@Override
	protected void initView() {
		super.initView();
		topBar.setTitle("要挑战");
		topBar.setLeftBack();
		topBar.setRight("", R.mipmap.ic_more, this);
		cb0 = (CheckBox) findViewById(R.id.cb0);
		cb1 = (CheckBox) findViewById(R.id.cb1);
		cb2 = (CheckBox) findViewById(R.id.cb2);
		cb3 = (CheckBox) findViewById(R.id.cb3);
		cb0.setTag(R.id.cb0, 1001);
		cb1.setTag(R.id.cb1, 1001);
		cb2.setTag(R.id.cb2, 1001);
		cb3.setTag(R.id.cb3, 1001);
		cbs[0] = cb0;
		cbs[1] = cb1;
		cbs[2] = cb2;
		cbs[3] = cb3;
		ll0 = (LinearLayout) findViewById(R.id.ll0);
		lvList = (ListView) findViewById(R.id.lvList);
		// Neither adapter is attached here; notifyData attaches whichever matches each reply.
		mAdapter0 = new WantPKListAdapter(this, mInfos0);
		mAdapter1 = new WantPKRankAdapter(this, mInfos1);

		// 规则
		wv0 = (WebView) findViewById(R.id.wv0);
		wv0.getSettings().setJavaScriptEnabled(true);
		// 启用DOM存储
		wv0.getSettings().setDomStorageEnabled(true);
		// 设置可以访问文件
		wv0.getSettings().setAllowFileAccess(true);
		wv0.getSettings().setAppCacheEnabled(true);

		if (android.os.Build.VERSION.SDK_INT >= 21) {
			wv0.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		wv0.setWebChromeClient(new WebChromeClient());

		wv0.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();
			}
		});
		// The rules page loads at start even though it stays hidden until tab 2 is chosen.
		wv0.loadUrl("https://api.sportsapp.example/sports/h5/battle/desc");

		lvlist_my = (ListView) findViewById(R.id.lvList1);
		mAdapter_my = new WantPKMyRankAdapter(this , mInfos_my);
		lvlist_my.setAdapter(mAdapter_my);

		cb0.setOnClickListener(this);
		cb1.setOnClickListener(this);
		cb2.setOnClickListener(this);
		cb3.setOnClickListener(this);
	}

	@Override
	protected void refreshData() {
		// Page resets to 0 before any request; tabs 2 and 3 request nothing, but index still holds
		// the last list tab.
		page = 0;
		if (index == 0) {
			initData(REQCODE.WANTPK_LIST_REFRESH);
		} else if (index == 1) {
			initData(REQCODE.WANTPKRANK_LIST_REFRESH);
		}
	}

	@Override
	protected void moreData() {
		// page is -1 once a short reply has arrived, so scrolling further sends nothing.
		if (page >= 0) {
			if (index == 0) {
				initData(REQCODE.WANTPK_LIST);
			} else if (index == 1) {
				initData(REQCODE.WANTPKRANK_LIST);
			}
		}
	}

	/**
	 * Which list lvList shows, 0 or 1; only clicks on cb0 and cb1 change it.
	 */
	int index = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cb0:
			// Data and view change only when the box ends up checked; setCbs runs either way.
			if (cb0.isChecked()) {
				index = 0;
				refreshData();
				setView(0);
			}
			ViewUtil.setCbs(cbs, 0);
			break;
		case R.id.cb1:
			if (cb1.isChecked()) {
				index = 1;
				refreshData();
				setView(1);
			}
			ViewUtil.setCbs(cbs, 1);
			break;
		case R.id.cb2:
			if (cb2.isChecked()) {
				setView(2);
			}
			ViewUtil.setCbs(cbs, 2);
			break;
		case R.id.cb3:
			if (cb3.isChecked()) {
				setView(3);
				// Requests only while the list is empty, so an empty reply lets a later click
				// request again.
				if(mInfos_my.size() <= 0){ //避免重复请求
					getMyRank();
				}
			}
			ViewUtil.setCbs(cbs, 3);
			break;
		case R.id.vRight:
			// A click opens the menu only when isShowPop is true, and each click flips it.
			if (isShowPop) {
				stHandler.sendEmptyMessageDelayed(0, 100);
			}
			isShowPop = !isShowPop;
			break;
		}
	}

	@Override
	public void notifyData(Object data) {
		super.notifyData(data);
		if (data instanceof YaoPKListRet) {
			YaoPKListRet ret = (YaoPKListRet) data;
			// Refresh replies clear before appending; paging replies append.
			if (ret.reqCode == REQCODE.WANTPK_LIST_REFRESH) {
				mInfos0.clear();
			}
			mInfos0.addAll(ret.pkInfos);
			checkNoData(mInfos0);
			// The adapter is set on each reply because both lists share lvList.
			lvList.setAdapter(mAdapter0);
			mAdapter0.notifyDataSetChanged();
			// Ten items count as a full page, e.g. 10 items move page from 0 to 1, then a reply of
			// 4 sets page to -1.
			if (ret.pkInfos.size() >= 10) {
				page++;
			} else {
				page = -1;
			}
		} else if (data instanceof WantPKRankRet) {
			WantPKRankRet ret = (WantPKRankRet) data;
			if (ret.reqCode == REQCODE.WANTPKRANK_LIST_REFRESH) {
				mInfos1.clear();
			}
			mInfos1.addAll(ret.ranks);
			checkNoData(mInfos1);
			lvList.setAdapter(mAdapter1);
			mAdapter1.notifyDataSetChanged();
			if (ret.ranks.size() >= 10) {
				page++;
			} else {
				page = -1;
			}
		} else if(data instanceof KeyValueListRet){
			KeyValueListRet ret = (KeyValueListRet) data;
			// Appended without clearing; onClick only requests while the list is empty.
			mInfos_my.addAll(ret.kvs);
			mAdapter_my.notifyDataSetChanged();
		} else if (data instanceof StatusRet) {
			StatusRet ret = (StatusRet) data;
			if (ret.reqCode == REQCODE.PK_CREATE) {
				ToastUtil.showToast(ret.message);
				for (WantPKRankInfo info : mInfos1) {
					// The StatusRet was built with the challenged user's id in doPK, which is
					// matched here to mark that row as no longer challengeable.
					if (info.userid == ret.id) {
						info.canchallenged = 0;
						mAdapter1.notifyDataSetChanged();
						break;
					}
				}
			}
		}
	}

	/**
	 * 根据位置设置view的显示
	 * @param index
	 */
	public void setView(int index) {
		// Exactly one of the three containers is visible for indexes 0 to 3; other values change
		// nothing.
		switch (index) {
			case 0:
			case 1:
				ll0.setVisibility(View.VISIBLE);
				wv0.setVisibility(View.GONE);
				lvlist_my.setVisibility(View.GONE);
				break;
			case 2:
				ll0.setVisibility(View.GONE);
				wv0.setVisibility(View.VISIBLE);
				lvlist_my.setVisibility(View.GONE);
				break;
			case 3:
				ll0.setVisibility(View.GONE);
				wv0.setVisibility(View.GONE);
				lvlist_my.setVisibility(View.VISIBLE);

				break;
		}
	}

	boolean isShowPop = true;
	/**
	 * Created as a field during construction on the main thread, so it runs there; builds three
	 * menu entries whose ids 0 to 2 match onItemOnclick.
	 */
	Handler stHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				ArrayList<SelInfo> selInfos = new ArrayList<SelInfo>();
				selInfos.add(new SelInfo(2, 0, "挑战规则", R.mipmap.ic_wantpk_0));
				selInfos.add(new SelInfo(2, 1, "搜索对手", R.mipmap.ic_wantpk_1));
				selInfos.add(new SelInfo(2, 2, "挑战记录", R.mipmap.ic_wantpk_2));

				mPop = ViewUtil.showListPop(YaoPKListAct.this, YaoPKListAct.this
						, topBar, layoutInflater, 3, selInfos);
			}
		};
	};

	@Override
	public void doPK(final WantPKRankInfo info) {
		// Sends PK_CREATE only after the user confirms the dialog.
		WarnUtil.Warn(this, "您确定要挑战 " + info.username + " 吗？", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {
				PKCreateReq req = new PKCreateReq(info.userid);
				HcHttpRequest.getInstance().doReq(REQCODE.PK_CREATE, req, new StatusRet(info.userid), YaoPKListAct.this, YaoPKListAct.this);
			}
		});
	}

	@Override
	public void onPopDismiss() {
		// Resets isShowPop 100 ms after dismissal, so the click that closes the menu does not
		// reopen it.
		stHandler2.sendEmptyMessageDelayed(0, 100);
	}

	@Override
	public void onItemOnclick(int windowType , int id, String value) {
		// The menu is hidden first; id 0 opens the rule page with the menu label as title, id 1
		// search, id 2 the challenge history.
		ViewUtil.hidePop(mPop);
		if (id == 0) {  //挑战规则
			Intent intent = new Intent(this, WebViewCodeAct.class);
			PassInfo passInfo = new PassInfo();
			passInfo.title = value;
			passInfo.value = "https://api.sportsapp.example/sports/h5/battle/rule";
			intent.putExtra("PassInfo", passInfo);
			startActivity(intent);
		} else if (id == 1) { //搜索对手
			Intent intent = new Intent(this , Search2Act.class);
			startActivity(intent);
		} else if (id == 2) {
			Intent intent = new Intent(this, WantPKHisAct.class);
			startActivity(intent);
		}
	}

	/**
	 * Only restores isShowPop, whatever the message.
	 */
	Handler stHandler2 = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			isShowPop = true;
		}
	};

}
