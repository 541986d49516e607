/*
 * Shows a static about screen with no title bar, whose single return button closes the activity
 * and goes back to the previous screen.
 */
package com.fenvotro.szmoreactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.fenvotro.szbadminton.R;

public class AboutHolipiActivity extends Activity {
	private Button retbtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This has to run before setContentView, because Android refuses window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutholipi);

		retbtn = (Button) this.findViewById(R.id.retbtn);
		retbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();

			}
		});

	}

}
