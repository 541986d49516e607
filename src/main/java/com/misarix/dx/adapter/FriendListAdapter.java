/*
 * Binds a list of FriendInfo friends to rows with an avatar and a name. A tap opens an
 * instant-message chat with that friend, but only when the context is an Activity, the app login
 * check passes and the chat service reports a session; with no chat session it sends the user to
 * login. A long press hands the friend's userid to the optional iShowPopListCenter callback, which
 * the owner sets after construction.
 */
package com.misarix.dx.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.data.datainfo.FriendInfo;
import com.misarix.dx.iinterface.IShowPopListCenter;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.ChatUtil;
import com.misarix.dx.utils.ViewUtil;

import java.util.List;

public class FriendListAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<FriendInfo> mInfos;
    private final Context mContext;
    public int sporttype = -99;
    /**
     * May stay null; the long-press handler checks it before use.
     */
    public IShowPopListCenter iShowPopListCenter;

    public FriendListAdapter(Context context, List<FriendInfo> infos) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mInfos = infos;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public FriendInfo getItem(int i) {
        return mInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Declared final so both listeners created below capture the item of this position, not
        // that of an earlier bind of a recycled row.
        final FriendInfo info = getItem(i);

        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            // Child views are found once per new row and cached as the tag for recycled rows.
            view = mInflater.inflate(R.layout.item_friend_list, viewGroup, false);

            holder.vItem = (LinearLayout) view.findViewById(R.id.vItem);
            holder.ivHeader = (ImageView) view.findViewById(R.id.ivHeader);
            holder.tvName = (TextView) view.findViewById(R.id.tvName);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.vItem: {
                        // The login helpers and startIMChat need an Activity, so with any other
                        // context a tap does nothing.
                        if (mContext instanceof Activity) {
                            if (ViewUtil.isLogin((Activity) mContext, 998, 0)) {
                                // Reached only after the app login check passes; a missing chat
                                // session then leads back to the login screen with the same two
                                // arguments.
                                if (ChatUtil.isLogin()) {
                                    ChatUtil.startIMChat((Activity) mContext, info.imuserid, info.imappkey);
                                }else{
                                    ViewUtil.toLogin((Activity) mContext, 998, 0);
                                }
                            }
                        }
                    }
                    break;

                }
            }
        };

        // Unlike the comment adapters, the avatar path is used as given, with no host prefix.
        ImageLoadHelper.loadPic(mContext, info.img, holder.ivHeader, R.mipmap.img_no_16_9);
        holder.tvName.setText(info.username);

        // Listeners are set again on every bind, replacing those left from the row's previous
        // item.
        holder.vItem.setOnClickListener(listener);

        holder.vItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (iShowPopListCenter != null)
                    iShowPopListCenter.showPopListCenter(info.userid);

                // Returning true consumes the long press, so the tap handler does not also run;
                // this holds even when no callback is set.
                return true;
            }
        });

        return view;
    }

    /**
     * Caches the row's three child views.
     */
    private static class ViewHolder {
        LinearLayout vItem;
        ImageView ivHeader;
        TextView tvName;
    }
}
