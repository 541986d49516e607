/*
 * Shows a reply box docked at the bottom of the screen at full width, with a text field and a send
 * button, and hands the typed text to caller-supplied listeners. The caller stores hint and
 * content (showDialog does both) before the view is built, since initView copies them into the
 * field; showDialog then opens the keyboard after a delay. Sending and dismissing both read the
 * field's current text, and dismissing also hides the keyboard.
 */
package com.misarix.dx.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.misarix.dx.R;

public class ReplyDialog extends DialogFragment {
    public EditText edReply;
    TextView btnSend;
    View view;
    String hint;
    String content;

    public static final ReplyDialog newInstance() {
        return new ReplyDialog();
    }

    /**
     * show() commits the fragment asynchronously and edReply is assigned only when onCreateView
     * runs, hence the 200 ms wait; the delayed call uses this instance's popupkeyboard, whose
     * catch absorbs the error if the field is still unset.
     */
    public void showDialog(ReplyDialog dialog, FragmentManager fragmentManager, String hint, String content) {
        dialog.setHint(hint);
        dialog.setContent(content);
        dialog.show(fragmentManager, "");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                popupkeyboard();
            }
        }, 200);
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public interface OnDialogReplyClickListener {
        void onReplyClick(String content);
    }

    public interface OnDismissListener {
        void beforeDismiss(String content);
    }

    private OnDialogReplyClickListener onDialogReplyClickListener;

    /**
     * Holds a single listener; a later call replaces the earlier one, and addDissmissListener
     * works the same way.
     */
    public void addOnDialogReplyClickListerner(OnDialogReplyClickListener onDialogReplyClickListene) {
        onDialogReplyClickListener = onDialogReplyClickListene;
    }

    private OnDismissListener onDismissListener;

    public void addDissmissListener(OnDismissListener OnDismissListene) {
        onDismissListener = OnDismissListene;
    }

    /**
     * Focus is enabled in touch mode and requested before the input method is asked to show the
     * keyboard for this field.
     */
    public void popupkeyboard() {
        try {
            edReply.setFocusable(true);
            edReply.setFocusableInTouchMode(true);
            edReply.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) edReply.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(edReply, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * There is no try block here, so edReply must already be set; HIDE_NOT_ALWAYS keeps a keyboard
     * that was shown with SHOW_FORCED.
     */
    public void hidekeyboard() {
        InputMethodManager inputManager = (InputMethodManager) edReply.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(edReply.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.window_article_reply, container);
        initView();
        return view;
    }

    private void initView() {
        btnSend = (TextView) view.findViewById(R.id.tv_comment);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String replyText = edReply.getText() + "";
                // Empty text leaves the keyboard up, yet the listener below is still called with
                // an empty string.
                if (replyText.length() > 0) {
                    hidekeyboard();
                }
                // The listener runs 200 ms later and reads the field again at that point, so a
                // non-empty reply is delivered after the keyboard hide was requested.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onDialogReplyClickListener.onReplyClick(edReply.getText() + "");
                    }
                }, 200);
            }
        });
        edReply = (EditText) view.findViewById(R.id.et_reply);
        edReply.setHint(hint);
        edReply.setText(content);
        // content may be null after recreation; otherwise the caret is placed after its last character.
        edReply.setSelection(content == null ? 0 : content.length());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.window_article_reply);

        // 点击外部可取消
        dialog.setCanceledOnTouchOutside(true);
        // 设置Dialog所在位置
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置完成 返回Dialog供外部调用
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener gets the text before the keyboard is hidden and before super.onDismiss, so
        // it sees the field as it stood at dismissal.
        if (onDismissListener != null) {
            onDismissListener.beforeDismiss(edReply.getText() + "");
        }
        hidekeyboard();
        super.onDismiss(dialog);
    }

}
