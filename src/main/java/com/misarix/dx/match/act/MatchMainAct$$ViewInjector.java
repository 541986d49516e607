/*
 * Binds MatchMainAct's view fields to views found in the given source through ButterKnife's
 * Finder, and sets up click handling. Each lookup is required, so a missing id fails with the
 * quoted field description, and each found view is cast to its field's type. The six clickable
 * views (the sign-up button and five section rows) get listeners that forward to target.onClick,
 * which switches on the view id. reset sets all eleven fields back to null.
 */
package com.misarix.dx.match.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class MatchMainAct$$ViewInjector
{
    /**
     * Each lookup assigns one field and does not depend on the others. target is final so the
     * anonymous listeners can capture it and call back into the activity.
     */
    public static void inject(ButterKnife.Finder finder, final MatchMainAct target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.match_ll_process_time, "field 'matchLlProcessTime'");
        // If the layout holds a view of another class under this id, the cast raises
        // ClassCastException here.
        target.matchLlProcessTime = (LinearLayout) view;
        // The description string names both the field and the click method. It only appears in the
        // error raised when the view is absent.
        view = finder.findRequiredView(source, R.id.item_btn_apply, "field 'itemBtnApply' and method 'onClick'");
        target.itemBtnApply = (LinearLayout) view;
        view.setOnClickListener(
            new View.OnClickListener()
            {
                @Override
                public void onClick(android.view.View p0)
                {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.matchMessage, "field 'matchMessage' and method 'onClick'");
        target.matchMessage = (RelativeLayout) view;
        view.setOnClickListener(
            new View.OnClickListener()
            {
                @Override
                public void onClick(android.view.View p0)
                {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.listPublicity, "field 'listPublicity' and method 'onClick'");
        target.listPublicity = (RelativeLayout) view;
        view.setOnClickListener(
            new View.OnClickListener()
            {
                @Override
                public void onClick(android.view.View p0)
                {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.timeMatch, "field 'timeMatch' and method 'onClick'");
        target.timeMatch = (RelativeLayout) view;
        view.setOnClickListener(
            new View.OnClickListener()
            {
                @Override
                public void onClick(android.view.View p0)
                {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.scoreList, "field 'scoreList' and method 'onClick'");
        target.scoreList = (RelativeLayout) view;
        view.setOnClickListener(
            new View.OnClickListener()
            {
                @Override
                public void onClick(android.view.View p0)
                {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.matchResult, "field 'matchResult' and method 'onClick'");
        target.matchResult = (RelativeLayout) view;
        view.setOnClickListener(
            new View.OnClickListener()
            {
                @Override
                public void onClick(android.view.View p0)
                {
                    target.onClick(p0);
                }
            });
        // The last four views are bound as plain fields, with no listener.
        view = finder.findRequiredView(source, R.id.activity_match_main, "field 'activityMatchMain'");
        target.activityMatchMain = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.matchIvBanner, "field 'matchIvBanner'");
        target.matchIvBanner = (ImageView) view;
        view = finder.findRequiredView(source, R.id.matchTvTitle, "field 'matchTvTitle'");
        target.matchTvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.item_btn_status, "field 'itemBtnStatus'");
        target.itemBtnStatus = (TextView) view;
    }

    /**
     * Drops the activity's view references. Listeners set in inject stay attached to the views
     * themselves.
     */
    public static void reset(MatchMainAct target)
    {
        target.matchLlProcessTime = null;
        target.itemBtnApply = null;
        target.matchMessage = null;
        target.listPublicity = null;
        target.timeMatch = null;
        target.scoreList = null;
        target.matchResult = null;
        target.activityMatchMain = null;
        target.matchIvBanner = null;
        target.matchTvTitle = null;
        target.itemBtnStatus = null;
    }
}
