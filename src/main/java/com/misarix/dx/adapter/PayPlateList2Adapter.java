/*
 * Lists payment platforms as single-choice rows and stores the chosen one in public fields that
 * the caller reads back. getView binds each PaymentTerm's logo, name and selection icon, and for
 * some payment types it also shows discount texts and a balance. Tapping a row copies that term's
 * payment type, amount, balance and card number into paymentplatform, paymentAmount,
 * accountBalance and userCardNo. It then marks only that term as checked, redraws the list and
 * calls CallBack.itemClick, so the callback already sees the new values.
 */
package com.misarix.dx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.refactoring.data.datainfo.AppPaymentInfo;
import com.misarix.dx.utils.StrUtil;

import java.util.List;

/**
 * Describe:支付平台
 */
public class PayPlateList2Adapter extends BaseAdapter {
	/**
	 * These four fields keep their defaults (0.0, 0.0, null, -1) until a row is tapped.
	 */
	public Double paymentAmount = 0.0;//实际支付金额
	public Double accountBalance = 0.0;//余额
	public Long userCardNo = null;//卡番号码
	public Integer paymentplatform = -1;//支付平台

	private final List<AppPaymentInfo.PaymentTerm> mInfos;
	private final Context mContext;
	private final LayoutInflater mInflater;
	/**
	 * Must not be null, because every row tap calls it directly.
	 */
	CallBack mCallBack;

	public interface CallBack {
		void itemClick();
	}

	public PayPlateList2Adapter(Context context, List<AppPaymentInfo.PaymentTerm> datas, CallBack callBack) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInfos = datas;

		mContext = context;
		mCallBack = callBack;
	}

	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public AppPaymentInfo.PaymentTerm getItem(int position) {
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final AppPaymentInfo.PaymentTerm info = getItem(position);
		ViewHolder holder;

		// A row is inflated only when there is nothing to recycle; otherwise the cached ViewHolder
		// from the tag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_payplate_list2, parent, false);

			holder.vItem = (LinearLayout) convertView.findViewById(R.id.vItem);
			holder.ivImg = (ImageView) convertView.findViewById(R.id.ivImg);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.discountTv = (TextView) convertView.findViewById(R.id.discountTv);
			holder.maxDiscountTv = (TextView) convertView.findViewById(R.id.maxDiscountTv);
			holder.accountBalanceTv = (TextView) convertView.findViewById(R.id.accountBalanceTv);
			holder.orderSelIv = (ImageView) convertView.findViewById(R.id.orderSelIv);


			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The icon follows isChecked. After any tap, the click handler leaves exactly one term
		// checked.
		if (info.isChecked) {
			holder.orderSelIv.setImageResource(R.mipmap.order_btn_sel);
		} else {
			holder.orderSelIv.setImageResource(R.mipmap.order_btn_unsel);
		}

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.vItem:
						paymentplatform = info.getPaymentType();
						// The loop sets the tapped term and clears all the others, which keeps the
						// choice single. notifyDataSetChanged then rebinds the visible rows so
						// their icons update before itemClick runs.
						for (int i = 0; i < mInfos.size(); i++) {
							if (i == position) {
								paymentAmount = info.getPaymentAmount();//实际支付金额
								// A null balance is stored as 0, so accountBalance stays non-null
								// after a tap.
								accountBalance=info.getAccountBalance()==null?0d:info.getAccountBalance();//余额
								userCardNo=info.getUserCardNo();//卡番号码
								mInfos.get(i).isChecked = true;
							} else {
								mInfos.get(i).isChecked = false;
							}
						}
						notifyDataSetChanged();
						mCallBack.itemClick();
						break;
				}
			}
		};
		// The logo address is a fixed base followed by getPlatformLogo.
		ImageLoadHelper.loadPic(mContext, "http://image.example/app/" + info.getPlatformLogo(), holder.ivImg,R.mipmap.my_headerno2);
		holder.tvName.setText(info.getPlatformName());
		// Only payment type 5 can show the discount-rate and max-discount texts, and each is
		// hidden when its description is null or empty. Other types hide both, which also clears
		// them on rows recycled from a type-5 term.
		if (info.getPaymentType() == 5) {
			//打折率
			if (info.getDiscountRateDesc() == null || info.getDiscountRateDesc().equals("")) {
				holder.discountTv.setVisibility(View.GONE);
			} else {
				holder.discountTv.setVisibility(View.VISIBLE);
				holder.discountTv.setText(info.getDiscountRateDesc());
			}
			//优惠金额描述
			if (info.getMaxDiscountDesc() == null || info.getMaxDiscountDesc().equals("")) {
				holder.maxDiscountTv.setVisibility(View.GONE);
			} else {
				holder.maxDiscountTv.setVisibility(View.VISIBLE);
				holder.maxDiscountTv.setText(info.getMaxDiscountDesc());
			}
		} else {
			holder.discountTv.setVisibility(View.GONE);
			holder.maxDiscountTv.setVisibility(View.GONE);
		}
		//余额
		if (info.getPaymentType() == 4 || info.getPaymentType() == 5) {
			holder.accountBalanceTv.setVisibility(View.VISIBLE);
			holder.accountBalanceTv.setText("余额: " + StrUtil.getDoubleStr(info.getAccountBalance()) + "元");
		} else {
			holder.accountBalanceTv.setVisibility(View.INVISIBLE);
		}
		holder.vItem.setOnClickListener(listener);

		return convertView;
	}

	private static class ViewHolder {
		LinearLayout vItem;
		ImageView ivImg;
		TextView tvName;
		TextView discountTv;
		TextView maxDiscountTv;
		TextView accountBalanceTv;
		ImageView orderSelIv;
	}
}
