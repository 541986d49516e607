/*
 * Connects the views of MatchJoinTeamAct's layout to the activity's fields and sends clicks on
 * twelve of them to its single onClick(View) method. inject looks up each resource id through the
 * ButterKnife Finder on the given source and casts the result to the field's declared type. Where
 * a click binding exists, it also attaches a listener that forwards the clicked view. reset later
 * nulls the same 36 fields, so the activity drops its references to the views.
 */
package com.misarix.dx.match.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misarix.dx.R;
import com.misarix.dx.refactoring.view.MyGridView;
import com.misarix.dx.view.CircularImage;

/**
 * Holds only static methods. ButterKnife finds it by the activity's class name plus this suffix
 * when the activity calls ButterKnife.inject(this).
 */
public class MatchJoinTeamAct$$ViewInjector {
  /**
   * findRequiredView throws when an id is missing and puts the description string in its message.
   * A layout that lacks any of these ids therefore stops injection at that lookup, and the fields
   * after it stay unset. The target is final because the anonymous listeners capture it.
   */
  public static void inject(ButterKnife.Finder finder, final com.misarix.dx.match.act.MatchJoinTeamAct target, Object source) {
    // One local is reused for every lookup. It matters only where the same view is both cast into
    // a field and given a listener.
    View view;
    view = finder.findRequiredView(source, R.id.unitNameTv, "field 'unitNameTv'");
    // Each cast must match the view class declared in the layout. Otherwise a ClassCastException
    // surfaces here at inject time instead of at first use.
    target.unitNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.leaderNameTv, "field 'leaderNameTv'");
    target.leaderNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.telTv, "field 'telTv'");
    target.telTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.headerIv, "field 'headerIv'");
    target.headerIv = (CircularImage) view;
    view = finder.findRequiredView(source, R.id.addHeadTv, "field 'addHeadTv'");
    target.addHeadTv = (TextView) view;
    // The description names both the field and onClick because this view fills a field and also
    // carries a click binding.
    view = finder.findRequiredView(source, R.id.llHeader, "field 'llHeader' and method 'onClick'");
    target.llHeader = (LinearLayout) view;
    // Every listener passes the clicked view through unchanged. The activity's onClick tells the
    // twelve sources apart by view id, so an id bound here but missing from its switch would only
    // hide the keyboard.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // Views without a click binding skip the local and are cast straight from the lookup.
    target.nameEt = (EditText) finder.findRequiredView(source, R.id.nameEt, "field 'nameEt'");
    view = finder.findRequiredView(source, R.id.telEt, "field 'telEt'");
    target.telEt = (EditText) view;
    // The resource id and the field name differ here. Renaming either side means changing this
    // pair and the matching @InjectView annotation together.
    view = finder.findRequiredView(source, R.id.tv_card_id, "field 'cardIDTv'");
    target.cardIDTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.idCardEt, "field 'idCardEt'");
    target.idCardEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.showCardIDLayout, "field 'showCardIDLayout' and method 'onClick'");
    target.showCardIDLayout = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.maleTv = (TextView) finder.findRequiredView(source, R.id.maleTv, "field 'maleTv'");
    view = finder.findRequiredView(source, R.id.maleIv, "field 'maleIv'");
    target.maleIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.llMale, "field 'llMale' and method 'onClick'");
    target.llMale = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.femaleTv = (TextView) finder.findRequiredView(source, R.id.femaleTv, "field 'femaleTv'");
    view = finder.findRequiredView(source, R.id.femaleIv, "field 'femaleIv'");
    target.femaleIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.llFeMale, "field 'llFeMale' and method 'onClick'");
    target.llFeMale = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.nationalityEt = (EditText) finder.findRequiredView(source, R.id.et_nationality, "field 'nationalityEt'");
    // birthdayEt is an EditText that is bound for clicks. The activity sets its input type to
    // none, so a click opens the date picker instead of editing.
    view = finder.findRequiredView(source, R.id.birthdayEt, "field 'birthdayEt' and method 'onClick'");
    target.birthdayEt = (EditText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.showMsgLayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_show_msg, "field 'showMsgLayout'");
    view = finder.findRequiredView(source, R.id.et_wechat, "field 'wechatEt'");
    target.wechatEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_province, "field 'provinceTv' and method 'onClick'");
    target.provinceTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cityTv, "field 'cityTv' and method 'onClick'");
    target.cityTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.addressEt = (EditText) finder.findRequiredView(source, R.id.addressEt, "field 'addressEt'");
    view = finder.findRequiredView(source, R.id.tv_size, "field 'sizeTv' and method 'onClick'");
    target.sizeTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_professional_level, "field 'professionalLevelTv' and method 'onClick'");
    target.professionalLevelTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // The activity attaches the photo grid adapter to this view once injection is done.
    target.picGridView = (MyGridView) finder.findRequiredView(source, R.id.v_pic, "field 'picGridView'");
    view = finder.findRequiredView(source, R.id.confirmTv, "field 'confirmTv' and method 'onClick'");
    target.confirmTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.sosNameEt = (EditText) finder.findRequiredView(source, R.id.et_sos_name, "field 'sosNameEt'");
    view = finder.findRequiredView(source, R.id.et_sos_tel, "field 'sosTelEt'");
    target.sosTelEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.heightEt, "field 'heightEt'");
    target.heightEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.weightEt, "field 'weightEt'");
    target.weightEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_clothe_num, "field 'clotheNumEt'");
    target.clotheNumEt = (EditText) view;
    // vPage keeps a field and also takes clicks. The activity uses the field as the anchor for the
    // avatar photo popup and uses the click to clear focus.
    view = finder.findRequiredView(source, R.id.vPage, "field 'vPage' and method 'onClick'");
    target.vPage = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_hide_softinput, "field 'hideSoftInput' and method 'onClick'");
    target.hideSoftInput = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // btnIv is the arrow image whose icon the certificate-type popup switches between its open and
    // closed states.
    target.btnIv = (ImageView) finder.findRequiredView(source, R.id.btnIv, "field 'btnIv'");
  }

  /**
   * Only writes null into the fields. The click listeners attached in inject stay on the view
   * objects. Running this on a target that was never injected just writes nulls.
   */
  public static void reset(com.misarix.dx.match.act.MatchJoinTeamAct target) {
    target.unitNameTv = null;
    target.leaderNameTv = null;
    target.telTv = null;
    target.headerIv = null;
    target.addHeadTv = null;
    target.llHeader = null;
    target.nameEt = null;
    target.telEt = null;
    target.cardIDTv = null;
    target.idCardEt = null;
    target.showCardIDLayout = null;
    target.maleTv = null;
    target.maleIv = null;
    target.llMale = null;
    target.femaleTv = null;
    target.femaleIv = null;
    target.llFeMale = null;
    target.nationalityEt = null;
    target.birthdayEt = null;
    target.showMsgLayout = null;
    target.wechatEt = null;
    target.provinceTv = null;
    target.cityTv = null;
    target.addressEt = null;
    target.sizeTv = null;
    target.professionalLevelTv = null;
    target.picGridView = null;
    target.confirmTv = null;
    target.sosNameEt = null;
    target.sosTelEt = null;
    target.heightEt = null;
    target.weightEt = null;
    target.clotheNumEt = null;
    target.vPage = null;
    target.hideSoftInput = null;
    target.btnIv = null;
  }
}
