/* Stand-in for the ZBar QR code scanner screen (com.zbar.lib), written for this project: there is no camera scanner here, so the screen says so; Back closes it. */
package com.zbar.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		text.setText("此处无法使用相机扫描二维码");
		setContentView(text);
	}
}
