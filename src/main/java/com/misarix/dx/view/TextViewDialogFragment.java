/*
 * Builds an AlertDialog from the public title and msg fields when shown, so both must be set
 * first; its single button has no listener.
 */
package com.misarix.dx.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Shows title and msg with one "确定" button that closes it.
 */
public class TextViewDialogFragment extends DialogFragment {

    public String title = "";
    public String msg = "";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .create();
    }
}
