/*
 * Builds a JCVideoPlayerStandard as the whole content view, loads the intent's stream into it and
 * starts playback at once. Back presses and pause both go through the player library's static
 * calls.
 */
package com.misarix.dx.venue.activitys;

import android.os.Bundle;

import com.misarix.dx.BaseAct;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Plays a live stream (a venue's or a training's camera): extras "title" and "url".
 */
public class DirectSeedingActivity extends BaseAct {
    private JCVideoPlayerStandard player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        player = new JCVideoPlayerStandard(this);
        setContentView(player);
        player.setUp(getIntent().getStringExtra("url"), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, getIntent().getStringExtra("title"));
        // Simulates a tap on the start button so playback begins with no user action. It must come
        // after setUp, which gives the player its url.
        player.startButton.performClick();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player library handled the press itself, and then the
        // screen stays open.
        if (JCVideoPlayer.backPress())
            return;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }
}
