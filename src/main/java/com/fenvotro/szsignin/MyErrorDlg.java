/*
 * Shows a fixed message in a dialog that closes when its back button is pressed. The constructors
 * store the message, and onCreate inflates the layout, finds the views, then binds the text and
 * the click handler.
 */
package com.fenvotro.szsignin;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvotro.szbadminton.R;

public class MyErrorDlg extends Dialog {
	private Context context = null;
	private String strThings = "";
	private TextView tvShowError = null;
	private Button btnBack = null;
	
	public MyErrorDlg(Context context, int theme, String strThings) {
		super(context, theme);
		init(context, strThings);
	}

	public MyErrorDlg(Context context, String strThings) {
		super(context);
		init(context, strThings);
	}

	protected MyErrorDlg(Context context, boolean cancelable,
			OnCancelListener cancelListener, String strThings) {
		super(context, cancelable, cancelListener);
		init(context, strThings);
	}

	private void init(Context context, String strThings) {
		this.context = context;
		this.strThings = strThings;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.error_dlg);
		
		initUI();
		// eventUI must run after initUI because it uses the views that initUI looks up; reversing
		// them would dereference nulls.
		eventUI();
	}
	
	private void initUI() {
		tvShowError = (TextView) findViewById(R.id.error_show_id);
		btnBack = (Button) findViewById(R.id.error_back_id);
	}
	
	private void eventUI() {
		tvShowError.setText(strThings);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// cancel() dismisses the dialog and also fires any cancel listener passed to the
				// protected constructor.
				cancel();
			}
		});
	}
}
