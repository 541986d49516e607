/*
 * Lays out a city list two per row for a ListView and reports the tapped city's ID through
 * CallBack.cityClick. getCount turns the flat list size into a row count, and getView maps row p
 * to list indices 2p and 2p+1, filling the left and right text views from them. When the list has
 * an odd size, the right cell of the last row is made invisible.
 */
package com.misarix.dx.langyalist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.langyalist.data.datainfo.CityInfo;

import java.util.List;

public class LangyaListCityAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	private final List<CityInfo> mInfos;
	private Context mContext;
	private CallBack mCallBack;
	private int count;

	public LangyaListCityAdapter(Context context, List<CityInfo> infos, CallBack callBack) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInfos = infos;
        mContext = context;
        mCallBack = callBack;
	}

	// Two cities per row
	public int getCount() {
		// Row count is the size divided by two, rounded up: 5 cities give 2, plus 1 for the
		// remainder, so 3 rows.
		count = mInfos.size()/2;
		if((mInfos.size()%2)>0){
			count+=1;
		}
		return count;
	}

	/**
	 * Indexes the flat city list directly, not by row.
	 */
	public CityInfo getItem(int position) {
		return mInfos.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

        if (convertView == null) 
        {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.langyalistcityitem, parent, false);
            viewHolder.city01Tv = (TextView)  convertView.findViewById(R.id.city01Tv);
            viewHolder.city02Tv = (TextView)  convertView.findViewById(R.id.city02Tv);
            convertView.setTag(viewHolder);
        } else {
           viewHolder = (ViewHolder) convertView.getTag();
           
        }
        
        // Pass j=0 fills the left cell from index 2p, and pass j=1 fills the right cell from index
        // 2p+1.
        for (int j = 0; j < 2; j++) {
        	int m = position*2;
        	m=m+j;
        	
        	// With an odd size, only the last row's right pass reaches m == size. For 5 cities,
        	// row 2 has m = 4 for the left cell and m = 5 for the right, so the right cell goes
        	// invisible and keeps its space. Every other pass makes it visible again, which resets
        	// a recycled row.
        	if((mInfos.size()%2)>0){
        		if(m==mInfos.size()){
        			viewHolder.city02Tv.setVisibility(View.INVISIBLE);
        		}else{
        			viewHolder.city02Tv.setVisibility(View.VISIBLE);
        		}
        		if(m<mInfos.size()){
        			final CityInfo info = mInfos.get(m);
        			if(j==0){
        				 viewHolder.city01Tv.setText(info.cityName);
        				 viewHolder.city01Tv.setOnClickListener(new View.OnClickListener() {
        						
        						@Override
        						public void onClick(View v) {
        							mCallBack.cityClick(info.cityID);
        						}
        					});
        			}else{
        				 viewHolder.city02Tv.setText(info.cityName);
        				 viewHolder.city02Tv.setOnClickListener(new View.OnClickListener() {
        						
        						@Override
        						public void onClick(View v) {
        							mCallBack.cityClick(info.cityID);
        						}
        					});
        			}
				}
        		
			}else{
				// With an even size, both indices of every row are within the list, so no bounds
				// check or visibility change is needed here.
				final CityInfo info = mInfos.get(m);
				if(j==0){
   				 viewHolder.city01Tv.setText(info.cityName);
   				viewHolder.city01Tv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mCallBack.cityClick(info.cityID);
					}
				});
       			}else{
       				 viewHolder.city02Tv.setText(info.cityName);
       					viewHolder.city02Tv.setOnClickListener(new View.OnClickListener() {
    					
    					@Override
    					public void onClick(View v) {
    						mCallBack.cityClick(info.cityID);
    					}
    				});
       			}
			}
        
			
		}
		
		
        
		return convertView;
	}


	private static class ViewHolder {
		TextView city01Tv;
		TextView city02Tv;
	}

	public interface CallBack {
		void cityClick(int id);
    }

}
