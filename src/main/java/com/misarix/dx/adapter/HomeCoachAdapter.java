package com.misarix.dx.adapter;

import android.content.Context;

import com.misarix.dx.data.datainfo.CoachInfo;
import com.misarix.dx.tools.AsyncImageLoader;

import java.util.List;

/**
 * The coaches of the older home page: the same rows as the coach list.
 */
public class HomeCoachAdapter extends CoachListAdapter {
    public HomeCoachAdapter(Context context, List<CoachInfo> infos, AsyncImageLoader asyncImageLoader) {
        super(context, infos);
    }
}
