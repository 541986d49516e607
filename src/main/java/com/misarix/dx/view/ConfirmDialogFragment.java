/*
 * Callers set the public fields msg, object and iConfirmOnClick before showing the dialog, and
 * onCreateDialog reads them when the dialog is built. The positive button passes object back
 * unchanged to the callback. The fields are not kept in the arguments Bundle, so a fragment that
 * the system recreates starts with them at their defaults.
 */
package com.misarix.dx.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.misarix.dx.iinterface.IConfirmOnClick;

/**
 * Asks to confirm msg. "确定" hands object to iConfirmOnClick; "取消" only closes.
 */
public class ConfirmDialogFragment extends DialogFragment {

    public String msg = "";
    public Object object;
    public IConfirmOnClick iConfirmOnClick;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (iConfirmOnClick != null) {
                            iConfirmOnClick.onConfirmOK(object);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
