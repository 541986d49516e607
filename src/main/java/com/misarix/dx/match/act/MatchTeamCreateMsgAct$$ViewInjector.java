/*
 * Binds the views of MatchTeamCreateMsgAct's layout to its fields and routes taps on two of them
 * to its onClick method. inject looks up each id in source through the finder, casts the view to
 * the field's declared type and stores it on the target. reset clears the same fifteen fields so
 * the activity stops holding view references.
 */
package com.misarix.dx.match.act;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;

public class MatchTeamCreateMsgAct$$ViewInjector {
  /**
   * The description string passed with each lookup names the field and, for clickable views, the
   * handler method, so a missing view produces an error saying which binding failed.
   */
  public static void inject(ButterKnife.Finder finder, final MatchTeamCreateMsgAct target, Object source) {
    View view;
    // addTeamLayout is bound twice: once as a field and once as a click source whose listener
    // forwards the tapped view to target.onClick, where the id decides the branch.
    view = finder.findRequiredView(source, R.id.addTeamLayout, "field 'addTeamLayout' and method 'onClick'");
    target.addTeamLayout = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvTotal, "field 'tvTotal'");
    target.tvTotal = (TextView) view;
    // btnOK gets the same forwarding listener as addTeamLayout, so both taps end in the single
    // onClick switch.
    view = finder.findRequiredView(source, R.id.btnOK, "field 'btnOK' and method 'onClick'");
    target.btnOK = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.subitemMatchNameTv, "field 'subitemMatchNameTv'");
    target.subitemMatchNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.unitNameTv, "field 'unitNameTv'");
    target.unitNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.leaderNameTv, "field 'leaderNameTv'");
    target.leaderNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.telTv, "field 'telTv'");
    target.telTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.code1, "field 'code1'");
    target.code1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.code2, "field 'code2'");
    target.code2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.code3, "field 'code3'");
    target.code3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.code4, "field 'code4'");
    target.code4 = (TextView) view;
    view = finder.findRequiredView(source, R.id.code5, "field 'code5'");
    target.code5 = (TextView) view;
    view = finder.findRequiredView(source, R.id.code6, "field 'code6'");
    target.code6 = (TextView) view;
    view = finder.findRequiredView(source, R.id.lvList, "field 'lvList'");
    target.lvList = (ListView) view;
    view = finder.findRequiredView(source, R.id.showLayout, "field 'showLayout'");
    target.showLayout = (LinearLayout) view;
  }

  /**
   * Nulls every field that inject set, in the same order, leaving no view reachable from the
   * target.
   */
  public static void reset(MatchTeamCreateMsgAct target) {
    target.addTeamLayout = null;
    target.tvTotal = null;
    target.btnOK = null;
    target.subitemMatchNameTv = null;
    target.unitNameTv = null;
    target.leaderNameTv = null;
    target.telTv = null;
    target.code1 = null;
    target.code2 = null;
    target.code3 = null;
    target.code4 = null;
    target.code5 = null;
    target.code6 = null;
    target.lvList = null;
    target.showLayout = null;
  }
}
