/*
 * Shows historical members in a RecyclerView with a tap-to-toggle checkmark, and collects the
 * chosen member IDs in selectedList, which callers read through getSelectedList. Selection is kept
 * in two places, the selected flag on each info object and the ID list. Binding copies membership
 * in the list onto the flag, and each tap updates both and then redraws every row. Sex code 1 is
 * shown as 男 and any other value as 女, while identity card and phone pass through
 * MyHelpUtils.formatCode before display.
 */
package com.misarix.dx.match.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.match.data.MatchOfHistoryMemberInfo;
import com.misarix.dx.refactoring.utils.MyHelpUtils;

import java.util.ArrayList;

public class MatchOfHistoryMemberAdapter extends RecyclerView.Adapter<MatchOfHistoryMemberAdapter.ViewHolder> {
    private Context context;
    private ArrayList<MatchOfHistoryMemberInfo> mList;
    /**
     * IDs of chosen members. A tap that turns a member on adds its ID, and the tap that turns it
     * off removes it, so taps alone never add the same ID twice.
     */
    private ArrayList<Long> selectedList = new ArrayList<>();

    public MatchOfHistoryMemberAdapter(Context context, ArrayList<MatchOfHistoryMemberInfo> mList){
        this.context = context;
        this.mList = mList;
    }

    /**
     * Returns the live list, not a copy, so the caller sees later taps and any change it makes
     * shows up at the next bind.
     */
    public ArrayList<Long> getSelectedList(){
        return selectedList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_of_history_member_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final MatchOfHistoryMemberInfo mInfo = mList.get(position);
        holder.nameTv.setText(mInfo.getName());
        if(mInfo.getSex()==1){
            holder.sexTv.setText("男");
        }else{
            holder.sexTv.setText("女");
        }
        holder.cardTypeTv.setText(mInfo.getIdCardTypeName());
        holder.idcardTv.setText(MyHelpUtils.formatCode(mInfo.getIdentityCard()));
        holder.telTv.setText(MyHelpUtils.formatCode(mInfo.getTel()));
        // This only ever raises the flag. A member whose ID is in the list is marked selected, but
        // a member absent from the list keeps whatever flag its info object already carried.
        if(selectedList.contains(mInfo.getMemberID())){
            mInfo.setSelected(true);
        }
        if(mInfo.isSelected()){
            holder.selectedIv.setImageResource(R.mipmap.club_btn_sel);
        }else{
            holder.selectedIv.setImageResource(R.mipmap.club_btn_unsel);
        }
        holder.selectMemberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mInfo.isSelected()){
                    // The ID is boxed, so this removes by value, matching the member ID, not by
                    // index.
                    if(selectedList.contains(mInfo.getMemberID())){
                        selectedList.remove(mInfo.getMemberID());
                    }
                    mInfo.setSelected(false);
                }else{
                    selectedList.add(mInfo.getMemberID());
                    mInfo.setSelected(true);
                }
                // A full refresh rather than a single-item change, so every visible row rebinds
                // its icon from the updated flags.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the row's views once, at creation, so each bind avoids repeated findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout selectMemberLayout;
        public ImageView selectedIv;
        public TextView nameTv;
        public TextView sexTv;
        public TextView idcardTv;
        public TextView cardTypeTv;
        public TextView telTv;


        public ViewHolder(final View view){
            super(view);
            selectMemberLayout=(LinearLayout) view.findViewById(R.id.selectMemberLayout);
            selectedIv=(ImageView) view.findViewById(R.id.selectedIv);
            nameTv=(TextView) view.findViewById(R.id.nameTv);
            sexTv=(TextView) view.findViewById(R.id.sexTv);
            idcardTv=(TextView) view.findViewById(R.id.idcardTv);
            cardTypeTv=(TextView) view.findViewById(R.id.cardTypeTv);
            telTv=(TextView) view.findViewById(R.id.telTv);
        }
    }

    public interface CallBack {
        void itemClick(ArrayList<MatchOfHistoryMemberInfo> mList);
    }
    private CallBack mCallback;
}
