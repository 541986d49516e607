/*
 * Shows an order's pass value as text, a Code 128 barcode and a QR code. onCreate inflates the
 * layout, binds the views, reads the PassInfo extra and renders only when that extra is present.
 */
package com.misarix.dx.act;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.data.datainfo.PassInfo;
import com.misarix.dx.utils.BarcodeUtil;
import com.google.zxing.WriterException;

/**
 *
 * 说明: 展示订单条形码和二维码
 * 1.intent包含的参数： PassInfo
 *
 */
public class OrderCodeAct extends BaseAct {


	TextView tvCode;
	ImageView ivCode;
	ImageView ivCode1;

	private PassInfo passInfo;


	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ordercode);
		initView();
		// Without extras or the "PassInfo" key, passInfo stays null and only the empty layout
		// shows.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("PassInfo")) {
				passInfo = (PassInfo) bundle.get("PassInfo");
			}
		}
		if(passInfo!=null){
			setData();
		}
	}

	@Override
	protected void initView() {
		super.initView();


		topBar.setTitle("确认订单");
		topBar.setLeftBack();

		tvCode=(TextView)findViewById(R.id.tvCode);
		ivCode = (ImageView)findViewById(R.id.ivCode);
		ivCode1 = (ImageView)findViewById(R.id.ivCode1);
	}

	// 设置数据
	void setData() {
		// 调用二维码生成方法
		tvCode.setText(passInfo.value);

		// Sizes follow the screen width: at widthPX 1080 the barcode is 864 by 324 and the QR code
		// is a square of 864 by 864.
		int imgWidth =(int) (MyApplication.getInstance().widthPX*0.8f);
		int imgHeight =(int) (MyApplication.getInstance().widthPX*0.3f);
		try {
			Bitmap bitmap = BarcodeUtil.writeCode128(passInfo.value,
					imgWidth, imgHeight);
			ivCode.setImageBitmap(bitmap);

			ivCode1
					.setImageBitmap(BarcodeUtil.writeQR(
							passInfo.value,
							"utf-8", imgWidth, imgWidth));

		} catch (WriterException e) {

			// Encoding errors are only logged; an image set before the failure stays on screen.
			e.printStackTrace();
		}
	}

}
