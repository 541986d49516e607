package com.misarix.dx.adapter;

import android.content.Context;

import com.misarix.dx.data.datainfo.ActiveInfo;

import java.util.List;

/**
 * My activities: the same rows as the activity list.
 */
public class MyActiveAdapter extends ActiveListAdapter {
    public MyActiveAdapter(Context context, List<ActiveInfo> infos) {
        super(context, infos);
    }
}
