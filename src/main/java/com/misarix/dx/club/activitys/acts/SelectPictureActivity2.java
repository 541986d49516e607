package com.misarix.dx.club.activitys.acts;

import android.os.Bundle;

import com.misarix.dx.venue.activitys.SelectPictureActivity;

/**
 * The gallery picker for a single picture (activity cover, certification photos): it returns
 * "intent_selected_picture" like SelectPictureActivity, holding at most one path.
 */
public class SelectPictureActivity2 extends SelectPictureActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("intent_max_num", 1);
        super.onCreate(savedInstanceState);
    }
}
