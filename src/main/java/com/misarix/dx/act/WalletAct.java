/*
 * Shows an account balance through the BaseAct and HcHttpRequest request path. initData sends a
 * REQCODE.MONEY request with an empty body, and notifyData writes the returned WalletInfoRet
 * balance into tvPrice unchanged. The deposit row opens CardBagDepositAct for result 1010, and a
 * RESULT_OK return reloads the balance. The two history rows both open CardBagHistoryListAct, each
 * with a CardBagHisotryReqInfo that selects which list that screen loads.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.CardBagHisotryReqInfo;
import com.misarix.dx.data.datainfo.CardBagInfo;
import com.misarix.dx.data.datareq.EmptyReq;
import com.misarix.dx.data.datareturn.WalletInfoRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.utils.PopUtil;

public class WalletAct extends BaseAct {

	LinearLayout vPage;
	LinearLayout llDeposit;
	TextView tvPrice;
	LinearLayout llUseList;
	LinearLayout llDepositList;

	LayoutInflater layoutInflater;
	PopUtil popUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet);
		layoutInflater = getLayoutInflater();
		popUtil = new PopUtil(this, getLayoutInflater());
		// initView must run before initData, because the reply handler writes into tvPrice.
		initView();
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1010 is the one the deposit row uses in startActivityForResult, so a
		// successful deposit screen refreshes the balance.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1010)
                initData();
		}
	}

	void initData() {
		EmptyReq emptyReq = new EmptyReq();
		// The reply is parsed into the supplied WalletInfoRet and handled by notifyData.
		HcHttpRequest.getInstance().doReq(REQCODE.MONEY, emptyReq,
				new WalletInfoRet(), this, this);
	}

	@Override
	protected void initView() {
		super.initView();
		topBar.setTitle("帐户余额");
		topBar.setLeftBack();
		vPage = (LinearLayout) findViewById(R.id.vPage);
		llDeposit = (LinearLayout) findViewById(R.id.llDeposit);
		tvPrice = (TextView) findViewById(R.id.tvPrice);
		llUseList = (LinearLayout) findViewById(R.id.llUseList);
		llDepositList = (LinearLayout) findViewById(R.id.llDepositList);
		llDeposit.setOnClickListener(this);
		llUseList.setOnClickListener(this);
		llDepositList.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.llDeposit) {
			Intent intent = new Intent(this, CardBagDepositAct.class);
			// Only targettype is set on the CardBagInfo sent to the deposit screen. The same
			// value, 1, is used by both history lists below.
			CardBagInfo cardBagInfo = new CardBagInfo();
			cardBagInfo.targettype = 1;
			intent.putExtra("CardBagInfo", cardBagInfo);
			startActivityForResult(intent, 1010);
		} else if (v.getId() == R.id.llUseList) {
			// The use list and the deposit list below differ only in their request-code pair and
			// showtype (1 here, 0 there). Each passes a normal code and a refresh code for the
			// list screen to use.
			Intent intent = new Intent(this, CardBagHistoryListAct.class);
			CardBagHisotryReqInfo cardBagHisotryReqInfo = new CardBagHisotryReqInfo();
			cardBagHisotryReqInfo.reqcode = REQCODE.CARDBAGUSE_LIST;
			cardBagHisotryReqInfo.reqcode_refresh = REQCODE.CARDBAGUSE_LIST_REFRESH;
			cardBagHisotryReqInfo.showtype = 1;
			cardBagHisotryReqInfo.targettype = 1;
			intent.putExtra("CardBagHisotryReqInfo", cardBagHisotryReqInfo);
			startActivity(intent);
		} else if (v.getId() == R.id.llDepositList) {
			Intent intent = new Intent(this, CardBagHistoryListAct.class);
			CardBagHisotryReqInfo cardBagHisotryReqInfo = new CardBagHisotryReqInfo();
			cardBagHisotryReqInfo.reqcode = REQCODE.CARDBAGDEPOSIT_LIST;
			cardBagHisotryReqInfo.reqcode_refresh = REQCODE.CARDBAGDEPOSIT_LIST_REFRESH;
			cardBagHisotryReqInfo.showtype = 0;
			cardBagHisotryReqInfo.targettype = 1;
			intent.putExtra("CardBagHisotryReqInfo", cardBagHisotryReqInfo);
			startActivity(intent);
		}
	}

	@Override
	public void notifyData(Object data) {
		super.notifyData(data);

		if (data instanceof WalletInfoRet) {
			WalletInfoRet walletInfoRet = (WalletInfoRet) data;
			// The balance string is shown exactly as returned, with no number formatting or
			// currency suffix.
			tvPrice.setText(walletInfoRet.balance);

		}
	}
}
