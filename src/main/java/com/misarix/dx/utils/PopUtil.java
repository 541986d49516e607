/*
 * Builds bottom popups in code. panel makes a white vertical layout, addRow adds centred tappable
 * text rows, addCancel appends a close row, and show places the layout at the bottom of parent's
 * window. Only one popup is open at a time: window holds the current one, and every show path
 * dismisses it before creating the next. Photo choices come back through the activity's
 * onActivityResult; the password and list choices go to the given listeners.
 */
package com.misarix.dx.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.misarix.dx.iinterface.IPayPwdOK;
import com.misarix.dx.iinterface.IPopListItem1;
import com.misarix.dx.utils.helper.HelpUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Bottom popups of the older screens: photo source, payment password, one-item lists, big photo.
 * The photo popup starts the camera with request code 1002 (writing fileName) or the gallery with
 * 1003; the caller crops the result (ImgUtil.toCrop, 1004).
 */
public class PopUtil {
    private final Activity activity;
    /**
     * The popup shown last; it is replaced on each show, and dismiss checks it for null.
     */
    private PopupWindow window;

    public PopUtil(Activity activity, LayoutInflater inflater) {
        this.activity = activity;
    }

    public void showGetPhotoView(View parent, final String fileName) {
        LinearLayout layout = panel();
        addRow(layout, "拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                File file = new File(fileName);
                // fileName is a full path; its folder is created so the camera can write the
                // picture there.
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full picture to this file, so on request 1002 the caller
                // reads it from fileName.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                activity.startActivityForResult(intent, 1002);
            }
        });
        addRow(layout, "从相册选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                activity.startActivityForResult(intent, 1003);
            }
        });
        addCancel(layout);
        show(parent, layout);
    }

    public void showPayPwdView(View parent, final IPayPwdOK listener) {
        LinearLayout layout = panel();
        final EditText pwd = new EditText(activity);
        pwd.setHint("请输入支付密码");
        // Digits only, shown masked.
        pwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        layout.addView(pwd, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addRow(layout, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = pwd.getText().toString().trim();
                // isEmpty also rejects "null"; an empty entry shows a toast and leaves the popup
                // open.
                if (StrUtil.isEmpty(text)) {
                    ToastUtil.showToast("请输入支付密码");
                    return;
                }
                // Closed before the listener runs. Otherwise a popup the listener opens would be
                // the one this dismiss closes.
                dismiss();
                listener.onOKClick(text);
            }
        });
        addCancel(layout);
        show(parent, layout);
    }

    /** Offers to call the number. */
    public void showPopListView(View parent, final String tel) {
        // Tapping the single "呼叫" row dials the number through ZhUtils.callPhone.
        showPopListView(parent, "呼叫 " + tel, new IPopListItem1() {
            @Override
            public void onItem1Click() {
                ZhUtils.callPhone(activity, tel);
            }
        });
    }

    public void showPopListView(View parent, String item, final IPopListItem1 listener) {
        LinearLayout layout = panel();
        addRow(layout, item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the password popup: dismiss first, so a popup opened by the
                // listener survives.
                dismiss();
                listener.onItem1Click();
            }
        });
        addCancel(layout);
        show(parent, layout);
    }

    /** The picture at url over the whole screen; a tap closes it. */
    public void showBigPhotoView(View parent, String url) {
        ImageView image = new ImageView(activity);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Configures the ImageLoader singleton before its first use here.
        HelpUtils.configImageLoader(activity);
        ImageLoader.getInstance().displayImage(url, image);
        // This path skips show(), because it needs a full-screen, black, focusable window, so it
        // closes the earlier popup itself.
        dismiss();
        window = new PopupWindow(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        window.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    private LinearLayout panel() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        return layout;
    }

    private void addRow(LinearLayout layout, String text, View.OnClickListener listener) {
        TextView row = new TextView(activity);
        // 14 dp converted to pixels; setTextSize(16) is in sp.
        int pad = ZhUtils.DimenTrans.dip2px(activity, 14);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(16);
        row.setText(text);
        row.setOnClickListener(listener);
        layout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addCancel(LinearLayout layout) {
        addRow(layout, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void show(View parent, View content) {
        dismiss();
        window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, here fully transparent (colour 0), together with
        // outside-touchable lets a touch outside the panel close it.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void dismiss() {
        // Checks null and isShowing so it can be called before any popup exists or after one has
        // closed.
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }
}
