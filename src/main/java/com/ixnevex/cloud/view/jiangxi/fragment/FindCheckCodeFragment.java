/*
 * Inflates a layout whose submit button sends a message with what 2 to the handler set by its
 * host, without reading or checking any input.
 */
package com.ixnevex.cloud.view.jiangxi.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixnevex.cloud.view.jiangxi.R;

public class FindCheckCodeFragment extends Fragment{
	private View view;
	
	private Handler handler;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_verification_code, container,false);
		ViewUtils.inject(this, view);
		return view;
	}


	/**
	 * Must be called before submit is tapped, since the click sends straight to this handler.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	@OnClick({R.id.to_submit})
	public void onclick(View view){
		switch (view.getId()) {
		case R.id.to_submit:
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
			
			break;

		default:
			break;
		}
	}

	
}
