/*
 * Login screen that checks a mobile number and password, sends them to the sign-in service and
 * stores the returned user data on success. Two text watchers keep the submit button enabled only
 * while both fields hold text. The click handler checks the format before it shows a progress
 * dialog and calls login. The callback hides the dialog on both success and fault, and it closes
 * the screen only when the reply contains user meta data.
 */
package com.ixnevex.cloud.view.jiangxi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixnevex.cloud.appfactory.LoginDataInvoker;
import com.ixnevex.cloud.view.ui.LoadingProgress;
import com.ixnevex.cloud.view.user.UserInfo;
import com.ixnevex.cloud.view.utils.SystemBarTintManager;
import com.ixnevex.cloud.view.utils.Utils;
import com.cydelio.model.interfaces.DataInvokeCallBack;
import com.cydelio.model.news.BaseMessageReciver;

import org.json.JSONObject;

/**
 * 登录界面
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends Activity {

	@ViewInject(R.id.top_title)
	private TextView top_title;
	@ViewInject(R.id.top_right)
	private TextView top_right;
	@ViewInject(R.id.lgoin_user_name)
	EditText mUserName;
	@ViewInject(R.id.lgoin_user_password)
	EditText mPassword;
	@ViewInject(R.id.login_submit)
	TextView login_submit;
	/**
	 * Sets or clears only the translucent-status bit in the window flags. onCreate calls it only
	 * on KitKat and later.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		@SuppressWarnings("deprecation")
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
		ViewUtils.inject(this);
		// 设置状态栏透明
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		// 透明状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		// 主题颜色
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.base_red_color1);
		top_title.setText("登录");
		top_right.setText("免费注册");
		top_right.setVisibility(View.VISIBLE);
		setListener();

	}

	/**
	 * One handler serves all four clicks and switches on the view id.
	 */
	@OnClick({ R.id.top_back, R.id.top_right, R.id.find_password, R.id.login_submit })
	public void onclick(View view) {
		switch (view.getId()) {
		case R.id.top_back: /* 默认返回键 */
			// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mUserName.getWindowToken(), 0);
			finish();
			break;
		// 默认右键
		case R.id.top_right:
			Utils.ToIntent(this, RegisterActivity.class);
			break;
		// 忘记密码
		case R.id.find_password:
			Utils.ToIntent(this, ForgetPasswordActivity.class);
			break;

		// 登录
		case R.id.login_submit:
			String userName = mUserName.getText().toString();
			String password = mPassword.getText().toString();
			// Checks run in order and stop at the first failure: empty name, then mobile format,
			// then password rules. Only input that passes all three shows the progress dialog and
			// starts login.
			if (TextUtils.isEmpty(userName)) {
				Utils.Toast(this, getString(R.string.login_username_error_null));
			} else if (!Utils.isMobileLegal(userName)) {
				Utils.Toast(this, getString(R.string.phone_error_invalid));
			} else if (!Utils.checkPassword(password)) {
				Utils.Toast(this, getString(R.string.password_error_invalid));
			} else {
				LoadingProgress.showProgressDialog(this, "登录中……");
				login();
			}
			break;

		}
	}

	private void login() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mUserName.getWindowToken(), 0);
		// The progress dialog shown before login is hidden in both callback paths.
		LoginDataInvoker loginDataInvoker = new LoginDataInvoker(new DataInvokeCallBack<BaseMessageReciver>() {
			@Override
			public void success(BaseMessageReciver result) {
				LoadingProgress.hideProgressDialog();

				JSONObject data = result.orginData.optJSONObject("data");
				// Success needs both a true state and a data object. The toast uses the server
				// description and falls back to 登录成功 when it is missing.
				if (result.state == true && data != null) {
					Utils.Toast(LoginActivity.this, data.optString("description", "登录成功"));
					// 解析保存JSON数据
					JSONObject meta = data.optJSONObject("meta");
					// User info is saved and the screen closed only when meta is present.
					// Otherwise the user stays on this screen after the toast.
					if (meta != null) {
						UserInfo.saveUserInfo(meta, LoginActivity.this);
						finish();
					}
				} else {
					// Any other reply shows the server's error description, or 登录失败 when the error
					// object or its description is missing.
					JSONObject error = result.orginData.optJSONObject("error");
					Utils.Toast(LoginActivity.this, error != null ? error.optString("description", "登录失败") : "登录失败");
				}
			}

			@Override
			public void fault(Object data) {
				LoadingProgress.hideProgressDialog();
			}
		});
		// Both fields are trimmed before they are sent.
		loginDataInvoker.signIn(mUserName.getText().toString().trim(), mPassword.getText().toString().trim(), "appfactory_mobile", this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen hides the keyboard, using the password field's window token.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mPassword.getWindowToken(), 0);
	}

	/**
	 * Track whether each field currently holds text, and the submit button is enabled only when
	 * both are true. For example, a typed number with an empty password leaves the button
	 * disabled.
	 */
	boolean isPhone = false;
	boolean isPwd = false;

	protected void setListener() {
		mPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					isPwd = true;
				} else {
					isPwd = false;
				}

				setButtonState(login_submit, isPhone && isPwd);
			}
		});
		mUserName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					isPhone = true;
				} else {
					isPhone = false;
				}
				setButtonState(login_submit, isPhone && isPwd);
			}
		});
	}

	/**
	 * Switches the enabled state and the pressed look together, so the button looks active exactly
	 * when it accepts clicks.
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
}
