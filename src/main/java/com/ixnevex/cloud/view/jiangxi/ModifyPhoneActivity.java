/*
 * Lets a logged-in user change the phone number on their account, using a field for the new
 * number, a captcha field, a button that requests a captcha and a submit button. onCreate binds
 * the views through annotation injection, tints the system bars and attaches text watchers that
 * enable submit only while both fields hold text. The captcha button turns itself off while a
 * 60-second countdown relabels it each second. Submitting sends the user id, new number, captcha
 * and token as a PUT request. Both requests toast the description from the response's "data" or
 * "error" object.
 */
package com.ixnevex.cloud.view.jiangxi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixnevex.cloud.appfactory.GetMobileCaptchaDataInvoker;
import com.ixnevex.cloud.appfactory.ModifyPhoneDate;
import com.ixnevex.cloud.view.user.UserInfo;
import com.ixnevex.cloud.view.utils.SystemBarTintManager;
import com.ixnevex.cloud.view.utils.Utils;
import com.cydelio.model.interfaces.DataInvokeCallBack;
import com.cydelio.model.news.BaseMessageReciver;

import org.json.JSONObject;

@ContentView(R.layout.activity_modify_phone)
public class ModifyPhoneActivity extends Activity {
	@ViewInject(R.id.to_submit)
	private Button to_submit;

	@ViewInject(R.id.top_title)
	private TextView top_title;

	@ViewInject(R.id.getVerify)
	private TextView tx_getVerify;
	@ViewInject(R.id.modify_phone_phone)
	private EditText et_phone;
	@ViewInject(R.id.modify_phone_verify)
	private EditText et_verify;
	/**
	 * One timer instance serves every captcha request: 60000 ms with 1000 ms ticks, so the label
	 * counts down about sixty times before onFinish restores it.
	 */
	private CountDown countDownTimer = new CountDown(60000);


	/**
	 * Sets or clears only the translucent-status bit and leaves the other window flags as they
	 * were; onCreate calls it only when SDK_INT is KitKat or later, since the flag exists from
	 * that level.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any view field is used: it sets the layout named in @ContentView and
		// fills the @ViewInject fields, which stay null until then.
		ViewUtils.inject(this);
		top_title.setGravity(Gravity.CENTER);
		top_title.setText("修改手机号");
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.base_red_color1);

		initData();
		setListener();
// Runs the submit path once at creation; it sends nothing unless the user is logged in and both
// fields already hold text.
modify();
	}

	/**
	 * Updated by the text watchers in setListener; submit is enabled only while both are true.
	 */
	boolean isVerify=false;
	boolean isPhone=false;
	@OnClick({ R.id.top_back,R.id.to_submit,R.id.getVerify})
	protected void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.getVerify:
			// The captcha is requested for the mobile stored in UserInfo, not the number typed
			// into et_phone; the label stays unclickable until the countdown's onFinish.
			getMobileCaptcha(UserInfo.getUserInfo(this).getMobile());
			tx_getVerify.setClickable(false);
			countDownTimer.start();
			break;
		case R.id.to_submit:

			modify();

			break;
		default:
			break;
		}
	}
/**
 * Returns silently, with no message, when nobody is logged in or either field is empty; otherwise
 * the result is reported only through the callback's toasts.
 */
private void modify(){
	UserInfo userInfo = UserInfo.getUserInfo(this);
	if( userInfo.isLogin()){
	String mobile=et_phone.getText().toString();
	String editVerify=et_verify.getText().toString();
		if (!TextUtils.isEmpty(mobile)&&!TextUtils.isEmpty(editVerify)){
			ModifyPhoneDate modifyPhoneDate=new ModifyPhoneDate(new DataInvokeCallBack<BaseMessageReciver>() {
				@Override
				public void success(BaseMessageReciver data) {
					if (data.state){
						//修改成功,重新登录刷新信息
						UserInfo.reLoginData(ModifyPhoneActivity.this);
						JSONObject jsonObject=data.orginData.optJSONObject("data");
						Utils.Toast(ModifyPhoneActivity.this,
								jsonObject.optString("description"));
					}else {
						JSONObject jsonObject=data.orginData.optJSONObject("error");
						Utils.Toast(ModifyPhoneActivity.this,
								jsonObject.optString("description"));

					}

				}

				@Override
				public void fault(Object data) {
					Utils.Toast(ModifyPhoneActivity.this, "修改失败");
				}
			});
			// Sends user id, new mobile, captcha and token, with "PUT" as the method and this
			// activity as context.
			modifyPhoneDate.modifyphone(userInfo.getUserid(),mobile,editVerify,userInfo.getToken(), "PUT", this);

		}
	}


}


	private void initData() {

	}
	private void getMobileCaptcha(String mobile){

		GetMobileCaptchaDataInvoker invoker = new GetMobileCaptchaDataInvoker(
				new DataInvokeCallBack<BaseMessageReciver>() {
					@Override
					public void success(BaseMessageReciver data) {

						// Logs the whole raw response at error level with an empty tag before it
						// is checked.
						Log.e("",data.orginData.toString());
						if (data.state){
							JSONObject jsonObject=data.orginData.optJSONObject("data");

							Utils.Toast(ModifyPhoneActivity.this,
									jsonObject.optString("description"));
						}else {
							JSONObject jsonObject=data.orginData.optJSONObject("error");
							Utils.Toast(ModifyPhoneActivity.this,
									jsonObject.optString("description"));

						}


					}

					@Override
					public void fault(Object data) {
						Utils.Toast(ModifyPhoneActivity.this, "验证码获取失败");
					}
				});
		// The mobile and the literal "3" are passed on unchanged.
		invoker.getMobileCaptcha(mobile, "3");
	}
	@Override
	protected void onPause() {
		super.onPause();
		InputMethodManager inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Any view in the window gives the same token, so top_title serves to close the soft
		// keyboard when the screen is left.
		inputMethodManager.hideSoftInputFromWindow(top_title.getWindowToken(),
				0);
	}
	@Override
	protected void onDestroy() {
		// The countdown would otherwise keep running and updating this screen's views.
		countDownTimer.cancel();
		super.onDestroy();
	}
	protected void setListener(){
		et_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit of either field recomputes submit from both flags, so clearing one
				// field turns submit off at once.
				if(s.length()>0)
					isPhone=true;
				else
					isPhone=false;
				setButtonState(to_submit, isVerify&&isPhone);
			}
		});

		et_verify.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()>0)
					isVerify=true;
				else
					isVerify=false;
				setButtonState(to_submit, isVerify&&isPhone);
			}
		});
	}
	/**
	 * Pressed is tied to enabled, so the button shows its pressed look whenever both fields have
	 * text.
	 */
	protected void setButtonState(View view, boolean enabled) {
		if (enabled) {
			view.setEnabled(true);
			view.setPressed(true);
		} else {
			view.setEnabled(false);
			view.setPressed(false);
		}
	}
	protected class CountDown extends CountDownTimer {
		public CountDown(long millisInFuture) {
			// 每秒回调一次
			super(millisInFuture, 1000);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, e.g. 59500 ms gives 59; the label is that number
			// followed by the reget string resource.
			int seconds = (int) (millisUntilFinished / 1000);
			String reget = getResources().getString(R.string.reget);
			tx_getVerify.setText(seconds + reget);
		}

		@Override
		public void onFinish() {
			// Restores the label and clickability so another captcha can be requested.
			tx_getVerify.setText("获取验证码");
			tx_getVerify.setClickable(true);
		}
	}
}
