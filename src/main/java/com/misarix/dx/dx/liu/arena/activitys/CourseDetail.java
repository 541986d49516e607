/*
 * Activity that only runs the base class's creation and sets no layout of its own.
 */
package com.misarix.dx.dx.liu.arena.activitys;

import android.os.Bundle;

import com.misarix.dx.BaseAct;

public class CourseDetail extends BaseAct {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
