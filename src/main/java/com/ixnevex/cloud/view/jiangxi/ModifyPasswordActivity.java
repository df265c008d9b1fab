/*
 * Password change screen for the stored user: three fields hold the current, new and repeated
 * password, and the submit button is enabled only while all three are non-empty. On submit the
 * trimmed values are checked in order (current, new, confirm, then new equals confirm), and the
 * first failed check shows a toast. A valid form goes to RestPswDate as a PUT request with the
 * user id and token. On success the user is logged out, and half a second later the screen closes
 * and the login screen opens.
 */
package com.ixnevex.cloud.view.jiangxi;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.ixnevex.cloud.view.user.UserInfo;
import com.ixnevex.cloud.view.utils.RestPswDate;
import com.ixnevex.cloud.view.utils.SystemBarTintManager;
import com.ixnevex.cloud.view.utils.Utils;
import com.cydelio.model.interfaces.DataInvokeCallBack;
import com.cydelio.model.news.BaseMessageReciver;

import org.json.JSONObject;

@ContentView(R.layout.activity_modify_password)
public class ModifyPasswordActivity extends FragmentActivity {

	@ViewInject(R.id.modify_pwd_npdw)
	private EditText et_npwd;

	@ViewInject(R.id.modify_pwd_old)
	private EditText et_oldpwd;

	@ViewInject(R.id.modify_pwd_rnpwd)
	private EditText et_rnpwd;

	@ViewInject(R.id.to_submit)
	private Button to_submit;

	@ViewInject(R.id.top_title)
	private TextView top_title;

	/**
	 * Read once in iniView, so modify sends the id and token of the user stored when the screen
	 * was created.
	 */
	private UserInfo userInfo = null;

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
		ViewUtils.inject(this);
		top_title.setText("修改密码");
		top_title.setGravity(Gravity.CENTER);
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.base_red_color1);
		iniView();
		setListener();
	}

	private void iniView() {
		userInfo = UserInfo.getUserInfo(this);
	}

	@OnClick({ R.id.top_back, R.id.to_submit })
	public void onclick(View view) {
		// One handler serves both buttons and dispatches on the clicked view's id.
		switch (view.getId()) {
		case R.id.to_submit:
			modify();
			break;
		case R.id.top_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void modify() {
		// 旧密码
		String oldpwd = et_oldpwd.getText().toString().trim();
		// 新密码
		String npwd = et_npwd.getText().toString().trim();
		// 再确认密码
		String rnpwd = et_rnpwd.getText().toString().trim();
		// Checks stop at the first failure, and whitespace-only input counts as empty after the
		// trim.
		if (TextUtils.isEmpty(oldpwd)) {
			Utils.Toast(this, "当前密码不能为空");
		} else if (TextUtils.isEmpty(npwd)) {
			Utils.Toast(this, "新密码不能为空");
		} else {
			if (TextUtils.isEmpty(rnpwd)) {
				Utils.Toast(this, "确认密码不能为空");
			} else if (!npwd.equals(rnpwd)) {
				// Example: new "abc1" with confirm "abc2" stops here with the mismatch toast.
				Utils.Toast(this, "两次密码不一致");
			} else {
				RestPswDate restPswDate = new RestPswDate(new DataInvokeCallBack<BaseMessageReciver>() {
					@Override
					public void success(BaseMessageReciver data) {
						if (data.state) {
							Utils.Toast(ModifyPasswordActivity.this, "修改成功,请重新登录");
							// Logging out before the delayed jump means the login screen opens
							// with no session.
							UserInfo.loginOut(ModifyPasswordActivity.this);
							handler.sendEmptyMessageDelayed(0, 500);
						} else {
							JSONObject error = data.orginData.optJSONObject("error");
							// Falls back to the generic failure text when the error object has no
							// description.
							Utils.Toast(ModifyPasswordActivity.this, "" + error.optString("description", "修改失败"));
						}
					}

					@Override
					public void fault(Object data) {
						Utils.Toast(ModifyPasswordActivity.this, "修改失败");
					}
				});
				// The new password is passed twice, as the new and the repeated value; both are
				// equal here because the check above passed.
				restPswDate.restpsw(userInfo.getUserid(), "PUT", oldpwd, userInfo.getToken(), npwd, npwd, this);
			}
		}
	}

	/**
	 * Runs on the main thread after the 500 ms delay, finishing this screen and then starting the
	 * login screen.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			finish();
			Utils.ToIntent(ModifyPasswordActivity.this, LoginActivity.class);
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// 隐藏虚拟键盘
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(top_title.getWindowToken(), 0);
	}

	/************************** 设置点击状态 ******************************/
	boolean isOldPwd = false;
	/**
	 * One flag per field, each true while its field is non-empty; every watcher recomputes the
	 * combined state, so typing in any field updates the button.
	 */
	boolean isNewPwd = false;
	boolean isRNewPwd = false;

	private void setListener() {
		et_oldpwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Length is untrimmed here, so spaces alone enable the button, although modify
				// then rejects them as empty.
				if (s.length() > 0) {
					isOldPwd = true;
				} else {
					isOldPwd = false;
				}
				setButtonState(to_submit, isOldPwd && isNewPwd && isRNewPwd);
			}
		});
		et_npwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					isNewPwd = true;
				} else {
					isNewPwd = false;
				}
				setButtonState(to_submit, isOldPwd && isNewPwd && isRNewPwd);
			}
		});
		et_rnpwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					isRNewPwd = true;
				} else {
					isRNewPwd = false;
				}
				setButtonState(to_submit, isOldPwd && isNewPwd && isRNewPwd);
			}
		});
	}

	/**
	 * Enabled and pressed are set together, so an enabled button also draws in its pressed state.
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
