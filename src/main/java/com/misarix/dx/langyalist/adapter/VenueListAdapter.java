/*
 * Fills a popup list of venues, one TextView per row showing the venue's detailed name. A tap
 * passes the tapped view, the venue's short name and its id to the VenueCallBack given at
 * construction. The adapter only displays and forwards; choosing what happens on selection is left
 * to the callback.
 */
package com.misarix.dx.langyalist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.langyalist.data.datainfo.VenueListInfo;

import java.util.List;

public class VenueListAdapter extends BaseAdapter {
	private final LayoutInflater mInflater;
	private final List<VenueListInfo> mInfos;
	private Context mContext;
	private VenueCallBack vCallBack;

	public VenueListAdapter(Context context, List<VenueListInfo> infos,VenueCallBack vCallBack) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mInfos = infos;
		this.mContext = context;
		this.vCallBack=vCallBack;
	}

	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public VenueListInfo getItem(int position) {
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final VenueListInfo info = getItem(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.langya_venue_popupitem, parent,
					false);
			viewHolder.venueItemTv = (TextView) convertView.findViewById(R.id.venueItemTv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The row shows venueNameDetail, but the callback receives venueName, so the text passed
		// on can differ from the text the user saw.
		viewHolder.venueItemTv.setText(info.venueNameDetail);
		// Replaced on each bind so a recycled row reports the venue it currently shows. The
		// callback must be non-null, because it is called without a check.
		viewHolder.venueItemTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vCallBack.venueClick(v,info.venueName,info.venueID);
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		TextView venueItemTv;
	}

	/**
	 * The View argument is the tapped TextView.
	 */
	public interface VenueCallBack{
		void venueClick(View v,String venueName,int venueId);
	}
}
