package com.misarix.dx.venue.interfaces;

import android.view.View;

import com.misarix.dx.venue.models.VenueCommentVo;

/**
 * What a comment row asks its screen to do: like a comment, or reply to it (sub is the reply being
 * answered, or null).
 */
public interface CommentInterface {
    void praise(String id, int position);

    void commentCreate(View view, String id, int position, VenueCommentVo.SubCommentListBean sub);
}
