/*
 * Reads a password and, on submit, checks that it is non-empty and passes Utils.checkPassword.
 * Either failure shows a toast and stops there. Otherwise it sends a message with what 3 to the
 * handler set by its host.
 */
package com.ixnevex.cloud.view.jiangxi.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.utils.Utils;

public class FindAddPasswordFragment extends Fragment{
	private View view;
	@ViewInject(R.id.lgoin_user_pwd)
	EditText mUserPwd;
	private Handler handler;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_find_add_password, container,false);
		ViewUtils.inject(this, view);
		return view;
	}
	
	
	/**
	 * The host must set the handler before submit is tapped. The password text itself is not put
	 * in the message.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	@OnClick({R.id.to_submit})
	public void onclick(View view){
		switch (view.getId()) {
		case R.id.to_submit:
			String password = mUserPwd.getText().toString();
			if(TextUtils.isEmpty(password)){
				Utils.Toast(getActivity(),getString(R.string.password_error_null));
				return;
			}
			if(!Utils.checkPassword(password)){
				Utils.Toast(getActivity(),getString(R.string.password_error_invalid));
				return;
			}
			Message msg = new Message();
			msg.what = 3;
			handler.sendMessage(msg);
			
			break;
		default:
			break;
		}
	}

}
