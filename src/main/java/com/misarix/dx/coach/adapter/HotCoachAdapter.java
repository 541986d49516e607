/*
 * Shows hot coaches with exactly the row binding of CoachListAdapter; nothing is overridden.
 */
package com.misarix.dx.coach.adapter;

import android.content.Context;

/**
 * 热门教练列表adapter：行与教练列表相同
 */
public class HotCoachAdapter extends CoachListAdapter {
    public HotCoachAdapter(Context context) {
        super(context);
    }
}
