/*
 * Fills a ListView with ranked team rows: each row shows the rank label, both members' head images
 * and sex icons, and the team name. getView inflates or reuses a row through a ViewHolder and
 * rebinds every field from the LangyaListInfo at that position. A tap on a row's share text calls
 * the owner's CallBack with that entry's rankingID. dip2px turns the dp padding values into pixels
 * for the current screen.
 */
package com.misarix.dx.langyalist.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.langyalist.data.datainfo.LangyaListInfo;
import com.misarix.dx.other.utils.ImageLoadHelper;

import java.util.List;

public class HistoryListDetailsAdapter extends BaseAdapter {

	private final LayoutInflater	mInflater;
	private final List<LangyaListInfo> mInfos;
    private Context mContext;
    private CallBack mCallBack;
    

	/**
	 * The list is kept as given and read on each getCount and getItem call, so the owner changes
	 * it and then notifies the adapter.
	 */
	public HistoryListDetailsAdapter(Context context, List<LangyaListInfo> infos, CallBack mCallBack) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInfos = infos;
        mContext = context;
        this.mCallBack = mCallBack;
	}

	public int getCount() {
		return mInfos.size();
	}

	public LangyaListInfo getItem(int position) {
		return mInfos.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled convertView already carries its ViewHolder as a tag, so findViewById runs only
	 * when a row is first inflated.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		final LangyaListInfo info = getItem(position);
		ViewHolder viewHolder;

        if (convertView == null) 
        {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.historylistdetailsitem, parent, false);

            viewHolder.numTv = (TextView)  convertView.findViewById(R.id.numTv);
            viewHolder.teamNameTv = (TextView)  convertView.findViewById(R.id.teamNameTv);
            viewHolder.captainIv = (ImageView)  convertView.findViewById(R.id.captainIv);
            viewHolder.partnerIv = (ImageView)  convertView.findViewById(R.id.partnerIv);
            viewHolder.captainsexIv = (ImageView)  convertView.findViewById(R.id.captainsexIv);
            viewHolder.partnersexIv = (ImageView)  convertView.findViewById(R.id.partnersexIv);
            viewHolder.shareTv = (TextView)  convertView.findViewById(R.id.shareTv);
            viewHolder.paddingLayout = (LinearLayout)  convertView.findViewById(R.id.paddingLayout);
            

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
           
        }
        // Ranks below 10 get 20 dp of left padding and the rest get 5 dp, which shifts the
        // narrower one-digit label.
        if(info.ranking<10){
        	viewHolder
        	.paddingLayout.setPadding(dip2px(mContext, 20),0, 0, 0);
        }else{
        	viewHolder
        	.paddingLayout.setPadding(dip2px(mContext, 5),0, 0, 0);
        }

        // The label is a two-character prefix followed by the rank, so the number starts at index
        // 2. Rank 7 gives "排名7" with the number style on 2..3; rank 15 gives "排名15" with it on
        // 2..4. From 100 up, only the first two digits take that style.
        SpannableString styledText = new SpannableString("排名"+info.ranking);
        if(info.ranking<10){
        	 styledText.setSpan(new TextAppearanceSpan(mContext, R.style.langyaContent), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
             styledText.setSpan(new TextAppearanceSpan(mContext, R.style.langyaNum), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
            viewHolder.numTv.setText(styledText, TextView.BufferType.SPANNABLE);
        }else{
        	styledText.setSpan(new TextAppearanceSpan(mContext, R.style.langyaContent), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
            styledText.setSpan(new TextAppearanceSpan(mContext, R.style.langyaNum), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
            viewHolder.numTv.setText(styledText, TextView.BufferType.SPANNABLE);
        }

        
        


      
		// Each image path from the info is appended to a fixed host prefix and loaded into the
		// view through ImageLoadHelper.
		ImageLoadHelper.loadPicWithHead(mContext, "http://image.sportsapp.example/app/"+info.captainImgUrl, viewHolder.captainIv);
		ImageLoadHelper.loadPicWithHead(mContext, "http://image.sportsapp.example/app/"+info.partnerImgUrl, viewHolder.partnerIv);
		 // A sex value of 0 shows the female icon; any other value shows the male icon.
		 if (info.captainSex==0){
	        	viewHolder.
	        	captainsexIv.setImageResource(R.mipmap.ic_female2);
	        }else{
	        	viewHolder.
	        	captainsexIv.setImageResource(R.mipmap.ic_man2);
	        }
	        if (info.partnerSex==0){
	        	viewHolder.
	        	partnersexIv.setImageResource(R.mipmap.ic_female2);
	        }else{
	        	viewHolder.
	        	partnersexIv.setImageResource(R.mipmap.ic_man2);
	        }
         viewHolder.
         teamNameTv.setText(info.teamName);




         // The listener is set again on every bind, so a recycled row reports the rankingID of the
         // entry it now shows.
         viewHolder.shareTv.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
            	 mCallBack.goshareClick(info.rankingID);
             }
         });



		return convertView;
	}



	public interface CallBack {
        void goshareClick(int id);
    }

    private static class ViewHolder {
    	TextView numTv;
		TextView teamNameTv;
		ImageView captainIv;
		ImageView partnerIv;
		ImageView captainsexIv;
		ImageView partnersexIv;
		TextView shareTv;
		LinearLayout paddingLayout;
    }
    
    /**
     * The result is rounded to the nearest pixel: 5 dp at density 1.5 gives 7.5 + 0.5 = 8.0, which
     * becomes 8.
     */
    public static int dip2px(Context context, float dpValue) {  
    	  final float scale = context.getResources().getDisplayMetrics().density;  
    	  return (int) (dpValue * scale + 0.5f);  
    	 }  
}
