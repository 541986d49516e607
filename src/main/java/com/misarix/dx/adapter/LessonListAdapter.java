package com.misarix.dx.adapter;

import android.content.Context;

import com.misarix.dx.data.datainfo.LessonInfo;

import java.util.List;

/**
 * The lesson list: the same rows as a coach's lessons.
 */
public class LessonListAdapter extends CoachLessonListAdapter {
    public LessonListAdapter(Context context, List<LessonInfo> infos) {
        super(context, infos);
    }
}
