package com.misarix.dx.adapter;

import android.content.Context;

import com.misarix.dx.data.datainfo.MsgInfo;

import java.util.List;

/**
 * The messages of one category: the same rows as the message list.
 */
public class MsgListAdapter extends Msg2ListAdapter {
    public MsgListAdapter(Context context, List<MsgInfo> infos) {
        super(context, infos);
    }
}
