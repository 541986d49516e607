/*
 * Binds every view of the member-edit layout to its field on MatchPreviewMemberAct and wires the
 * clickable ones to that activity's single onClick(View), which tells them apart by view id.
 * inject resolves each id against source through the ButterKnife finder. It can therefore only run
 * once the layout is in place, which is why the activity calls ButterKnife.inject right after
 * setContentView. reset is the counterpart that drops the same field references, in the same order
 * inject sets them.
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

public class MatchPreviewMemberAct$$ViewInjector {
    /**
     * Each lookup passes a description naming the field and, where present, the click method.
     * findRequiredView uses that text in the error it raises when the id is absent from source. A
     * layout edit that drops a view therefore fails here, not later with a null field.
     */
    public static void inject(butterknife.ButterKnife.Finder finder, final MatchPreviewMemberAct target, Object source) {
        // One local is reused for each lookup so the found view can be cast into its field and
        // given a listener without a second search.
        View view;
        view = finder.findRequiredView(source, R.id.ll_show_card_id, "field 'showCardIDLayout' and method 'onClick'");
        target.showCardIDLayout = (LinearLayout) view;
        // Every listener in this method passes the clicked view on unchanged, so all handled taps
        // meet in target.onClick. The id switch there needs a case for each id wired here.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                    android.view.View p0
                    ) {
                        // target is declared final so these anonymous listeners can capture it;
                        // the views keep the activity reachable for as long as they hold these
                        // listeners.
                        target.onClick(p0);
                    }
                });
        // Views with no click handling are cast straight from the lookup into their field.
        target.cardIDTv = (TextView) finder.findRequiredView(source, R.id.tv_card_id, "field 'cardIDTv'");
        view = finder.findRequiredView(source, R.id.tv_province, "field 'provinceTv' and method 'onClick'");
        target.provinceTv = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                    android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_city, "field 'cityTv' and method 'onClick'");
        target.cityTv = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                    android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_professional_level, "field 'professionalLevelTv' and method 'onClick'");
        target.professionalLevelTv = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                    android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The image views inside the gender rows only show state; taps are caught by the
        // surrounding llMale and llFeMale layouts.
        target.maleIv = (ImageView) finder.findRequiredView(source, R.id.iv_male, "field 'maleIv'");
        view = finder.findRequiredView(source, R.id.ll_male, "field 'llMale' and method 'onClick'");
        target.llMale = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                    android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        target.femaleIv = (ImageView) finder.findRequiredView(source, R.id.iv_female, "field 'femaleIv'");
        view = finder.findRequiredView(source, R.id.ll_female, "field 'llFeMale' and method 'onClick'");
        target.llFeMale = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                    android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The birthday field is tapped, not typed into: the activity gives it no input type, and
        // this listener is how its date picker gets opened.
        view = finder.findRequiredView(source, R.id.et_birthday, "field 'birthdayEt' and method 'onClick'");
        target.birthdayEt = (EditText) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                    android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        target.showMsgLayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_show_msg, "field 'showMsgLayout'");
        view = finder.findRequiredView(source, R.id.tv_size, "field 'sizeTv' and method 'onClick'");
        target.sizeTv = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                    android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // A wrong element type in the layout surfaces as a ClassCastException on these casts, for
        // example if v_pic were not a MyGridView.
        target.picGridView = (MyGridView) finder.findRequiredView(source, R.id.v_pic, "field 'picGridView'");
        // The round header image and its hint text take no listener; taps on the header area
        // arrive through ll_header below.
        view = finder.findRequiredView(source, R.id.iv_header, "field 'headerIv'");
        target.headerIv = (CircularImage) view;
        view = finder.findRequiredView(source, R.id.tv_add_head, "field 'addHeadTv'");
        target.addHeadTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader' and method 'onClick'");
        target.llHeader = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                    android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // vPage is clickable so a tap on blank page area can clear focus; the activity also uses
        // it as the anchor for the header photo popup.
        view = finder.findRequiredView(source, R.id.vPage, "field 'vPage' and method 'onClick'");
        target.vPage = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                    android.view.View p0
                    ) {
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
        // The confirm view is wired like the others; its id is spelled tv_comfirm in the layout,
        // and the activity's switch matches that same id.
        view = finder.findRequiredView(source, R.id.tv_comfirm, "field 'confirmTv' and method 'onClick'");
        target.confirmTv = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                    android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_hide_softinput, "field 'hideSoftInput' and method 'onClick'");
        target.hideSoftInput = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                    android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // btnIv is the arrow image beside the certificate-type row, which the activity flips while
        // that dropdown is open.
        target.btnIv = (ImageView) finder.findRequiredView(source, R.id.iv_button, "field 'btnIv'");
        view = finder.findRequiredView(source, R.id.tv_role, "field 'tvRole' and method 'onClick'");
        target.tvRole = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                    android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // llRole gets no listener because the activity only toggles its visibility.
        target.llRole = (LinearLayout) finder.findRequiredView(source, R.id.ll_role, "field 'llRole'");
    }

    /**
     * Sets to null each field that inject assigns, in the same order, so the views can be released
     * after teardown. The click listeners inject attached stay on the views.
     */
    public static void reset(MatchPreviewMemberAct target) {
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
        target.hideSoftInput = null;
        target.btnIv = null;
        target.tvRole = null;
        target.llRole = null;
    }
}
