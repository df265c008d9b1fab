/*
 * Nickname edit screen: the field is prefilled with the stored nickname of a logged-in user and
 * cleared on its first focus, and the submit button is enabled only while the field holds text.
 * Submitting sends the new nickname with the user id and token as a PUT request through
 * ModifyNickNameDate. The callback shows the server's description; on success it reloads the user
 * data and closes the screen a second later through a main-thread Handler.
 */
package com.ixnevex.cloud.view.jiangxi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.ixnevex.cloud.appfactory.ModifyNickNameDate;
import com.ixnevex.cloud.view.user.UserInfo;
import com.ixnevex.cloud.view.utils.SystemBarTintManager;
import com.ixnevex.cloud.view.utils.Utils;
import com.cydelio.model.interfaces.DataInvokeCallBack;
import com.cydelio.model.news.BaseMessageReciver;

import org.json.JSONObject;

/**
 * 修改用户名
 */
@ContentView(R.layout.activity_modify_name)
public class ModifyNameActivity extends Activity {
	@ViewInject(R.id.modify_user_nickname)
	private EditText modifyUserNickName;

	@ViewInject(R.id.to_submit)	
	private Button to_submit;

	@ViewInject(R.id.top_title)
	private TextView top_title;

	/**
	 * True until the field first gains focus; the focus listener then clears the prefilled
	 * nickname once and sets this false, so later focus keeps what the user typed.
	 */
	private boolean cleanOld=true;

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
		top_title.setGravity(Gravity.CENTER);
		top_title.setText("修改昵称");
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.base_red_color1);
		
		initData();
		setListener();
		setFocusChangeListener();
	}

	protected void setFocusChangeListener() {
		modifyUserNickName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && cleanOld) {
					modifyUserNickName.setText("");
					cleanOld=false;
				}
			}
		});
	}

	/**
	 * When no user is logged in, the field keeps whatever the layout gives it.
	 */
	protected void initData() {
		UserInfo info = UserInfo.getUserInfo(this);
		if (info.isLogin()) {
			if (!TextUtils.isEmpty(info.getNickname())) {
				modifyUserNickName.setText("" + info.getNickname());
			} else {
				modifyUserNickName.setText("");
			}
		}
	}

	@OnClick({ R.id.top_back })
	public void onTopBack(View view) {
		finish();
	}

	@OnClick({ R.id.to_submit })
	public void onClick(View view) {
		// 取得输入的昵称
		String nickName = modifyUserNickName.getText().toString();
		if (TextUtils.isEmpty(nickName)) {
			Utils.Toast(this, "请输入昵称");
		} else {
			UserInfo info = UserInfo.getUserInfo(this);

			// When no user is logged in, the click does nothing.
			if (info.isLogin()) {
				// Example: with stored name "abc", typing "abc" only shows the unchanged toast,
				// while "abc " goes on to the request.
				if (nickName.equals(info.getNickname())) {
					Utils.Toast(this, "昵称没有改变");
				} else {
					
					ModifyNickNameDate nickNameDate = new ModifyNickNameDate(new DataInvokeCallBack<BaseMessageReciver>() {
						@Override
						public void success(BaseMessageReciver data) {
							Log.e("", "==data==" + data.orginData.toString());
							
							if (data.state) {
								// Both outcomes read a description string from the raw response,
								// under data on success and under error otherwise.
								JSONObject dataObject = data.orginData.optJSONObject("data");
								Utils.Toast(ModifyNameActivity.this, "" + dataObject.optString("description"));
								// Stored user info is refreshed before the delayed finish, and the
								// delay leaves time for the toast to show.
								UserInfo.reLoginData(ModifyNameActivity.this);
								// 延迟关闭页面
								handler.sendEmptyMessageDelayed(0,1000);
							} else {
								JSONObject error = data.orginData.optJSONObject("error");
								Utils.Toast(ModifyNameActivity.this, "" + error.optString("description"));
							}
						}

						@Override
						public void fault(Object data) {
							Utils.Toast(ModifyNameActivity.this, "修改失败");
						}
					});
					//修改用户名
					nickNameDate.modifynickname(info.getUserid(), "PUT", nickName, info.getToken(), this);
				}
			}

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 隐藏虚拟键盘
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(top_title.getWindowToken(), 0);
	}

	/**
	 * Any message finishes the screen; the handler is created on the main thread, so the delayed
	 * message runs there.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			finish();
		}
		
	};
	
	/************************** 设置点击状态 ******************************/
	private void setListener() {
		modifyUserNickName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The enabled state follows the untrimmed length, so a single space enables the
				// button.
				if (s.length() > 0) {
					setButtonState(to_submit, true);
				} else {
					setButtonState(to_submit, false);
				}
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
