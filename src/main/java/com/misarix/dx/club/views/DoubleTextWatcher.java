/*
 * Rewrites the text of one EditText into money form after each edit, then notifies an optional
 * callback. afterTextChanged works out the corrected string step by step and writes it back only
 * when it differs, detaching itself during the write. The callback is set separately and may stay
 * null.
 */
package com.misarix.dx.club.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an amount field a valid money value: digits with at most two decimals, no leading zeros
 * ("05" becomes "5") and a leading "." completed to "0.". The callback runs after every change.
 */
public class DoubleTextWatcher implements TextWatcher {

    public interface CallBack {
        void callBack();
    }

    private final EditText editText;
    private CallBack callback;

    public DoubleTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public void setCallback(CallBack callback) {
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String fixed = text;
        if (fixed.startsWith(".")) {
            fixed = "0" + fixed;
        }
        int dot = fixed.indexOf('.');
        if (dot >= 0) {
            // Everything after the first dot loses any further dots and is cut to two digits:
            // "1.2.3" gives "1.23", and "1.234" gives "1.23".
            String decimals = fixed.substring(dot + 1).replace(".", "");
            fixed = fixed.substring(0, dot + 1) + (decimals.length() > 2 ? decimals.substring(0, 2) : decimals);
        }
        // Leading zeros are dropped unless a dot follows, so "005" becomes "5" and "00.5" becomes
        // "0.5"; a lone "0" and an empty text are kept.
        while (fixed.length() > 1 && fixed.charAt(0) == '0' && fixed.charAt(1) != '.') {
            fixed = fixed.substring(1);
        }
        if (!fixed.equals(text)) {
            // The watcher is removed during the write because replace would call afterTextChanged
            // again and re-enter this method. The cursor is then put at the end.
            editText.removeTextChangedListener(this);
            s.replace(0, s.length(), fixed);
            editText.setSelection(s.length());
            editText.addTextChangedListener(this);
        }
        // The callback runs after every change, whether or not the text was rewritten.
        if (callback != null) {
            callback.callBack();
        }
    }
}
