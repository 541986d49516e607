/*
 * Lists the team members of a match entry, each with a name and a role label. A delete control is
 * shown and row taps open an edit page only while the public enrollstatecode is 2 or 5. Every bind
 * and every click reads enrollstatecode, so the caller sets it, and after changing it calls
 * notifyDataSetChanged to refresh the delete visibility. A row tap opens WebViewCodeAct with an
 * edit address built from the member's enrolluserid and the current user's token. A delete tap
 * passes the member to the Context when it implements IMatch4TeamMemClick.
 */
package com.misarix.dx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.WebViewCodeAct;
import com.misarix.dx.data.datainfo.Match4MemInfo;
import com.misarix.dx.data.datainfo.PassInfo;
import com.misarix.dx.iinterface.IMatch4TeamMemClick;
import com.misarix.dx.tools.AsyncImageLoader;

import java.util.List;

public class Match4TeamMemberAdapter extends BaseAdapter{

    /**
     * Only 2 and 5 turn on deleting and editing; any other value, including the default 0, turns
     * both off.
     */
    public int enrollstatecode;

    private final LayoutInflater mInflater;

    private final List<Match4MemInfo> mInfos;
    private final Context mContext;

    private AsyncImageLoader mLoader;

    public Match4TeamMemberAdapter(Context context, List<Match4MemInfo> infos, AsyncImageLoader asyncLoader) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mInfos = infos;
        this.mContext = context;
        mLoader = asyncLoader;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public Match4MemInfo getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Match4MemInfo info = getItem(position);
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_match4teammember_list, parent,
                    false);
            viewHolder.vItem = (LinearLayout) convertView.findViewById(R.id.vItem);
            viewHolder.ivHeader = (ImageView) convertView.findViewById(R.id.ivHeader);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
            viewHolder.tvDel = (TextView) convertView.findViewById(R.id.tvDel);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // One listener per bind serves both the row and the delete button and tells them apart by
        // view id; it captures this row's record.
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.vItem:
                        // The check runs again at click time, so a change to enrollstatecode
                        // applies to taps even on rows not yet redrawn.
                        if (enrollstatecode == 2 || enrollstatecode == 5){
                            Intent intent = new Intent(mContext, WebViewCodeAct.class);
                            PassInfo passInfo = new PassInfo();
                            passInfo.title = "编辑队员信息";
                            // The address ends with the member's enrolluserid and the token from
                            // the application's userInfo, which must be non-null when the row is
                            // tapped.
                            passInfo.value = "https://apimatch.matchapp.example/matchService/app/"
                                    + "/editPlayer?" + "enrolluserid=" + info.enrolluserid + "&token=" + MyApplication.getInstance().userInfo.token;
                            intent.putExtra("PassInfo", passInfo);
                            mContext.startActivity(intent);
                        }
                        break;
                    case R.id.tvDel:
                        // When the Context does not implement the interface, delete taps do
                        // nothing. Removing the member from the list is left to the receiver.
                        if (mContext instanceof IMatch4TeamMemClick){
                            ((IMatch4TeamMemClick) mContext).onMatch4TeamMemDel(info);
                        }
                        break;
                }
            }
        };
        // Visibility is set on every bind because recycled rows keep whatever state they had
        // before.
        if (enrollstatecode == 2 || enrollstatecode == 5){
            viewHolder.tvDel.setVisibility(View.VISIBLE);
        } else{
            viewHolder.tvDel.setVisibility(View.GONE);
        }
        viewHolder.tvName.setText(info.username);
        // usertype 0, 1 and 2 each map to one fixed role label; no other value writes the status
        // text.
        if (info.usertype == 0){
            viewHolder.tvStatus.setText("教练");
        } else if (info.usertype == 1){
            viewHolder.tvStatus.setText("领队");
        } else if (info.usertype == 2){
            viewHolder.tvStatus.setText("运动员");
        }

        viewHolder.vItem.setOnClickListener(onClickListener);
        viewHolder.tvDel.setOnClickListener(onClickListener);

        return convertView;
    }


    private static class ViewHolder {
        ImageView ivHeader;
        TextView tvName;
        TextView tvStatus;
        TextView tvDel;
        LinearLayout vItem;
    }
}
