/*
 * Binds the views of ClubCreateAct's layout into its fields and wires its click handling. inject
 * looks up each id through the Finder, casts the view to the field's type and assigns it. reset
 * sets each bound field back to null. The emblem image and the more-categories row both forward
 * their clicks to the target's onClick, which tells them apart by view id.
 */
package com.misarix.dx.club.league.acts;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.other.base.widget.views.SpreadGridView;
import com.misarix.dx.view.CircularImage;

public class ClubCreateAct$$ViewInjector {
  /**
   * The description string passed with each id names the field, and where relevant the method,
   * that the lookup serves; ButterKnife uses it in its error when a required view is missing.
   */
  public static void inject(ButterKnife.Finder finder, final ClubCreateAct target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.clubCreatToolBar, "field 'mToolBar'");
    target.mToolBar = (MyToolBar) view;
    view = finder.findRequiredView(source, R.id.clubCreatLeagueImg, "field 'mLeagueImg' and method 'onClick'");
    target.mLeagueImg = (CircularImage) view;
    // The anonymous listener captures target, which is why the parameter is declared final.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.clubCreatLeagueName, "field 'mLeagueName'");
    target.mLeagueName = (EditText) view;
    view = finder.findRequiredView(source, R.id.clubCreatLeaguePhone, "field 'mLeaguePhone'");
    target.mLeaguePhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.clubCreatLeagueCategoryList, "field 'mLeagueCategoryList'");
    target.mLeagueCategoryList = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.clubCreatLeagueCategortMore, "field 'mLeagueCategortMore' and method 'onClick'");
    target.mLeagueCategortMore = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.clubCreatLeagueDetail, "field 'mLeagueDetail'");
    target.mLeagueDetail = (EditText) view;
    view = finder.findRequiredView(source, R.id.clubCreatLayout, "field 'clubCreatLayout'");
    target.clubCreatLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.needAuditingCheck, "field 'needAuditingCheck'");
    target.needAuditingCheck = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.picGrid, "field 'picGrid'");
    target.picGrid = (SpreadGridView) view;
  }

  /**
   * Clears all ten view fields, but leaves in place the listeners that inject set on the views.
   */
  public static void reset(ClubCreateAct target) {
    target.mToolBar = null;
    target.mLeagueImg = null;
    target.mLeagueName = null;
    target.mLeaguePhone = null;
    target.mLeagueCategoryList = null;
    target.mLeagueCategortMore = null;
    target.mLeagueDetail = null;
    target.clubCreatLayout = null;
    target.needAuditingCheck = null;
    target.picGrid = null;
  }
}
