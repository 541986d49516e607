/*
 * Binds the views of the personal-info screen to fields of MatchPersonalInfoAct and sends their
 * clicks to it. inject looks up each id through the ButterKnife finder, casts the view to the
 * field's declared type and stores it on the target. Views that also have a click handler get a
 * listener that passes the clicked view to target.onClick, where a switch on the view id picks the
 * action. reset nulls every field that inject set, so the activity stops holding view references.
 * inject must run after the layout is in place, because every lookup is required.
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

public class MatchPersonalInfoAct$$ViewInjector {
  /**
   * findRequiredView fails with an error that quotes the description string when the id is absent
   * from source. So every id below must exist in the inflated layout, and each cast fails if the
   * layout holds a different widget class. Fields are assigned in this order, but nothing here
   * reads them back, so the order only matters to the error that is raised first.
   */
  public static void inject(ButterKnife.Finder finder, final MatchPersonalInfoAct target, Object source) {
    View view;
    // The shared local `view` lets one lookup both fill the field and receive the listener.
    // Thirteen views get a listener in this method, and each one calls the same target.onClick.
    view = finder.findRequiredView(source, R.id.ll_show_card_id, "field 'showCardIDLayout' and method 'onClick'");
    target.showCardIDLayout = (LinearLayout) view;
    // The listener captures the final target. A click that arrives after reset still reaches the
    // activity's onClick, although the fields that onClick uses are null by then.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // Views with no click handler are only looked up and assigned.
    target.cardIDTv = (TextView) finder.findRequiredView(source, R.id.tv_card_id, "field 'cardIDTv'");
    view = finder.findRequiredView(source, R.id.tv_province, "field 'provinceTv' and method 'onClick'");
    target.provinceTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_city, "field 'cityTv' and method 'onClick'");
    target.cityTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_professional_level, "field 'professionalLevelTv' and method 'onClick'");
    target.professionalLevelTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.maleIv = (ImageView) finder.findRequiredView(source, R.id.iv_male, "field 'maleIv'");
    view = finder.findRequiredView(source, R.id.ll_male, "field 'llMale' and method 'onClick'");
    target.llMale = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.femaleIv = (ImageView) finder.findRequiredView(source, R.id.iv_female, "field 'femaleIv'");
    view = finder.findRequiredView(source, R.id.ll_female, "field 'llFeMale' and method 'onClick'");
    target.llFeMale = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // The birthday EditText takes a click listener, and the activity sets its input type to none,
    // so a tap opens a date picker rather than a keyboard.
    view = finder.findRequiredView(source, R.id.et_birthday, "field 'birthdayEt' and method 'onClick'");
    target.birthdayEt = (EditText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.showMsgLayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_show_msg, "field 'showMsgLayout'");
    view = finder.findRequiredView(source, R.id.tv_size, "field 'sizeTv' and method 'onClick'");
    target.sizeTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.picGridView = (MyGridView) finder.findRequiredView(source, R.id.v_pic, "field 'picGridView'");
    // headerIv and addHeadTv get no listener here. Taps on the avatar area are handled through
    // llHeader, which wraps them.
    view = finder.findRequiredView(source, R.id.iv_header, "field 'headerIv'");
    target.headerIv = (CircularImage) view;
    view = finder.findRequiredView(source, R.id.tv_add_head, "field 'addHeadTv'");
    target.addHeadTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader' and method 'onClick'");
    target.llHeader = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.vPage, "field 'vPage' and method 'onClick'");
    target.vPage = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.maleTv = (TextView) finder.findRequiredView(source, R.id.tv_male, "field 'maleTv'");
    view = finder.findRequiredView(source, R.id.tv_female, "field 'femaleTv'");
    target.femaleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'nameEt'");
    target.nameEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_tel, "field 'telEt'");
    target.telEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_id_card, "field 'idCardEt'");
    target.idCardEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_nationality, "field 'nationalityEt'");
    target.nationalityEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_sos_name, "field 'sosNameEt'");
    target.sosNameEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_sos_tel, "field 'sosTelEt'");
    target.sosTelEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_wechat, "field 'wechatEt'");
    target.wechatEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_address, "field 'addressEt'");
    target.addressEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_height, "field 'heightEt'");
    target.heightEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_weight, "field 'weightEt'");
    target.weightEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_clothe_num, "field 'clotheNumEt'");
    target.clotheNumEt = (EditText) view;
    // The confirm button goes through the same onClick switch, which starts the save flow.
    view = finder.findRequiredView(source, R.id.tv_comfirm, "field 'confirmTv' and method 'onClick'");
    target.confirmTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.showClotheNumLayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_show_clothe_num, "field 'showClotheNumLayout'");
    // The keyboard-hiding layout and vPage share a branch in onClick that clears focus.
    view = finder.findRequiredView(source, R.id.ll_hide_softinput, "field 'hideSoftInput' and method 'onClick'");
    target.hideSoftInput = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.btnIv = (ImageView) finder.findRequiredView(source, R.id.iv_button, "field 'btnIv'");
    view = finder.findRequiredView(source, R.id.tv_role, "field 'tvRole' and method 'onClick'");
    target.tvRole = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.llRole = (LinearLayout) finder.findRequiredView(source, R.id.ll_role, "field 'llRole'");
  }

  /**
   * reset covers the same 36 fields that inject assigns, including those without listeners. It
   * does not remove the listeners, because it holds no view references to remove them from.
   */
  public static void reset(MatchPersonalInfoAct target) {
    target.showCardIDLayout = null;
    target.cardIDTv = null;
    target.provinceTv = null;
    target.cityTv = null;
    target.professionalLevelTv = null;
    target.maleIv = null;
    target.llMale = null;
    target.femaleIv = null;
    target.llFeMale = null;
    target.birthdayEt = null;
    target.showMsgLayout = null;
    target.sizeTv = null;
    target.picGridView = null;
    target.headerIv = null;
    target.addHeadTv = null;
    target.llHeader = null;
    target.vPage = null;
    target.maleTv = null;
    target.femaleTv = null;
    target.nameEt = null;
    target.telEt = null;
    target.idCardEt = null;
    target.nationalityEt = null;
    target.sosNameEt = null;
    target.sosTelEt = null;
    target.wechatEt = null;
    target.addressEt = null;
    target.heightEt = null;
    target.weightEt = null;
    target.clotheNumEt = null;
    target.confirmTv = null;
    target.showClotheNumLayout = null;
    target.hideSoftInput = null;
    target.btnIv = null;
    target.tvRole = null;
    target.llRole = null;
  }
}
