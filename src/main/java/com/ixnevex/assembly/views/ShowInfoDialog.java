package com.ixnevex.assembly.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.ixnevex.cloud.view.jiangxi.R;

/**
 * A question with an OK and a cancel button; the caller sets their texts and listeners.
 */
public class ShowInfoDialog extends Dialog {
	public TextView mTxTishi;
	public TextView text_btu_ok;
	public TextView text_btu_cance;

	public ShowInfoDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show_info_dialog);
		mTxTishi = (TextView) findViewById(R.id.show_info_text);
		text_btu_ok = (TextView) findViewById(R.id.show_info_ok);
		text_btu_cance = (TextView) findViewById(R.id.show_info_cancel);
	}
}
