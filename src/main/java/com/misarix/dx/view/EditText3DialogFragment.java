/*
 * Shows an untitled text-input dialog preloaded from the public title and msg fields, and passes
 * the trimmed text to iEtDialogOK when OK is pressed. The caller sets these fields and activity
 * before showing it. onStart sizes the window and has mHandler request the keyboard for activity
 * 100 ms later.
 */
package com.misarix.dx.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.iinterface.IEtDialogOK;
import com.misarix.dx.utils.Match4StrUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;

public class EditText3DialogFragment extends DialogFragment{

	public String title = "",msg = "";

	public IEtDialogOK iEtDialogOK;
	
	public Activity activity;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.v_input3, container);
		TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		final EditText etMsg = (EditText) view.findViewById(R.id.etMsg);
		TextView tvOK = (TextView) view.findViewById(R.id.tvOK);
		TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);

		tvTitle.setText(title);
		etMsg.setText(msg);
		// Puts the cursor after the preset text so typing appends to it.
		etMsg.setSelection(etMsg.getText().length());

		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.tvCancel) {
					dismiss();
				} else if (v.getId() == R.id.tvOK) {
					String msg = etMsg.getText().toString().trim();
					// Empty or whitespace-only input shows the title as a toast and keeps the
					// dialog open.
					if (StrUtil.isEmpty(msg)) {
						ToastUtil.showToast(title);
					} else {
						// The dialog is dismissed before the callback, so the listener runs with
						// it already closing.
						dismiss();

						if (iEtDialogOK != null) {
							iEtDialogOK.onEtDialogOK(msg);
						}
					}
				}
			}
		};
		tvOK.setOnClickListener(onClickListener);
		tvCancel.setOnClickListener(onClickListener);

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Width is 80% of MyApplication's widthPX, e.g. 1080 px gives 864; the height keeps the
		// window's current value.
		getDialog().getWindow().setLayout((int) (MyApplication.getInstance().widthPX*0.8f), getDialog().getWindow().getAttributes().height);
		mHandler.sendEmptyMessageDelayed(0, 100);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}
	
	/**
	 * Ignores the message contents; each message asks for the keyboard on the activity field,
	 * which must be set by then.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Match4StrUtil.showKeyboard(activity);
		}
	};
}
