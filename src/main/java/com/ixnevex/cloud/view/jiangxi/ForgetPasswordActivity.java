/*
 * Resets a forgotten password by phone: the user enters a phone number, requests an SMS code, then
 * enters the code and the new password twice and submits. ViewUtils.inject in onCreate fills the
 * annotated view fields and binds the click handler. Four TextWatchers keep one boolean flag per
 * field, and the submit button is enabled only while all four fields are non-empty. Requesting a
 * code starts a 60-second countdown that keeps the link unclickable until it finishes. A
 * successful reset logs the user out and closes the screen after 500 ms; onDestroy cancels the
 * countdown.
 */
package com.ixnevex.cloud.view.jiangxi;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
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
import com.ixnevex.cloud.appfactory.FindpswDate;
import com.ixnevex.cloud.appfactory.GetMobileCaptchaDataInvoker;
import com.ixnevex.cloud.view.user.UserInfo;
import com.ixnevex.cloud.view.utils.SystemBarTintManager;
import com.ixnevex.cloud.view.utils.Utils;
import com.cydelio.model.interfaces.DataInvokeCallBack;
import com.cydelio.model.news.BaseMessageReciver;

import org.json.JSONObject;

/**
 * 找回密码界面
 */
@ContentView(R.layout.activity_forget_password)
public class ForgetPasswordActivity extends FragmentActivity {
	@ViewInject(R.id.modify_pwd_verify)
	private EditText et_verify;// 验证码
	@ViewInject(R.id.modify_pwd_npdw)
	private EditText et_npwd;// 新密码
	@ViewInject(R.id.modify_pwd_rnpwd)
	private EditText et_rnpwd;// 重复密码
	@ViewInject(R.id.modify_pwd_phone)
	private EditText et_phone;// 手机号
	@ViewInject(R.id.to_submit)
	private Button to_submit;
	@ViewInject(R.id.top_title)
	private TextView top_title;
	@ViewInject(R.id.getVerify)
	private TextView tx_getVerify;
	/**
	 * 60000 ms with the fixed 1000 ms interval set in CountDown gives about one onTick per second;
	 * onFinish makes the link clickable again.
	 */
	private CountDown countDownTimer = new CountDown(60000L);
	/**
	 * Created as a field, so it is bound to the main thread's looper; any message closes the
	 * activity. The success path of modify posts one with a 500 ms delay, so the screen closes
	 * half a second after the success toast.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			finish();
		};
	};
	
	/**
	 * Sets or clears FLAG_TRANSLUCENT_STATUS on the window attributes and writes them back.
	 * onCreate calls it only when SDK_INT is at least KITKAT.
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
		// Must run before any view field is used, because it fills the @ViewInject fields; until
		// then they are null.
		ViewUtils.inject(this);
		top_title.setText("找回密码");
		top_title.setGravity(Gravity.CENTER);
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.base_red_color1);// 设置状态栏颜色
		iniView();
		setListener();
	}

	private void iniView() {
	}

	/**
	 * xUtils routes clicks on the submit button, the code link and the back button to this method.
	 */
	@OnClick({ R.id.to_submit,R.id.getVerify,R.id.top_back })
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.to_submit:
			modify();
			break;
		case R.id.getVerify:
			// The phone is trimmed, then checked for emptiness and then for format. Only when both
			// checks pass is the code requested and the countdown started.
			String phone = et_phone.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				Utils.Toast(this, "手机号不能为空");
			}
			else if (!Utils.isMobileLegal(phone)) {
				Utils.Toast(this, "请输入正确的手机号");
			}else{
				getMobileCaptcha(phone);
				// Made unclickable before the countdown starts, so repeated taps cannot send a
				// second request within the 60 seconds.
				tx_getVerify.setClickable(false);
				countDownTimer.start();
			}
			break;
		case R.id.top_back:
			finish();
			break;
		}
	}

	/**
	 * One flag per input field; each is true while its field is non-empty. They start false, so
	 * until the first text change the button keeps whatever state the layout gives it.
	 */
	boolean isVerify = false;
	boolean isNpwd = false;
	boolean isRnpwd = false;
	boolean isPhone = false;

	private void setListener() {
		et_verify.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					isVerify = true;
				} else {
					isVerify = false;
				}
				// The button state is recomputed from all four flags, so clearing any single field
				// disables submission again.
				setButtonState(to_submit, isVerify && isNpwd && isRnpwd && isPhone);
			}
		});
		et_npwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					isNpwd = true;
				} else {
					isNpwd = false;
				}
				setButtonState(to_submit, isVerify && isNpwd && isRnpwd && isPhone);
			}
		});
		et_rnpwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					isRnpwd = true;
				} else {
					isRnpwd = false;
				}
				setButtonState(to_submit, isVerify && isNpwd && isRnpwd && isPhone);
			}
		});
		et_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					isPhone = true;
				} else {
					isPhone = false;
				}
				setButtonState(to_submit, isVerify && isNpwd && isRnpwd && isPhone);
			}
		});

	}

	/**
	 * The pressed state is set to match the enabled state.
	 */
	protected void setButtonState(View view, boolean isState) {
		if (isState) {
			view.setEnabled(true);
			view.setPressed(true);
		} else {
			view.setEnabled(false);
			view.setPressed(false);
		}
	}

	/**
	 * The checks run in the order phone, code, new password, confirmation, and the first empty one
	 * shows its toast. Only the phone is trimmed, so the code and passwords are sent exactly as
	 * typed, and a password of only spaces passes these checks.
	 */
	private void modify() {
		String verify = et_verify.getText().toString();
		String npwd = et_npwd.getText().toString();
		String rnpwd = et_rnpwd.getText().toString();
		String phone = et_phone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			Utils.Toast(this, "手机号不能为空");
		}else if(TextUtils.isEmpty(verify)){
			Utils.Toast(this, "验证码不能为空");
		}else if(TextUtils.isEmpty(npwd)){
			Utils.Toast(this, "新密码不能为空");
		}else if(TextUtils.isEmpty(rnpwd)){
			Utils.Toast(this, "确认密码不能为空");
		}else{
			FindpswDate invoker=new FindpswDate(new DataInvokeCallBack<BaseMessageReciver>() {
				@Override
				public void success(BaseMessageReciver data) {
					// If state is true, the user sees a success toast, is logged out through
					// UserInfo and the screen closes after the delay. Otherwise the server's
					// description is read from the "error" object.
					if (data.state) {
						Utils.Toast(ForgetPasswordActivity.this, "修改成功");
						UserInfo.loginOut(ForgetPasswordActivity.this);
						handler.sendEmptyMessageDelayed(0, 500);
					} else {
						JSONObject object=data.orginData.optJSONObject("error");
						Utils.Toast(ForgetPasswordActivity.this, object.optString("description"));
					}
				}
				@Override
				public void fault(Object msg) {
					// Called when the request itself fails; the fields are kept, so the user can
					// submit again.
					Utils.Toast(ForgetPasswordActivity.this, "修改失败");
				}
			});
			invoker.Findpsw(phone, npwd, rnpwd, verify, ForgetPasswordActivity.this);
		}
	}
	


	@Override
	protected void onPause() {
		super.onPause();
		// Any view's window token works here; top_title is used to hide the keyboard when the
		// screen leaves the foreground.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(top_title.getWindowToken(), 0);
	}

	@Override
	protected void onDestroy() {
		// The countdown would otherwise keep running and updating this screen's views.
		countDownTimer.cancel();
		super.onDestroy();
	}
	
	
	
	/**
	 * Asks the server to send a code to the mobile number. On success the toast shows the
	 * description from the response's "data" object, otherwise the one from its "error" object.
	 */
	private void getMobileCaptcha(String mobile){
		GetMobileCaptchaDataInvoker invoker = new GetMobileCaptchaDataInvoker(new DataInvokeCallBack<BaseMessageReciver>() {
			@Override
			public void success(BaseMessageReciver data) {
				Log.e("", data.orginData.toString());
				if (data.state) {
					JSONObject object=data.orginData.optJSONObject("data");
					Utils.Toast(ForgetPasswordActivity.this, object.optString("description"));
				} else {
					JSONObject object=data.orginData.optJSONObject("error");
					Utils.Toast(ForgetPasswordActivity.this, object.optString("description"));
				}
			}

			@Override
			public void fault(Object data) {
			Utils.Toast(ForgetPasswordActivity.this, "验证码获取失败");
			}
		});
		invoker.getMobileCaptcha(mobile, "2");
	}
	
	
	/**
	 * A countdown whose tick interval is fixed at 1000 ms; only the total length is passed in.
	 */
	protected class CountDown extends CountDownTimer {
		/**
		 * @param millisInFuture
		 *            表示以毫秒为单位 倒计时的总数
		 * 
		 *            例如 millisInFuture=1000 表示1秒
		 * 
		 *            每1000毫秒调用一次onTick()
		 */
		public CountDown(long millisInFuture) {
			super(millisInFuture, 1000);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction: 59500 ms left shows 59 followed by the
			// R.string.reget text.
			int seconds=(int)(millisUntilFinished/1000);
			String reget = getResources().getString(R.string.reget);
				tx_getVerify.setText(seconds+reget);
		}

		@Override
		public void onFinish() {
			// Restores the original label and re-enables the link, so a new code can be requested.
			tx_getVerify.setText("获取验证码");
			tx_getVerify.setClickable(true);
		}
	}
}
