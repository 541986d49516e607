/*
 * Binds the comment screen's four views into the activity's fields and wires its clicks. inject
 * looks each view up by id as a required view, so a missing id fails with the given description.
 * It casts each view to its field's type and gives both layout buttons listeners that forward to
 * the activity's onClick. reset nulls the same four fields so the activity no longer holds the
 * views.
 */
package com.misarix.dx.venue.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.SpreadGridView;

public class VenueCommentCreateAct$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final VenueCommentCreateAct target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.pinglunLeft, "field 'pinglunLeft' and method 'onClick'");
        target.pinglunLeft = (LinearLayout)view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.pinglunRight, "field 'pinglunRight' and method 'onClick'");
        target.pinglunRight = (LinearLayout)view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onClick(v);
            }
        });
        // The text box and the grid are only stored; they get no listener here.
        target.pinglunText = (EditText) finder.findRequiredView(source, R.id.pinglunText, "field 'pinglunText'");
        view = finder.findRequiredView(source, R.id.pinglunGridView, "field 'pinglunGridView'");
        target.pinglunGridView = (SpreadGridView) view;
    }

    public static void reset(VenueCommentCreateAct target)
    {
        target.pinglunLeft = null;
        target.pinglunRight = null;
        target.pinglunText = null;
        target.pinglunGridView = null;
    }
}
