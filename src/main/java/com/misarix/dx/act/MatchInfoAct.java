/*
 * Shows one match passed in through the "MatchInfo" intent extra, then requests its groups and
 * comments from the server. Each group in the response becomes a radio-button row. Checking a row
 * stores it as the selected group and fills in price, sign-up count and description. The sign-up
 * button asks for confirmation and sends a request for the selected group; a successful status
 * then adds one to the count shown. The top-right icon opens comment creation, and the comment row
 * opens the comment list. When the extra is missing, an empty MatchInfo stands in and no request
 * is made.
 */
package com.misarix.dx.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.Comment2Info;
import com.misarix.dx.data.datainfo.CommentTypeInfo;
import com.misarix.dx.data.datainfo.MatchInfo;
import com.misarix.dx.data.datainfo.MatchInfoGroupInfo;
import com.misarix.dx.data.datareq.MatchInfoReq;
import com.misarix.dx.data.datareq.MatchSignupReq;
import com.misarix.dx.data.datareturn.MatchInfoGroupRet;
import com.misarix.dx.data.datareturn.StatusRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.ViewUtil;
import com.misarix.dx.utils.WarnUtil;

import java.util.ArrayList;

public class MatchInfoAct extends BaseAct {

	ImageView ivImg;
	TextView tvPrice, tvTime,tvTime1, tvAddress, tvCount, tvMsg, tvCommentCnt;
	LinearLayout llBottom, llBtns, llComment, llComments;
	Button btnOK;
	
	LayoutInflater layoutInflater;

	/**
	 * matchInfo comes from the intent; matchInfoGroupInfo is the currently checked group and stays
	 * null until a row is checked, which sign-up requires.
	 */
	MatchInfo matchInfo;
	MatchInfoGroupRet matchInfoGroupRet;
	MatchInfoGroupInfo matchInfoGroupInfo;

	/**
	 * Holds every group's radio button in creation order, so a button's position matches its index
	 * in groups; that index is what ViewUtil.setRbs receives when a row is checked.
	 */
	ArrayList<RadioButton> rbs = new ArrayList<RadioButton>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.matchinfo);
		
		layoutInflater = getLayoutInflater();

		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("MatchInfo")) {
			matchInfo = (MatchInfo) bundle.get("MatchInfo");
		}

		// initView has to run before setData, which writes into the views it looks up.
		initView();

		if (matchInfo != null) {
			// 设置数据
			setData();
			// 请求网络数据
			initData();

		} else {
			// The empty object keeps matchInfo non-null for the click handlers, which read matchid
			// and matchname.
			matchInfo = new MatchInfo();
		}
	}

	void setData() {
		asyncImageLoader.showImageAsyn(ivImg, "http://images.example/app/" + matchInfo.detailImg, R.mipmap.img_no_16_9);
		
		tvTime.setText(StrUtil.getTimeStrByTimestamp(matchInfo.publishtime));
		tvTime1.setText(StrUtil.getTimeStrByTimestamp(matchInfo.matchtime));
		tvAddress.setText(matchInfo.matchaddress);
		// A nonzero ishot hides the llBottom layout.
		if (matchInfo.ishot != 0) {
			llBottom.setVisibility(View.GONE);
		}
	}

	/**
	 * Called from a row's checked listener; the stored group is the one a later sign-up uses.
	 */
	void setData(MatchInfoGroupInfo groupInfo) {
		matchInfoGroupInfo = groupInfo;
		tvPrice.setText(matchInfoGroupInfo.price + "元");
		// The count reads as signed-up over maximum, for example signupcnt 3 and maxuser 20 show
		// "3/20".
		tvCount.setText(matchInfoGroupInfo.signupcnt + "/" + matchInfoGroupInfo.maxuser);
		tvMsg.setText(matchInfoGroupInfo.content);
	}

	void setGroupData() {
		for (int i = 0; i < matchInfoGroupRet.groups.size(); i++) {
			// index and groupInfo are captured per iteration so each listener refers to its own
			// row.
			final int index = i;
			final MatchInfoGroupInfo groupInfo = matchInfoGroupRet.groups.get(i);
			View v = getLayoutInflater().inflate(R.layout.item_matchinfo_group, null, false);

			RadioButton rb0 = (RadioButton) v.findViewById(R.id.rb0);
			TextView tv0 = (TextView) v.findViewById(R.id.tv0);

			rb0.setText(groupInfo.groupname);
			tv0.setText(groupInfo.startage + "岁至" + groupInfo.endage + "岁");

			rbs.add(rb0);
			rb0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						ViewUtil.setRbs(rbs, index);
						setData(groupInfo);
					}
				}
			});
			llBtns.addView(v);
			// Checking the first row after its listener is attached fires that listener, so group
			// 0 is selected and shown as soon as the rows are built. An empty groups list leaves
			// nothing selected.
			if (i == 0)
				rb0.setChecked(true);
		}
	}

	void initData() {
		// The response arrives in notifyData as a MatchInfoGroupRet, which builds both the group
		// rows and the comments.
		MatchInfoReq matchInfoReq = new MatchInfoReq(matchInfo.matchid);
		HcHttpRequest.getInstance().doReq(REQCODE.MATCH_INFO, matchInfoReq, new MatchInfoGroupRet(), this, this);

	}

	@Override
	protected void initView() {
		super.initView();
		topBar.setLeftBack();
		topBar.setTitle("比赛详情");
		// The icon button uses this activity as its listener; its click arrives in onClick with
		// the id vRight.
		topBar.setRight("", R.mipmap.ic_pen, this);

		llBtns = (LinearLayout) findViewById(R.id.llBtns);
		ivImg = (ImageView) findViewById(R.id.ivImg);
		tvPrice = (TextView) findViewById(R.id.tvPrice);
		tvTime = (TextView) findViewById(R.id.tvTime);
		tvTime1 = (TextView) findViewById(R.id.tvTime1);
		tvAddress = (TextView) findViewById(R.id.tvAddress);
		tvCount = (TextView) findViewById(R.id.tvCount);
		tvMsg = (TextView) findViewById(R.id.tvMsg);

		llBottom = (LinearLayout) findViewById(R.id.llBottom);

		btnOK = (Button) findViewById(R.id.btnOK);
		
		llComment = (LinearLayout) findViewById(R.id.llComment);
		llComments = (LinearLayout) findViewById(R.id.llComments);
		tvCommentCnt = (TextView) findViewById(R.id.tvCommentCnt);
		
		btnOK.setOnClickListener(this);
		llComment.setOnClickListener(this);
	}

	@Override
	public void notifyData(Object bean) {
		super.notifyData(bean);
		if (bean instanceof MatchInfoGroupRet) {
			MatchInfoGroupRet matchInfoGroupRet = (MatchInfoGroupRet) bean;
			this.matchInfoGroupRet = matchInfoGroupRet;

			// Rows are appended to llBtns and rbs without clearing either one first.
			setGroupData();
			
			addComments();
			
		} else if (bean instanceof StatusRet) {
			StatusRet statusRet = (StatusRet) bean;
			if (statusRet.reqCode == REQCODE.MATCH_SIGNUP) {
				// The count is raised locally instead of being fetched again, so a display of 3/20
				// becomes 4/20 after a successful sign-up.
				matchInfoGroupInfo.signupcnt ++ ;
				tvCount.setText(matchInfoGroupInfo.signupcnt + "/" + matchInfoGroupInfo.maxuser);
				ToastUtil.showToast(statusRet.message);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btnOK) {
			if (v.getId() == R.id.btnOK) {
				if (matchInfoGroupInfo != null) {
					// The sign-up request is sent only from the dialog's click callback, using the
					// group selected at that moment.
					WarnUtil.Warn(MatchInfoAct.this, "您确定要参加 " + matchInfo.matchname + " 吗？", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							MatchSignupReq matchSignupReq = new MatchSignupReq(matchInfo.matchid, matchInfoGroupInfo.groupid, 1);
							HcHttpRequest.getInstance().doReq(REQCODE.MATCH_SIGNUP, matchSignupReq, new StatusRet(), MatchInfoAct.this, MatchInfoAct.this);
						}
					});
				} else {
					ToastUtil.showToast("请选择组别");
				}
			}
		} else if (v.getId() == R.id.vRight) {
			Intent intent = new Intent(this, CommentCreateAct.class);
			intent.putExtra("id",matchInfo.matchid);
			// This is the same value 4 that the comment-list branch below sets as
			// commentTypeInfo.type.
			intent.putExtra("sel_type",4);
			startActivity(intent);
		} else if(v.getId() == R.id.llComment) { //评论列表
			CommentTypeInfo commentTypeInfo = new CommentTypeInfo();  
			commentTypeInfo.id = matchInfo.matchid;  
			commentTypeInfo.type = 4;  
			Intent intent = new Intent(this, ActiveCommentAct.class);
			intent.putExtra("CommentTypeInfo",commentTypeInfo);
			startActivity(intent);
		}
	}
	
	private void addComments() {
		// The count label changes only when cnt is positive; with zero it keeps the text from the
		// layout.
		if(matchInfoGroupRet.cnt > 0){
			tvCommentCnt.setText("评价(" + matchInfoGroupRet.cnt + ")");
		}
		// Each comment is followed by a divider view, so n comments add 2n children to llComments.
		for (int i = 0; i < matchInfoGroupRet.comments.size(); i++) {
			Comment2Info comment = matchInfoGroupRet.comments.get(i);
			View view = layoutInflater.inflate(R.layout.item_coach2_comment,null);
			ImageView ivHeader = (ImageView) view.findViewById(R.id.ivHeader);
			TextView tvName = (TextView) view.findViewById(R.id.tvName);
			TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
			TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
			
			asyncImageLoader.showImageAsyn(ivHeader, "http://images.example/app/" + comment.img,R.mipmap.header_no);
			tvName.setText(comment.username);
			tvTime.setText(StrUtil.getTimeStrByTimestamp(comment.commenttime));
			tvMsg.setText(comment.content);
			llComments.addView(view);
			
			View v_line = layoutInflater.inflate(R.layout.v_line,null);
			llComments.addView(v_line);
		}
	}
}
