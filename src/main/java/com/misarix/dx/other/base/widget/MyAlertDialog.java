/*
 * Bottom-anchored, full-width input dialog for writing a reply. It fills an EditText with the
 * given hint and text and passes the trimmed input to onFinishListener when the send label is
 * tapped. etReply and tvComment are assigned only in onCreate, so they are null until the dialog
 * is first shown. Dismissing hides the soft keyboard before the window goes away.
 */
package com.misarix.dx.other.base.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.misarix.dx.R;

/**
 * 模态dialog
 */
public class MyAlertDialog extends AlertDialog implements View.OnClickListener {
    String hint = "";

    String text = "";

    String commentText = "发表评论";

    Context context;

    public interface onFinishListener {
        void finish(String text);
    }

    onFinishListener finishListener;

    public EditText etReply;

    public TextView tvComment;

    /**
     * text must be non-null, because onCreate calls text.length() to place the cursor.
     */
    public MyAlertDialog(Context context, onFinishListener finishListener, String hint, String text, String commentText) {
        super(context);
        this.context = context;
        this.finishListener = finishListener;
        this.hint = hint;
        this.text = text;
        this.commentText = commentText;
    }

    /**
     * Uses the default send label.
     */
    public MyAlertDialog(Context context, onFinishListener finishListener, String hint, String text) {
        this(context, finishListener, hint, text, "发表评论");
    }

    @Override
    public void onClick(View v) {
        // Tapping the label does not close the dialog; closing is up to the caller, for example
        // from inside finish.
        if (v.getId() == tvComment.getId()) {
            if (finishListener != null) {
                finishListener.finish(etReply.getText().toString().trim());
            }
        }

    }

    @Override
    public void dismiss() {
        // Runs before super.dismiss, while etReply is still attached and has a window token to
        // hide the keyboard from.
        hideSoft(etReply);
        super.dismiss();
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoft(View editText) {
        @SuppressWarnings("ResourceType")
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null)
            return;
        // With a view, it first requests SHOW_FORCED and then hides the keyboard through that
        // view's window token. Without one, it uses the dialog's decor view instead.
        if (editText != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } else {
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.window_article_reply);
        etReply = (EditText) findViewById(R.id.et_reply);
        tvComment = (TextView) findViewById(R.id.tv_comment);
        tvComment.setOnClickListener(this);

        etReply.setHint(hint);
        etReply.setText(text);
        // Puts the cursor after any prefilled text, so typing continues the draft.
        etReply.setSelection(text.length());

        tvComment.setText(commentText);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The keyboard is shown whenever the dialog window takes focus. Gravity and width are set
        // here, on each start, rather than in onCreate.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;//设置对话框置底显示
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;//宽度全屏
        window.setAttributes(params);

    }

}
