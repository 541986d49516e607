/*
 * Creates or edits a contact member. The screen is prefilled from an optional "member" extra, and
 * the toolbar's right action validates the name, phone and ID number, then posts either a create
 * (action 1) or an update (action 2). Success takes the response JSON and returns the server's
 * infobean, together with the incoming "position", to the caller with RESULT_OK, then closes the
 * screen. A progress dialog is shown before posting, and requestOtherInit stops it; Failed and
 * Exception do nothing, so the screen stays open.
 */
package com.misarix.dx.club.activitys.acts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.club.ClubOkHttpHelper;
import com.misarix.dx.club.activitys.models.NewMember;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.refactoring.utils.IdcardValidator;
import com.misarix.dx.utils.helper.DialogUtils;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 成员信息编辑
 */
public class NewMemberEdit extends NetWorkBaseAct {

    @InjectView(R.id.toolBar)
    MyToolBar toolBar;
    @InjectView(R.id.nameEt)
    EditText nameEt;
    @InjectView(R.id.telEt)
    EditText telEt;
    @InjectView(R.id.idCardEt)
    EditText idCardEt;
    @InjectView(R.id.cardTypeTv)
    TextView cardTypeTv;
    @InjectView(R.id.cardTypeLayout)
    LinearLayout cardTypeLayout;

    /**
     * Built lazily by showChooseList and reused after that.
     */
    AlertDialog listDialog;
    /**
     * Null when creating a member; when it is set, the update path is chosen and its userContactID
     * is sent.
     */
    NewMember member;
    /**
     * Copied from the intent's "position" extra (default -1) and returned unchanged in the result.
     */
    int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_new_member_edit);
        ButterKnife.inject(this);

        init();
    }

    private void init() {
        // Takes the helper from ClubOkHttpHelper.getInstance(); both posts below go through it
        // with this activity as the listener.
        okHttpActionHelper = ClubOkHttpHelper.getInstance();
        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back action leaves the result unset, so the caller receives RESULT_CANCELED.
                MyApplication.getInstance().removeAct(NewMemberEdit.this);
            }
        });

        toolBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoft(view);

                // Checks run in order on trimmed input and stop at the first failure with a toast:
                // name non-empty, phone non-empty, phone passing ZhUtils.isMobile, ID number
                // non-empty, then ID number passing IdcardValidator.
                String name = nameEt.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ZhUtils.ToastUtils.MyToast(NewMemberEdit.this, "请输入姓名");
                } else {
                    String tel = telEt.getText().toString().trim();
                    if (TextUtils.isEmpty(tel)) {
                        ZhUtils.ToastUtils.MyToast(NewMemberEdit.this, "请输入手机号码");
                    } else {
                        if (!ZhUtils.isMobile(tel)) {
                            ZhUtils.ToastUtils.MyToast(NewMemberEdit.this, "请输入正确手机号码");
                        } else {
                            String idCard = idCardEt.getText().toString().trim();
                            if (TextUtils.isEmpty(idCard)) {
                                ZhUtils.ToastUtils.MyToast(NewMemberEdit.this, "请输入身份证号码");
                            } else {
                                IdcardValidator iv = new IdcardValidator();
                                if (!iv.isValidatedAllIdcard(idCard)) {
                                    ZhUtils.ToastUtils.MyToast(NewMemberEdit.this, "请输入有效身份证号码");
                                } else {
                                    showDialog();
                                    // Both branches send the same three fields. An update also
                                    // sends the existing userContactID and uses action id 2, so
                                    // Success can tell the two apart.
                                    if (member == null) {
                                        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
                                        pa.put("userName", name);
                                        pa.put("idCardNo", idCard);
                                        pa.put("tel", tel);

                                        okHttpActionHelper.post(1, ParamsUtils.userContactPost, pa, NewMemberEdit.this);
                                    } else {
                                        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
                                        pa.put("userName", name);
                                        pa.put("idCardNo", idCard);
                                        pa.put("tel", tel);
                                        pa.put("userContactID", member.getUserContactID() + "");

                                        okHttpActionHelper.post(2, ParamsUtils.userContactUpdate, pa, NewMemberEdit.this);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            position = intent.getIntExtra("position", -1);

            member = (NewMember) intent.getSerializableExtra("member");
            // When a member is passed in, its fields prefill the inputs and each cursor moves to
            // the end of its text.
            if (member != null) {
                nameEt.setText(member.getUserName());
                telEt.setText(member.getTel());
                idCardEt.setText(member.getIdCardNo());

                nameEt.setSelection(member.getUserName().length());
                telEt.setSelection(member.getTel().length());
                idCardEt.setSelection(member.getIdCardNo().length());
            }
        }
    }

    @Override
    protected void Success(int actionId, JSONObject jo) {
        Intent intent = new Intent();
        intent.putExtra("position", position);
        // Case 1 returns the created member as sent back. Case 2 also copies the check flag from
        // the member being edited, which is non-null whenever action 2 was posted.
        switch (actionId) {
            case 1:
                NewMember infobean = jo.getObject("infobean", NewMember.class);
                intent.putExtra("member", infobean);
                break;
            case 2:
                infobean = jo.getObject("infobean", NewMember.class);
                infobean.setCheck(member.isCheck());
                intent.putExtra("member", infobean);
                break;
        }
        setResult(Activity.RESULT_OK, intent);
        MyApplication.getInstance().removeAct(this);
    }

    @Override
    protected void Exception(int actionId, String exception) {

    }

    @Override
    protected void Failed(int actionId, int responseCode) {

    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {
        // Calls stopDialog, the counterpart of the showDialog call made before each post.
        stopDialog();
    }

    @Override
    @OnClick({R.id.cardTypeLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * The first call builds a three-item list dialog whose listeners match the items by position;
     * later calls only show the existing dialog.
     */
    private void showChooseList(View view) {
        if (listDialog == null) {
            List<String> items = new ArrayList<>();
            items.add("身份证");
            items.add("护照");
            items.add("取消");

            ArrayList<View.OnClickListener> listeners = new ArrayList<>();
            listeners.add(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Choosing a type other than the one shown clears the ID input and updates its
                    // hint and the label; choosing the current type keeps the typed number.
                    if (!cardTypeTv.getText().toString().trim().contains("身份证")) {
                        idCardEt.setText("");
                        idCardEt.setHint("请输入身份证号码");
                        cardTypeTv.setText("身份证");
                    }

                    listDialog.dismiss();
                }
            });
            listeners.add(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!cardTypeTv.getText().toString().trim().contains("护照")) {
                        idCardEt.setText("");
                        idCardEt.setHint("请输入护照");
                        cardTypeTv.setText("护照");
                    }

                    listDialog.dismiss();
                }
            });

            listeners.add(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The third item only dismisses the dialog.
                    listDialog.dismiss();
                }
            });

            listDialog = DialogUtils.ListAlertDialog.creatDialog(view, this, items, listeners, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            listDialog.show();
        }
    }
}
