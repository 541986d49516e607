/*
 * Binds one SignupUserInfo per row from the caller's list. That list is read live on every call,
 * so changes appear after notifyDataSetChanged. Rows are recycled through the convert view, and
 * every field is rewritten on each bind so a reused row never shows the previous person.
 */
package com.misarix.dx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.data.datainfo.SignupUserInfo;
import com.misarix.dx.other.utils.ImageLoadHelper;

import java.util.List;

/**
 * The people signed up for an activity: picture, name, phone and note.
 */
public class ActiveSignUserListAdapter extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final List<SignupUserInfo> mInfos;

    public ActiveSignUserListAdapter(Context context, List<SignupUserInfo> infos) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mInfos = infos;
    }

    @Override
    public int getCount() {
        // The caller's list must not be null.
        return mInfos.size();
    }

    @Override
    public SignupUserInfo getItem(int i) {
        return mInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row's position doubles as its id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null)
            view = mInflater.inflate(R.layout.item_signupuser, viewGroup, false);
        SignupUserInfo info = getItem(i);
        // Loads the picture from info.img into the row, with my_headerno2 passed as the default
        // image.
        ImageLoadHelper.loadPic(mContext, info.img, (ImageView) view.findViewById(R.id.ivImg), R.mipmap.my_headerno2);
        ((TextView) view.findViewById(R.id.tvName)).setText(info.username);
        ((TextView) view.findViewById(R.id.tvTel)).setText(info.tel);
        ((TextView) view.findViewById(R.id.tvRemark)).setText(info.remark);
        return view;
    }
}
