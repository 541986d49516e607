/*
 * Shows one row per venue with its name and one of two switch images chosen by channelStatus.
 * Tapping the visible image sends the venue id and an on/off flag to the CallBack supplied at
 * construction. This adapter changes no state itself; any status change must come back as new data
 * in the list followed by a refresh.
 */
package com.misarix.dx.langyalist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.langyalist.data.datainfo.PassagewayListInfo;

import java.util.List;

public class PassagewayListAdapter extends BaseAdapter {
	private final LayoutInflater mInflater;
	private final List<PassagewayListInfo> mInfos;
	/**
	 * Must be non-null, because both click listeners call it directly.
	 */
	private CallBack mCallBack;
	private Context mContext;

	public PassagewayListAdapter(Context context, List<PassagewayListInfo> infos, CallBack mCallBack) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mInfos = infos;
		this.mContext = context;
		this.mCallBack = mCallBack;
	}

	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public PassagewayListInfo getItem(int position) {
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PassagewayListInfo info = getItem(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.passagewaylistitem, parent,
					false);
			viewHolder.venueNameTv = (TextView) convertView.findViewById(R.id.venueNameTv);
			viewHolder.turnOnIv = (ImageView) convertView.findViewById(R.id.turnOnIv);
			viewHolder.turnOffIv = (ImageView) convertView.findViewById(R.id.turnOffIv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.venueNameTv.setText(info.venueName);
		// Status 0 means closed and shows turnOnIv; any other value, for example 1, counts as open
		// and shows turnOffIv. Exactly one image is visible, so a row offers only the action that
		// fits its current state.
		if (info.channelStatus == 0) {//关着
			viewHolder.turnOnIv.setVisibility(View.VISIBLE);
			viewHolder.turnOffIv.setVisibility(View.GONE);
		} else {//开着
			viewHolder.turnOffIv.setVisibility(View.VISIBLE);
			viewHolder.turnOnIv.setVisibility(View.GONE);
		}
		// The listeners are set again on every bind, so a recycled view reports the venueID of the
		// row it now shows, not an earlier one. Tapping turnOnIv sends isTurnOff=false.
		viewHolder.turnOnIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallBack.turnOffClick(false, info.venueID);
			}
		});
		viewHolder.turnOffIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping turnOffIv sends isTurnOff=true for the same venue.
				mCallBack.turnOffClick(true, info.venueID);
			}
		});

		return convertView;
	}

	private static class ViewHolder {
		TextView venueNameTv;
		ImageView turnOnIv, turnOffIv;
	}

	/**
	 * Both images report through this one method, and the boolean tells the two actions apart.
	 */
	public interface CallBack {
		void turnOffClick(boolean isTurnOff, int venueId);
	}
}
