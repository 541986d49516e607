/*
 * Shows the same bottom reply box as a dialog fragment, plus a settable label on the send button;
 * hint, content and the optional label are stored before showing and copied into the views by
 * initView. Clicking the button passes the current text straight to the reply listener, when one
 * is set, without hiding the keyboard. On dismiss the dismiss listener receives the EditText
 * itself rather than a String, and the keyboard is hidden both before and after the fragment's own
 * dismissal.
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
import android.text.TextUtils;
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

public class ReplyDialogForMessage extends DialogFragment {
    public EditText edReply;
    TextView tvComment;
    View view;
    String hint;
    String content;
    String commentText;

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public static final ReplyDialogForMessage newInstance() {
        return new ReplyDialogForMessage();
    }

    /**
     * A null or empty commentText leaves whatever label was stored earlier; the keyboard opens 200
     * ms after the asynchronous show, giving onCreateView time to assign edReply, and
     * popupkeyboard catches the error if it has not.
     */
    public void showDialog(ReplyDialogForMessage dialog, FragmentManager fragmentManager, String hint, String content, String commentText) {
        dialog.setHint(hint);
        dialog.setContent(content);
        if (!TextUtils.isEmpty(commentText))
            dialog.setCommentText(commentText);
        dialog.show(fragmentManager, "");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                popupkeyboard();
            }
        }, 200);
    }

    public interface OnDismissListener {
        /**
         * Handing over the EditText lets the listener read or change the field itself, not only a
         * copy of its text.
         */
        void beforeDismiss(EditText editText);
    }

    private OnDismissListener onDismissListener;

    public void addDissmissListener(OnDismissListener OnDismissListene) {
        onDismissListener = OnDismissListene;
    }

    public interface OnDialogReplyClickListener {
        void onReplyClick(String content);
    }

    private OnDialogReplyClickListener onDialogReplyClickListener;

    public void addOnDialogReplyClickListerner(OnDialogReplyClickListener onDialogReplyClickListene) {
        onDialogReplyClickListener = onDialogReplyClickListene;
    }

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
     * Requests focus on the field before hiding through its window token; flag 0 sets neither
     * HIDE_IMPLICIT_ONLY nor HIDE_NOT_ALWAYS, and any exception, such as an unset edReply, is only
     * printed.
     */
    public void hidekeyboard() {
        try {
            edReply.setFocusable(true);
            edReply.setFocusableInTouchMode(true);
            edReply.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) edReply.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(edReply.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.window_article_reply, container);
        initView();
        return view;
    }

    private void initView() {
        tvComment = (TextView) view.findViewById(R.id.tv_comment);
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs at once with the current text, even an empty one; unlike
                // ReplyDialog there is no delay and no keyboard hide.
                if (onDialogReplyClickListener != null) {
                    onDialogReplyClickListener.onReplyClick(edReply.getText() + "");
                }
            }
        });
        edReply = (EditText) view.findViewById(R.id.et_reply);
        edReply.setHint(hint);
        edReply.setText(content);
        // The caret goes to the end of the text.
        edReply.setSelection(edReply.getText().length());
        // commentText is null here unless showDialog or setCommentText stored a value, and it is
        // passed to setText as is.
        tvComment.setText(commentText);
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
        if (onDismissListener != null) {
            onDismissListener.beforeDismiss(edReply);
        }
        // The keyboard is hidden on both sides of super.onDismiss; each call catches its own
        // failure, so the second one cannot break the dismissal.
        hidekeyboard();
        super.onDismiss(dialog);
        hidekeyboard();
    }

}
