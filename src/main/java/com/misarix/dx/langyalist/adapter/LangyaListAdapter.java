/*
 * Fills the main ranking ListView, one LangyaListInfo per row. getView reuses rows through a
 * ViewHolder and sets every field on every bind: a medal image or a styled rank label, both
 * members' head images and sex icons, the team name, the challenge button, and a styled line with
 * the remaining challenge count. Two taps are sent to the owner's CallBack with the entry's
 * rankingID: the challenge button calls isHasTeamClick, and the padded row area calls
 * goshareClick. dip2px turns dp padding into pixels.
 */
package com.misarix.dx.langyalist.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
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

public class LangyaListAdapter extends BaseAdapter {

	private final LayoutInflater	mInflater;
	private final List<LangyaListInfo> mInfos;
    private Context mContext;
    private CallBack mCallBack;
    

	/**
	 * The list is read live on every getCount and getItem call, so the owner edits it and then
	 * calls notifyDataSetChanged.
	 */
	public LangyaListAdapter(Context context, List<LangyaListInfo> infos, CallBack callBack) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInfos = infos;
        mContext = context;
        mCallBack = callBack;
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
	 * Reused rows keep their state from the last entry they showed, so each branch below sets both
	 * visibility and content and leaves nothing from the earlier entry.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		final LangyaListInfo info = getItem(position);
		ViewHolder viewHolder;

        if (convertView == null) 
        {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.langyalistitemone, parent, false);

            viewHolder.numIv = (ImageView)  convertView.findViewById(R.id.numIv);
            viewHolder.numTv = (TextView)  convertView.findViewById(R.id.numTv);
            viewHolder.teamNameTv = (TextView)  convertView.findViewById(R.id.teamNameTv);
            viewHolder.captainIv = (ImageView)  convertView.findViewById(R.id.captainIv);
            viewHolder.partnerIv = (ImageView)  convertView.findViewById(R.id.partnerIv);
            viewHolder.captainsexIv = (ImageView)  convertView.findViewById(R.id.captainsexIv);
            viewHolder.partnersexIv = (ImageView)  convertView.findViewById(R.id.partnersexIv);
            viewHolder.challengeTv = (TextView)  convertView.findViewById(R.id.challengeTv);
            viewHolder.contentTv = (TextView)  convertView.findViewById(R.id.contentTv);
            viewHolder.paddingLayout = (LinearLayout)  convertView.findViewById(R.id.paddingLayout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
           
        }
        // A rank below 10 gets 20 dp of left padding and any other rank gets 5 dp.
        if(info.ranking<10){
        	viewHolder
        	.paddingLayout.setPadding(dip2px(mContext, 20),0, 0, 0);
        }else{
        	viewHolder
        	.paddingLayout.setPadding(dip2px(mContext, 5),0, 0, 0);
        }
        // Ranks 1, 2 and 3 show a gold, silver or bronze image and hide the text label; every
        // other rank hides the image and shows the text label.
        if(info.ranking==1){
        	viewHolder.numIv.setVisibility(View.VISIBLE);
        	viewHolder.numTv.setVisibility(View.GONE);
        	viewHolder.numIv.setImageResource(R.mipmap.ic_list_gold_medal);
        	
        }else if(info.ranking==2){
        	viewHolder.numIv.setVisibility(View.VISIBLE);
        	viewHolder.numTv.setVisibility(View.GONE);
        	viewHolder.numIv.setImageResource(R.mipmap.ic_list_silver_medal);
        	
        }else if(info.ranking==3){
        	viewHolder.numIv.setVisibility(View.VISIBLE);
        	viewHolder.numTv.setVisibility(View.GONE);
        	viewHolder.numIv.setImageResource(R.mipmap.ic_list_bronze_medal);
        	
        }else{
        	viewHolder.numIv.setVisibility(View.GONE);
        	viewHolder.numTv.setVisibility(View.VISIBLE);
        	 // The rank follows a two-character prefix, so for rank 7 the number style covers
        	 // index 2..3, and for rank 24 it covers 2..4.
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
        	
        }
        
       
		// Both head images are loaded from a fixed host prefix plus the relative path in the info,
		// and the partner URL is also written to the log.
		ImageLoadHelper.loadPicWithHead(mContext, "http://image.sportsapp.example/app/"+info.captainImgUrl, viewHolder.captainIv);
		ImageLoadHelper.loadPicWithHead(mContext, "http://image.sportsapp.example/app/"+info.partnerImgUrl, viewHolder.partnerIv);
		Log.e("partner", "http://image.sportsapp.example/app/"+info.partnerImgUrl);
        // A sex value of 0 selects the female icon; any other value selects the male icon.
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
         // With zero challenges left, the button is disabled and gets the first background and
         // grey text; any other count enables it with the second background and orange text.
         if(info.remainingChallengesNum==0){
         	viewHolder.
            challengeTv.setEnabled(false);
         	viewHolder.
             challengeTv.setBackgroundResource(R.drawable.btn_challengeone_backgroud);
             viewHolder.
             challengeTv.setText(Html.fromHtml("<font color='#939393'>即将开战</font>"));
         	
         }else{
         	viewHolder.
            challengeTv.setEnabled(true);
            viewHolder.
            challengeTv.setBackgroundResource(R.drawable.btn_challengetwo_backgroud);
            viewHolder.
            challengeTv.setText(Html.fromHtml("<font color='#f95e00'>挑战</font>"));
         }

        // The fixed prefix has 4 characters, so the count starts at index 4 and the 5-character
        // suffix follows it. For a count of 3 the string is 10 characters long, so the number
        // style covers 4..5 and the suffix 5..10. For 12 the string is 11 characters long, so they
        // cover 4..6 and 6..11.
        SpannableString styledText = new SpannableString("还能接受"+info.remainingChallengesNum+"支队伍挑战");
        if(info.remainingChallengesNum<10){
        	styledText.setSpan(new TextAppearanceSpan(mContext, R.style.langyaContent), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
        	styledText.setSpan(new TextAppearanceSpan(mContext, R.style.num), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
        	styledText.setSpan(new TextAppearanceSpan(mContext, R.style.langyaContent), 5, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
        	viewHolder.contentTv.setText(styledText, TextView.BufferType.SPANNABLE);
        }else{
        	styledText.setSpan(new TextAppearanceSpan(mContext, R.style.langyaContent), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
        	 styledText.setSpan(new TextAppearanceSpan(mContext, R.style.num), 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
         	styledText.setSpan(new TextAppearanceSpan(mContext, R.style.langyaContent), 6, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
         	viewHolder.contentTv.setText(styledText, TextView.BufferType.SPANNABLE);
        }
        

        viewHolder.challengeTv.setTag(position);

        // Listeners are created on each bind and capture this row's info, so a recycled row always
        // reports its current entry.
        viewHolder.challengeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mCallBack.isHasTeamClick(info.rankingID);
              
            }
        });
        // The padded row area, not the whole row view, starts the share action.
        viewHolder.paddingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mCallBack.goshareClick(info.rankingID);
              
            }
        });

		return convertView;
	}


    public interface CallBack {
        void isHasTeamClick(int id);
        void goshareClick(int id);
    }

    private static class ViewHolder {
		ImageView numIv;
		TextView numTv;
		TextView teamNameTv;
		ImageView captainIv;
		ImageView partnerIv;
		ImageView captainsexIv;
		ImageView partnersexIv;
		TextView challengeTv;
		TextView contentTv;
		LinearLayout paddingLayout;
    }
    
    /**
     * Rounds to the nearest pixel: 20 dp at density 2.75 gives 55 + 0.5 = 55.5, which becomes 55.
     */
    public static int dip2px(Context context, float dpValue) {  
    	  final float scale = context.getResources().getDisplayMetrics().density;  
    	  return (int) (dpValue * scale + 0.5f);  
    	 }  
}
