package com.misarix.dx.langyalist.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.langyalist.data.datainfo.MyChallengeListInfo;

import java.util.List;

/**
 * Challenges of a single date. Each row uses one of three layouts, chosen in getView from
 * listStatus, challengedStatus and querytype, not from the row's position.
 */
public class MyChallengeItemAdapter extends BaseAdapter {
	private final LayoutInflater mInflater;
	private final List<MyChallengeListInfo.ChallengeList> mInfos;
	private final Context mContext;
	private int querytype = 2;
	private IsAcceptCallBack isAcceptCallBack;
	final int TYPE_1 = 0;//第一种布局 同意 或者拒绝
	final int TYPE_2 = 1;//第二种布局 弱提示
	final int TYPE_3 = 2;//第三种布局 结果展示

	public MyChallengeItemAdapter(Context context, List<MyChallengeListInfo.ChallengeList> infos, int querytype, IsAcceptCallBack isAcceptCallBack) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mInfos = infos;
		this.mContext = context;
		this.querytype = querytype;
		this.isAcceptCallBack = isAcceptCallBack;
	}

	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public MyChallengeListInfo.ChallengeList getItem(int position) {
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return TYPE_1;
		} else if (position == 1) {
			return TYPE_2;
		} else {
			return TYPE_3;
		}
	}

	/**
	 * item种类数量
	 */
	@Override
	public int getViewTypeCount() {
		// Must stay equal to the number of TYPE constants, whose values 0 to 2 all lie below it.
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MyChallengeListInfo.ChallengeList info = getItem(position);
		int type;
		// Layout rules: listStatus 2 gives the result layout. listStatus 0 with querytype 2 gives
		// the countdown for challengedStatus 1 and the result layout otherwise. listStatus 0 with
		// any other querytype gives accept/refuse for 0, the countdown for 1 and the result layout
		// otherwise. Any other listStatus gives the result layout.
		if (info.listStatus == 2) {
			type = getItemViewType(2);
		} else if (info.listStatus == 0) {
			if (querytype == 2) {//我发起的挑战
				if (info.challengedStatus==1) {
					type = getItemViewType(1);
				}else{
					type = getItemViewType(2);
				}
			} else {//别人发起的
				if (info.challengedStatus ==0) {
					type = getItemViewType(0);
				} else if (info.challengedStatus == 1) {
					type = getItemViewType(1);
				}else{
					type = getItemViewType(2);
				}
			}
		} else {
			type = getItemViewType(2);
		}
		// Only the holder that matches the chosen type is filled in; the other two stay null.
		ViewHolder_1 holder_1 = null;
		ViewHolder_2 holder_2 = null;
		ViewHolder holder=null;
		if (convertView == null) {
			switch (type) {
				case TYPE_1:
					convertView = mInflater.inflate(R.layout.mychallengeitemone, parent, false);
					holder_1 = new ViewHolder_1();
					holder_1.beChallengedTeamNameTv = (TextView) convertView.findViewById(R.id.beChallengedTeamNameTv);
					holder_1.beChallengedTeamRankingTv = (TextView) convertView.findViewById(R.id.beChallengedTeamRankingTv);
					holder_1.challengedTeamNameTv = (TextView) convertView.findViewById(R.id.challengedTeamNameTv);
					holder_1.challengedTeamRankingTv = (TextView) convertView.findViewById(R.id.challengedTeamRankingTv);
					holder_1.acceptTv = (TextView) convertView.findViewById(R.id.acceptTv);
					holder_1.refuseTv = (TextView) convertView.findViewById(R.id.refuseTv);
					convertView.setTag(holder_1);
					break;
				case TYPE_2:
					convertView = mInflater.inflate(R.layout.mychallengeitemtwo, parent, false);
					holder_2 = new ViewHolder_2();
					holder_2.beChallengedTeamNameTv = (TextView) convertView.findViewById(R.id.beChallengedTeamNameTv);
					holder_2.beChallengedTeamRankingTv = (TextView) convertView.findViewById(R.id.beChallengedTeamRankingTv);
					holder_2.challengedTeamNameTv = (TextView) convertView.findViewById(R.id.challengedTeamNameTv);
					holder_2.challengedTeamRankingTv = (TextView) convertView.findViewById(R.id.challengedTeamRankingTv);
					holder_2.warnTv = (TextView) convertView.findViewById(R.id.warnTv);
					holder_2.cancelTv = (TextView) convertView.findViewById(R.id.cancelTv);
					holder_2.endTimeTv = (TextView) convertView.findViewById(R.id.endTimeTv);
					convertView.setTag(holder_2);
					break;
				case TYPE_3:
					holder=new ViewHolder();
					convertView = mInflater.inflate(R.layout.mychallengeitemthree, parent, false);
					holder.beChallengedTeamNameTv = (TextView) convertView.findViewById(R.id.beChallengedTeamNameTv);
					holder.beChallengedTeamRankingTv = (TextView) convertView.findViewById(R.id.beChallengedTeamRankingTv);
					holder.challengedTeamNameTv = (TextView) convertView.findViewById(R.id.challengedTeamNameTv);
					holder.challengedTeamRankingTv = (TextView) convertView.findViewById(R.id.challengedTeamRankingTv);
					holder.resultTv = (TextView) convertView.findViewById(R.id.resultTv);
					holder.cancelTv = (TextView) convertView.findViewById(R.id.cancelTv);
					convertView.setTag(holder);
					break;
			}
		} else {
			// The cast assumes convertView was inflated for the same type, because each layout
			// stores its own holder class as the tag.
			switch (type) {
				case TYPE_1:
					holder_1 = (ViewHolder_1) convertView.getTag();
					break;
				case TYPE_2:
					holder_2 = (ViewHolder_2) convertView.getTag();
					break;
				case TYPE_3:
					holder = (ViewHolder) convertView.getTag();
					break;
			}
		}
		switch (type) {
			case TYPE_1:
				holder_1.beChallengedTeamNameTv.setText(info.beChallengedTeamName);
				// A ranking of 0 is shown as "no ranking" instead of a number.
				if (info.beChallengedTeamRanking == 0) {
					holder_1.beChallengedTeamRankingTv.setText("暂无排名");
				} else {
					holder_1.beChallengedTeamRankingTv.setText("排名：" + info.beChallengedTeamRanking);
				}
				holder_1.challengedTeamNameTv.setText(info.challengedTeamName);
				if (info.challengedTeamRanking == 0) {
					holder_1.challengedTeamRankingTv.setText("暂无排名");
				} else {
					holder_1.challengedTeamRankingTv.setText("排名：" + info.challengedTeamRanking);
				}
				// Listeners are set again on every bind so a recycled row reports the
				// challengeRecordID of the item now shown.
				holder_1.acceptTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isAcceptCallBack.acceptClick(v, true, querytype, info.challengeRecordID);
					}
				});
				holder_1.refuseTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isAcceptCallBack.acceptClick(v, false, querytype, info.challengeRecordID);
					}
				});
				break;
			case TYPE_2:
				// nextStartTime and currentTime are in seconds. For example, 1000 and 400 give
				// 600,000 ms, which is 10 minutes. countTime and mc are fields shared by all rows,
				// and each bind overwrites them.
				countTime = info.nextStartTime * 1000L - info.currentTime * 1000L;
				// No timer is started when the start time is now or already past, so endTimeTv
				// keeps whatever text it had.
				if(countTime>0) {
					mc = new MyCount(holder_2.endTimeTv, countTime, 1000);
					mc.start();
				}
				holder_2.beChallengedTeamNameTv.setText(info.beChallengedTeamName);
				if (info.beChallengedTeamRanking == 0) {
					holder_2.beChallengedTeamRankingTv.setText("暂无排名");
				} else {
					holder_2.beChallengedTeamRankingTv.setText("排名：" + info.beChallengedTeamRanking);
				}
				holder_2.challengedTeamNameTv.setText(info.challengedTeamName);
				if (info.challengedTeamRanking == 0) {
					holder_2.challengedTeamRankingTv.setText("暂无排名");
				} else {
					holder_2.challengedTeamRankingTv.setText("排名：" + info.challengedTeamRanking);
				}
				if (querytype == 2) {//我发起的
					holder_2.warnTv.setText("发起挑战成功，距离开始时间");
					// Cancel is offered only while at least 6 hours remain. For example,
					// 21,600,000 ms gives 0 days and 6 hours, so the button is shown; 5 h 59 min
					// hides it.
					long dayTime = countTime / (1000 * 60 * 60 * 24);
					long hourTime = (countTime - dayTime * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
					if (dayTime > 0 || hourTime >= 6) {
						holder_2.cancelTv.setVisibility(View.VISIBLE);
					} else {
						holder_2.cancelTv.setVisibility(View.GONE);
					}
				} else {//别人发起的
					holder_2.warnTv.setText("对方发起挑战成功，距离开始时间");
				}
				// The listener is set even when cancelTv is hidden.
				holder_2.cancelTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isAcceptCallBack.cancelClick(querytype, info.challengeRecordID);
					}
				});
				break;
			case TYPE_3:
				holder.beChallengedTeamNameTv.setText(info.beChallengedTeamName);
				if (info.beChallengedTeamRanking == 0) {
					holder.beChallengedTeamRankingTv.setText("暂无排名");
				} else {
					holder.beChallengedTeamRankingTv.setText("排名：" + info.beChallengedTeamRanking);
				}
				holder.challengedTeamNameTv.setText(info.challengedTeamName);
				if (info.challengedTeamRanking == 0) {
					holder.challengedTeamRankingTv.setText("暂无排名");
				} else {
					holder.challengedTeamRankingTv.setText("排名：" + info.challengedTeamRanking);
				}
				if (querytype == 2) {
					if (info.listStatus==2) {
						holder.cancelTv.setVisibility(View.GONE);
						holder.resultTv.setText(Html.fromHtml("<font color='#c4c3c2'>本轮挑战已结束</font>"));
					}else {
						if (info.challengedStatus ==0) {//我发起的
							// Same conversion as in the countdown layout. Cancel here needs a full
							// day left, which means countTime of at least 86,400,000 ms.
							countTime = info.nextStartTime * 1000L - info.currentTime * 1000L;
							long dayTime1 = countTime / (1000 * 60 * 60 * 24);
							if (dayTime1 > 0) {
								holder.cancelTv.setVisibility(View.VISIBLE);
							} else {
								holder.cancelTv.setVisibility(View.GONE);
							}
							holder.resultTv.setText(Html.fromHtml("<font color='#f95e00'>等待对方响应</font>"));
						} else if (info.challengedStatus ==2) {
							holder.cancelTv.setVisibility(View.GONE);
							holder.resultTv.setText(Html.fromHtml("<font color='#f95e00'>对方拒绝了你的挑战</font>"));
						} else if (info.challengedStatus ==3) {
							holder.cancelTv.setVisibility(View.GONE);
							holder.resultTv.setText(Html.fromHtml("<font color='#f95e00'>你取消了本轮挑战</font>"));
						} else if (info.challengedStatus ==4) {
							holder.cancelTv.setVisibility(View.GONE);
							holder.resultTv.setText(Html.fromHtml("<font color='#f95e00'>对方取消了本轮挑战</font>"));
						}
					}
				} else {//别人发起的
					// Challenges started by others never offer cancel in the result layout.
					holder.cancelTv.setVisibility(View.GONE);
					if (info.listStatus==2) {
						holder.resultTv.setText(Html.fromHtml("<font color='#c4c3c2'>本轮挑战已结束</font>"));
					}else {
						if (info.challengedStatus ==2) {
							holder.resultTv.setText(Html.fromHtml("<font color='#f95e00'>你拒绝了对方挑战</font>"));
						} else if (info.challengedStatus ==3) {
							holder.resultTv.setText(Html.fromHtml("<font color='#f95e00'>对方取消了本轮挑战</font>"));
						} else if (info.challengedStatus ==4) {
							holder.resultTv.setText(Html.fromHtml("<font color='#f95e00'>你取消了本轮挑战</font>"));
						}
					}
				}
				// Applied after the branches above, so it overrides their text for any querytype.
				// listStatus 1 always reaches this layout.
				if (info.listStatus==1&&info.challengedStatus ==1) {
					holder.cancelTv.setVisibility(View.GONE);
					holder.resultTv.setText(Html.fromHtml("<font color='#f95e00'>比赛进行中</font>"));
				}
				holder.cancelTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isAcceptCallBack.cancelClick(querytype, info.challengeRecordID);
					}
				});
				break;
		}
		return convertView;
	}

	private static class ViewHolder_1 {
		TextView beChallengedTeamNameTv;
		TextView beChallengedTeamRankingTv;
		TextView challengedTeamNameTv;
		TextView challengedTeamRankingTv;
		TextView acceptTv;
		TextView refuseTv;
	}

	private static class ViewHolder {
		TextView beChallengedTeamNameTv;
		TextView beChallengedTeamRankingTv;
		TextView challengedTeamNameTv;
		TextView challengedTeamRankingTv;
		TextView resultTv;
		TextView cancelTv;
	}

	private static class ViewHolder_2 {
		TextView beChallengedTeamNameTv;
		TextView beChallengedTeamRankingTv;
		TextView challengedTeamNameTv;
		TextView challengedTeamRankingTv;
		TextView warnTv;
		TextView cancelTv;
		TextView endTimeTv;
	}


	/**
	 * Click callbacks. queryType is the adapter's querytype, passed back unchanged.
	 */
	public interface IsAcceptCallBack {
		/**
		 * 接受或拒绝该挑战
		 *
		 * @param v
		 * @param isAccept
		 * @param queryType
		 * @param challengeId
		 */
		void acceptClick(View v, boolean isAccept, int queryType, int challengeId);

		/**
		 * 取消该挑战
		 *
		 * @param queryType
		 * @param challengeId
		 */
		void cancelClick(int queryType, int challengeId);
	}

	/**
	 * 用于倒计时的类
	 */
	public MyCount mc;

	// 计算结束倒计时时间

	public long countTime ;

	/**
	 * Countdown that writes the remaining time into the TextView it was given. When it finishes,
	 * it refreshes the whole list so the rows are bound again.
	 */
	class MyCount extends CountDownTimer {
		TextView endTimeTv;

		public MyCount(TextView tv, long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			this.endTimeTv = tv;
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			notifyDataSetChanged();
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Splits the remaining milliseconds into days, hours, minutes and seconds. For
			// example, 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second.
			long dayTime = millisUntilFinished / (1000 * 60 * 60 * 24);
			long hourTime = (millisUntilFinished - dayTime * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
			long minTime = (millisUntilFinished - dayTime * (1000 * 60 * 60 * 24) - hourTime * (1000 * 60 * 60)) / (1000 * 60);
			long secTime = (millisUntilFinished - dayTime * (1000 * 60 * 60 * 24) - hourTime * (1000 * 60 * 60) -
					minTime * (1000 * 60)) / 1000;
			endTimeTv.setText(dayTime + " 天 " + hourTime + " 时 " + minTime
					+ " 分 " + secTime + " 秒");
		}
	}
}
