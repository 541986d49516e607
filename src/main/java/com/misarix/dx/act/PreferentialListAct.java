/*
 * Shows the coupons passed in under PreferentialInfos, lets the adapter mark them through check,
 * and hands the whole list back with RESULT_OK when the user leaves.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.adapter.PreferentialListAdapter;
import com.misarix.dx.data.datainfo.PreferentialInfo;
import com.misarix.dx.iinterface.IPreferentialList;
import com.misarix.dx.utils.ViewUtil;

import java.util.ArrayList;

public class PreferentialListAct extends BaseAct implements IPreferentialList {

	ListView lvList;

	ArrayList<PreferentialInfo> mInfos = new ArrayList<PreferentialInfo>();

	PreferentialListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// When the user is not logged in, the layout, views and list are not set up.
		if (ViewUtil.isLogin(this)) {
			setContentView(R.layout.preferentiallist);

			initView();

			Bundle mBundle = getIntent().getExtras();
			if (mBundle != null) {
				if (mBundle.containsKey("PreferentialInfos")) {
					// The extra is cast unchecked and added to the same list the adapter was built
					// over.
					mInfos.addAll((ArrayList<PreferentialInfo>) mBundle
							.get("PreferentialInfos"));
				}
			}

		}
	}

	@Override
	protected void initView() {
		super.initView();

		topBar.setTitle("选择优惠券");
		topBar.setLeft("返回", R.mipmap.ic_back, this);

		lvList = (ListView) findViewById(R.id.lvList);

		mAdapter = new PreferentialListAdapter(this, mInfos);
		lvList.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		int id = v.getId();

		if (id == R.id.vLeft) {
			back();
		}
	}

	@Override
	public void check(int uid, int ischeck) {
		// Sets the flag on the first coupon whose preferentialid equals uid; no match changes
		// nothing.
		for (int i = 0; i < mInfos.size(); i++) {
			if (mInfos.get(i).preferentialid == uid) {

				mInfos.get(i).isCheck=ischeck;

				break;
			}
		}
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// A repeat count of 0 limits this to the first event of a press; returning true skips the
		// default finish so that back can return the list.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {

			back();

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	private void back() {

		// Reuses the launching intent, so its other extras travel back too.
		Intent intent = getIntent();

		intent.putExtra("PreferentialInfos", mInfos);

		setResult(RESULT_OK, intent);
		MyApplication.getInstance().removeAct(PreferentialListAct.this);
	}
}
