/*
 * Binds twelve views of the all-members layout to the fields of ClubMemberAllAct through the
 * ButterKnife Finder, casting each to its field's type. No click listeners are attached. reset
 * sets the same twelve fields back to null.
 */
package com.brilevia.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.dx.liu.views.MyToolBar;
import com.misarix.dx.dx.liu.views.SpreadListView;
import com.misarix.dx.view.CircularImage;

public class ClubMemberAllAct$$ViewInjector {
    /**
     * Every lookup is required, so the layout must contain all twelve ids, including the president
     * card's itemImg, itemSexIcon, itemLeftLayout, itemName and itemTel.
     */
    public static void inject(ButterKnife.Finder finder, final com.brilevia.activitys.ClubMemberAllAct target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.memberToolBar, "field 'memberToolBar'");
        target.memberToolBar = (MyToolBar) view;
        target.presidentTv = (TextView) finder.findRequiredView(source, R.id.presidentTv, "field 'presidentTv'");
        // These item ids belong to the president card in the activity layout. The list rows reuse
        // the same ids, but the adapter resolves those separately.
        view = finder.findRequiredView(source, R.id.itemImg, "field 'itemImg'");
        target.itemImg = (CircularImage) view;
        view = finder.findRequiredView(source, R.id.itemSexIcon, "field 'itemSexIcon'");
        target.itemSexIcon = (ImageView) view;
        view = finder.findRequiredView(source, R.id.itemLeftLayout, "field 'itemLeftLayout'");
        target.itemLeftLayout = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.itemName, "field 'itemName'");
        target.itemName = (TextView) view;
        view = finder.findRequiredView(source, R.id.itemTel, "field 'itemTel'");
        target.itemTel = (TextView) view;
        view = finder.findRequiredView(source, R.id.administratorsTv, "field 'administratorsTv'");
        target.administratorsTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.administratorsListView, "field 'administratorsListView'");
        target.administratorsListView = (SpreadListView) view;
        view = finder.findRequiredView(source, R.id.memberTv, "field 'memberTv'");
        target.memberTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.memberListView, "field 'memberListView'");
        target.memberListView = (SpreadListView) view;
        // The scroll field is bound from the id croll, and its description string names the field,
        // not the id.
        view = finder.findRequiredView(source, R.id.croll, "field 'scroll'");
        target.scroll = (ScrollView) view;
    }

    /**
     * Clears only the field references, so the views themselves are left as they are.
     */
    public static void reset(com.brilevia.activitys.ClubMemberAllAct target) {
        target.memberToolBar = null;
        target.presidentTv = null;
        target.itemImg = null;
        target.itemSexIcon = null;
        target.itemLeftLayout = null;
        target.itemName = null;
        target.itemTel = null;
        target.administratorsTv = null;
        target.administratorsListView = null;
        target.memberTv = null;
        target.memberListView = null;
        target.scroll = null;
    }
}
