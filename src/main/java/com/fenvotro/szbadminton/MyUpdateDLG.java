/*
 * A dialog that, once shown, loads the dialog layout and fills its main text view with a message
 * built from two string resources around the static MainActivity.CurrentVersion.
 */
package com.fenvotro.szbadminton;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

public class MyUpdateDLG extends Dialog {

	Context context;

	public MainActivity mainActivity=null;
	public MyUpdateDLG(Context context) {
		super(context);
		init(context);
	}

	public MyUpdateDLG(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	protected MyUpdateDLG(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}
	private void init(Context context) {
		this.context =context;
	}
	
	
	TextView tvMainText=null;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog);
		
		tvMainText=(TextView)this.findViewById(R.id.dialog_main_id);
		// The text is built only when the dialog is first created, so the context stored by init,
		// which all three constructors call, is already in place here.
		tvMainText.setText(context.getString(R.string.is_versions)+MainActivity.CurrentVersion+context.getString(R.string.is_updata)+":");
	}
	

	
	
}
