/*
 * Lets the user pick up to five sport items from the sport types held in MyApplication's
 * commenRet, then returns the picks to the caller. initView builds one block per type with its
 * items spread over four columns, collects the items already flagged isChecked into sportPros, and
 * keeps a copy in initPros. Clicking an item toggles its isChecked flag and its membership in
 * sportPros, restyles it and redraws the strip of picks with addSels. Cancel restores the flags
 * from initPros; save returns sportPros as the SportProInfos extra with RESULT_OK.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.data.datainfo.SportProInfo;
import com.misarix.dx.data.datainfo.SportTypeInfo;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择运动种类的界面
 */
public class SelSporttypeAct extends BaseAct {

	LinearLayout llItems;

	LinearLayout llSels;
	
	LayoutInflater layoutInflater;
	
	/**
	 * The current picks in click order, shared by the item listeners, addSels and onClick, and
	 * capped at five by the listener.
	 */
	ArrayList<SportProInfo> sportPros = new ArrayList<SportProInfo>();
	
	/**
	 * Snapshot of the picks that were flagged when the screen opened, used by cancel to restore
	 * them.
	 */
	ArrayList<SportProInfo> initPros = new ArrayList<SportProInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selsporttype);
		layoutInflater = getLayoutInflater();
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		topBar.setTitle("添加运动爱好");
		topBar.setLeft("取消", 0, this);
		topBar.setRight("保存", 0, this);

		llSels = (LinearLayout) findViewById(R.id.llSels);
		llItems = (LinearLayout) findViewById(R.id.llItems);
		for (final SportTypeInfo sportTypeInfo : MyApplication.getInstance().commenRet.types) {
			View v = layoutInflater.inflate(R.layout.v_sporttype_item, null, false);
			TextView tvTypeName = (TextView) v.findViewById(R.id.tvName);
			tvTypeName.setText(sportTypeInfo.sportname);
			LinearLayout ll0 = (LinearLayout) v.findViewById(R.id.ll0);
			LinearLayout ll1 = (LinearLayout) v.findViewById(R.id.ll1);
			LinearLayout ll2 = (LinearLayout) v.findViewById(R.id.ll2);
			LinearLayout ll3 = (LinearLayout) v.findViewById(R.id.ll3);
			for (int i=0; i<sportTypeInfo.pros.size(); i++) {
				final SportProInfo sportProInfo = sportTypeInfo.pros.get(i);
				if (sportProInfo.isChecked) {
					sportPros.add(sportProInfo);
				}
				View view = layoutInflater.inflate(R.layout.v_sporttype_item_tv, null, false);
				final TextView tvName = (TextView) view.findViewById(R.id.tvName);
				int px = tvName.getPaddingLeft();
				tvName.setText(sportProInfo.sportname);
				tvName.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LOG.D(""+sportProInfo.isChecked);
						// isChecked is changed on the objects taken from MyApplication's
						// commenRet, so cancel puts back the flags that were set on entry.
						if (sportProInfo.isChecked) {
							sportProInfo.isChecked = false;
							sportPros.remove(sportProInfo);
							tvName.setBackgroundResource(R.drawable.btn_challengeone_backgroud);
							tvName.setTextColor(SelSporttypeAct.this.getResources().getColor(R.color.text_gray93));
							LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);  
							param.setMargins(0, 0, 0, 20);
							tvName.setLayoutParams(param);
							addSels();
						}else {
							// With five already picked, a sixth is refused with a toast and
							// nothing changes.
							if (sportPros.size()>=5) {
								ToastUtil.showToast("不能选择超过5项运动");
							}else {
								sportProInfo.isChecked = true;
								sportPros.add(sportProInfo);
								tvName.setBackgroundResource(R.drawable.btn_challengetwo_backgroud);
								tvName.setTextColor(SelSporttypeAct.this.getResources().getColor(R.color.stand_orange));
								LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);  
								param.setMargins(0, 0, 0, 20);
								tvName.setLayoutParams(param);
								addSels();
							}
						}
					}
				});
				if (sportProInfo.isChecked) {
					tvName.setBackgroundResource(R.drawable.btn_challengetwo_backgroud);
					tvName.setTextColor(getResources().getColor(R.color.stand_orange));
				}else {
					tvName.setBackgroundResource(R.drawable.btn_challengeone_backgroud);
					tvName.setTextColor(getResources().getColor(R.color.text_gray93));
				}
				// Items are dealt round-robin into four columns by index: with six items, 0 and 4
				// go to ll0, 1 and 5 to ll1, 2 to ll2 and 3 to ll3.
				if (i%4 == 0) {
					ll0.addView(tvName);
				}else if (i%4==1) {
					ll1.addView(tvName);
				}else if (i%4==2) {
					ll2.addView(tvName);
				}else if (i%4==3) {
					ll3.addView(tvName);
				}
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);  
				param.setMargins(0, 0, 0, 20);
				tvName.setLayoutParams(param);
			}
			llItems.addView(v);
		}
		// Copied after every type has been scanned, so initPros matches sportPros before any
		// click.
		initPros.addAll(sportPros);
		
		addSels();
	}

	private void addSels() {
		// The strip is rebuilt from scratch on each call, so its order follows sportPros.
		llSels.removeAllViews();
		for (int i = 0; i < sportPros.size(); i++) {
			SportProInfo sportProInfo = sportPros.get(i);
			View viewsel = layoutInflater.inflate(R.layout.item_sporttype_sel, null);
			TextView tvName = (TextView) viewsel.findViewById(R.id.tvName);
			tvName.setText(sportProInfo.sportname);
			llSels.addView(viewsel);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.vLeft) {
			// Clearing the current picks first and then re-flagging the initial ones leaves any
			// item found in both lists checked, which restores the state on entry.
			for (SportProInfo p : sportPros) {
				p.isChecked = false;
			}
			for (SportProInfo p : initPros) {
				p.isChecked = true;
			}
			finish();
		}else if (v.getId() == R.id.vRight) {
			Intent intent = getIntent();
			// The caller's own intent is reused as the result and carries the picked items.
			intent.putExtra("SportProInfos", sportPros);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	
	public List<Integer> getList(String str) {
		  // Turns a comma-separated string such as "3,7" into [3, 7]; a blank or non-numeric part
		  // makes Integer.valueOf throw NumberFormatException.
		  String[] arr = str.split(",");
		  List<Integer> dataList = new ArrayList<Integer>();
		  for (int i = 0; i < arr.length; i++) {
		   dataList.add(Integer.valueOf(arr[i]));
		  }
		  return dataList;
		 }

}
