/*
 * Binds the views of MatchEditMemberInfoAct by resource id and releases them again. inject looks
 * up each required view in source and casts it into the matching field of the target. For the
 * clickable views it also installs a listener that forwards to the target's single onClick, which
 * tells them apart by view id. reset clears the same fields, so it is meant to run after inject,
 * once the target should stop holding its views.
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
 * Has no state; both methods are static and act only on the target passed in.
 */
public class MatchEditMemberInfoAct$$ViewInjector
{

    /**
     * Every lookup uses findRequiredView, so a layout lacking any of these ids makes inject fail
     * at that lookup rather than leave a null field. The quoted text names the field and method
     * for that failure message. The lookups are independent of each other, so their order does not
     * change the result.
     */
    public static void inject(ButterKnife.Finder finder, final MatchEditMemberInfoAct target, Object source)
    {
        // One local view is reused for each clickable entry: it is cast into the field and then
        // given a listener. The cast type must match the layout element, or a ClassCastException
        // is thrown.
        View view = finder.findRequiredView(source, R.id.ll_show_card_id, "field 'llShowCardID' and method 'onClick'");
        target.llShowCardID = (LinearLayout)view;
        // Each of these anonymous listeners only calls target.onClick with the clicked view; the
        // thirteen clickable ids bound here are the same ones listed in the activity's OnClick
        // annotation.
        view.setOnClickListener(new View.OnClickListener() {

            public void onClick(View p0)
            {
                target.onClick(p0);
            }

        });
        // Views that are only read or written, never clicked, are assigned directly without a
        // listener.
        target.tvCardID = (TextView)finder.findRequiredView(source, R.id.tv_card_id, "field 'tvCardID'");
        view = finder.findRequiredView(source, R.id.tv_province, "field 'tvProvince' and method 'onClick'");
        target.tvProvince = (TextView)view;
        view.setOnClickListener(new View.OnClickListener() {

            public void onClick(View p0)
            {
                target.onClick(p0);
            }

        });
        view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onClick'");
        target.tvCity = (TextView)view;
        view.setOnClickListener(new View.OnClickListener() {

            public void onClick(View p0)
            {
                target.onClick(p0);
            }

        });
        view = finder.findRequiredView(source, R.id.tv_professional_level, "field 'tvProfessionalLevel' and method 'onClick'");
        target.tvProfessionalLevel = (TextView)view;
        view.setOnClickListener(new View.OnClickListener() {

            public void onClick(View p0)
            {
                target.onClick(p0);
            }

        });
        target.ivMale = (ImageView)finder.findRequiredView(source, R.id.iv_male, "field 'ivMale'");
        view = finder.findRequiredView(source, R.id.ll_male, "field 'llMale' and method 'onClick'");
        target.llMale = (LinearLayout)view;
        view.setOnClickListener(new View.OnClickListener() {

            public void onClick(View p0)
            {
                target.onClick(p0);
            }

        });
        target.ivFemale = (ImageView)finder.findRequiredView(source, R.id.iv_female, "field 'ivFemale'");
        // The field keeps the spelling llFeMale; renaming it needs the same change in the activity
        // and in reset.
        view = finder.findRequiredView(source, R.id.ll_female, "field 'llFeMale' and method 'onClick'");
        target.llFeMale = (LinearLayout)view;
        view.setOnClickListener(new View.OnClickListener() {

            public void onClick(View p0)
            {
                target.onClick(p0);
            }

        });
        // etBirthday is an EditText but is bound as clickable; the activity gives it no input
        // type, so a tap opens the date picker rather than the keyboard.
        view = finder.findRequiredView(source, R.id.et_birthday, "field 'etBirthday' and method 'onClick'");
        target.etBirthday = (EditText)view;
        view.setOnClickListener(new View.OnClickListener() {

            public void onClick(View p0)
            {
                target.onClick(p0);
            }

        });
        target.llShowMsg = (LinearLayout)finder.findRequiredView(source, R.id.ll_show_msg, "field 'llShowMsg'");
        view = finder.findRequiredView(source, R.id.tv_size, "field 'tvSize' and method 'onClick'");
        target.tvSize = (TextView)view;
        view.setOnClickListener(new View.OnClickListener() {

            public void onClick(View p0)
            {
                target.onClick(p0);
            }

        });
        // picGridView and ivHeader use the app's own view classes, so their casts depend on the
        // layout declaring those exact classes.
        target.picGridView = (MyGridView)finder.findRequiredView(source, R.id.v_pic, "field 'picGridView'");
        target.ivHeader = (CircularImage)finder.findRequiredView(source, R.id.iv_header, "field 'ivHeader'");
        target.tvAddHead = (TextView)finder.findRequiredView(source, R.id.tv_add_head, "field 'tvAddHead'");
        view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader' and method 'onClick'");
        target.llHeader = (LinearLayout)view;
        view.setOnClickListener(new View.OnClickListener() {

            public void onClick(View p0)
            {
                target.onClick(p0);
            }

        });
        view = finder.findRequiredView(source, R.id.vPage, "field 'vPage' and method 'onClick'");
        target.vPage = (LinearLayout)view;
        view.setOnClickListener(new View.OnClickListener() {

            public void onClick(View p0)
            {
                target.onClick(p0);
            }

        });
        // These text inputs are read by the activity when it checks and submits the form.
        target.tvMale = (TextView)finder.findRequiredView(source, R.id.tv_male, "field 'tvMale'");
        target.tvFemale = (TextView)finder.findRequiredView(source, R.id.tv_female, "field 'tvFemale'");
        target.etName = (EditText)finder.findRequiredView(source, R.id.et_name, "field 'etName'");
        target.etTel = (EditText)finder.findRequiredView(source, R.id.et_tel, "field 'etTel'");
        target.etIDCard = (EditText)finder.findRequiredView(source, R.id.et_id_card, "field 'etIDCard'");
        target.etNationality = (EditText)finder.findRequiredView(source, R.id.et_nationality, "field 'etNationality'");
        target.etSOSName = (EditText)finder.findRequiredView(source, R.id.et_sos_name, "field 'etSOSName'");
        target.etSOSTel = (EditText)finder.findRequiredView(source, R.id.et_sos_tel, "field 'etSOSTel'");
        target.etWeChat = (EditText)finder.findRequiredView(source, R.id.et_wechat, "field 'etWeChat'");
        target.etAddress = (EditText)finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
        target.etHeight = (EditText)finder.findRequiredView(source, R.id.et_height, "field 'etHeight'");
        target.etWeight = (EditText)finder.findRequiredView(source, R.id.et_weight, "field 'etWeight'");
        target.etClotheNum = (EditText)finder.findRequiredView(source, R.id.et_clothe_num, "field 'etClotheNum'");
        view = finder.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'onClick'");
        target.tvComfirm = (TextView)view;
        view.setOnClickListener(new View.OnClickListener() {

            public void onClick(View p0)
            {
                target.onClick(p0);
            }

        });
        view = finder.findRequiredView(source, R.id.ll_hide_softinput, "field 'llHideSoftInput' and method 'onClick'");
        target.llHideSoftInput = (LinearLayout)view;
        view.setOnClickListener(new View.OnClickListener() {

            public void onClick(View p0)
            {
                target.onClick(p0);
            }

        });
        target.ivButton = (ImageView)finder.findRequiredView(source, R.id.iv_button, "field 'ivButton'");
        view = finder.findRequiredView(source, R.id.tv_role, "field 'tvRole' and method 'onClick'");
        target.tvRole = (TextView)view;
        view.setOnClickListener(new View.OnClickListener() {

            public void onClick(View p0)
            {
                target.onClick(p0);
            }

        });
        // llRole is bound without a click handler; the activity makes it visible in initView.
        target.llRole = (LinearLayout)finder.findRequiredView(source, R.id.ll_role, "field 'llRole'");
    }

    /**
     * Sets every field that inject assigned back to null, one for one. A field added to inject
     * needs a matching line here, or it keeps its view after reset.
     */
    public static void reset(MatchEditMemberInfoAct target)
    {
        target.llShowCardID = null;
        target.tvCardID = null;
        target.tvProvince = null;
        target.tvCity = null;
        target.tvProfessionalLevel = null;
        target.ivMale = null;
        target.llMale = null;
        target.ivFemale = null;
        target.llFeMale = null;
        target.etBirthday = null;
        target.llShowMsg = null;
        target.tvSize = null;
        target.picGridView = null;
        target.ivHeader = null;
        target.tvAddHead = null;
        target.llHeader = null;
        target.vPage = null;
        target.tvMale = null;
        target.tvFemale = null;
        target.etName = null;
        target.etTel = null;
        target.etIDCard = null;
        target.etNationality = null;
        target.etSOSName = null;
        target.etSOSTel = null;
        target.etWeChat = null;
        target.etAddress = null;
        target.etHeight = null;
        target.etWeight = null;
        target.etClotheNum = null;
        target.tvComfirm = null;
        target.llHideSoftInput = null;
        target.ivButton = null;
        target.tvRole = null;
        target.llRole = null;
    }

}
