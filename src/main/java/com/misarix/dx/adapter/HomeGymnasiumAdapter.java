package com.misarix.dx.adapter;

import android.content.Context;

import com.misarix.dx.data.datainfo.GymnasiumInfo;
import com.misarix.dx.tools.AsyncImageLoader;

import java.util.List;

/**
 * The venues of the older home page: the same rows as the venue list.
 */
public class HomeGymnasiumAdapter extends GymnasiumListAdapter {
    public HomeGymnasiumAdapter(Context context, List<GymnasiumInfo> infos, AsyncImageLoader asyncImageLoader) {
        super(context, infos, asyncImageLoader);
    }
}
