/*
 * Binds the views of ClubCreatAct's layout to its fields and wires its clicks. inject looks up
 * each required view by id in source, casts it to the field's type and stores it on target. The
 * badge image and the category "more" row also get a listener that forwards to target.onClick,
 * where the view id picks the action. reset nulls every field that inject set, so it belongs after
 * inject and leaves the activity without view references.
 */
package com.brilevia.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class ClubCreatAct$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brilevia.activitys.ClubCreatAct target, Object source) {
    View view;
    // The text names the field (and method) being bound, and the finder uses it to describe a view
    // that is not found in source.
    view = finder.findRequiredView(source, R.id.clubCreatToolBar, "field 'mToolBar'");
    target.mToolBar = (com.misarix.dx.dx.liu.views.MyToolBar) view;
    view = finder.findRequiredView(source, R.id.clubCreatLeagueImg, "field 'mLeagueImg' and method 'onClick'");
    target.mLeagueImg = (com.misarix.dx.view.CircularImage) view;
    // Both clickable views share one handler on the target, so the ids switched on in
    // ClubCreatAct.onClick must match these two.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.clubCreatLeagueName, "field 'mLeagueName'");
    target.mLeagueName = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.clubCreatLeaguePhone, "field 'mLeaguePhone'");
    target.mLeaguePhone = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.clubCreatLeagueCategoryList, "field 'mLeagueCategoryList'");
    target.mLeagueCategoryList = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.clubCreatLeagueCategortMore, "field 'mLeagueCategortMore' and method 'onClick'");
    target.mLeagueCategortMore = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.clubCreatLeagueDetail, "field 'mLeagueDetail'");
    target.mLeagueDetail = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.clubCreatLayout, "field 'clubCreatLayout'");
    target.clubCreatLayout = (android.widget.LinearLayout) view;
  }

  public static void reset(com.brilevia.activitys.ClubCreatAct target) {
    target.mToolBar = null;
    target.mLeagueImg = null;
    target.mLeagueName = null;
    target.mLeaguePhone = null;
    target.mLeagueCategoryList = null;
    target.mLeagueCategortMore = null;
    target.mLeagueDetail = null;
    target.clubCreatLayout = null;
  }
}
