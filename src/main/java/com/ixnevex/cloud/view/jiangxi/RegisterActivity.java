/*
 * Lets a user sign up with a phone number, name, password and an SMS verification code. onCreate
 * binds the annotated views through xUtils, tints the status bar and attaches one text watcher per
 * field. Each watcher records in one of four flags whether its field is non-empty, and enables
 * submit only when all four are set. Tapping the code button checks the phone, requests a code
 * through GetMobileCaptchaDataInvoker and starts a 60-second countdown that keeps the button
 * unclickable. Tapping submit checks the fields again and hands them to SignUpDataInvoker, whose
 * success callback either toasts and finishes or toasts the server's error description.
 */
package com.ixnevex.cloud.view.jiangxi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.ixnevex.cloud.appfactory.SignUpDataInvoker;
import com.ixnevex.cloud.view.utils.SystemBarTintManager;
import com.ixnevex.cloud.view.utils.Utils;
import com.cydelio.model.interfaces.DataInvokeCallBack;
import com.cydelio.model.news.BaseMessageReciver;

import org.json.JSONObject;

/**
 * ViewUtils.inject in onCreate reads this layout and the ViewInject ids, so every injected field
 * below stays null until that call has run.
 */
@ContentView(R.layout.activity_register)
public class RegisterActivity extends Activity {
    /**
     * Submit button whose enabled and pressed state setButtonState sets from the four input flags.
     */
    @ViewInject(R.id.to_submit)
    private Button to_submit;

    @ViewInject(R.id.top_right)
    private TextView top_right;

    @ViewInject(R.id.top_title)
    private TextView top_title;

    @ViewInject(R.id.login_user_name)
    private EditText mUserName;

    @ViewInject(R.id.login_user_phone)
    private EditText mUserPhone;

    @ViewInject(R.id.login_user_password)
    private EditText mUserPassword;

    @ViewInject(R.id.login_user_verify)
    private EditText mUserVerify;

    // 获取验证码button
    @ViewInject(R.id.getVerify)
    private TextView mUserGetVerify;

    /**
     * A single timer serves every code request: 60000 ms in total, ticking every 1000 ms as fixed
     * in CountDown. The button stays unclickable while it runs, so it is started again only after
     * onFinish.
     */
    protected CountDown countDownTimer = new CountDown(60000);

    /**
     * Each flag is true while its field holds at least one character. Only the watchers in
     * setListener write them, and submit is enabled only when all four are true. They start false
     * and setButtonState is not called at creation, so submit's first state comes from the layout
     * until the first edit.
     */
    boolean isVerify = false;

    boolean isName = false;

    boolean isPwd = false;

    boolean isPhone = false;

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS by OR-ing in or masking out that one bit of the
     * window's layout params and leaves the other flags as they are. setAttributes is then called
     * so the window applies the change.
     */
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
        // This must run before any injected field is touched, because it binds both the ViewInject
        // fields and the OnClick handler.
        ViewUtils.inject(this);

        SystemBarTintManager tintManager = new SystemBarTintManager(RegisterActivity.this);
        // The translucent-status flag only exists from KitKat on, so older releases skip it, while
        // the tint manager below is still configured for them.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }

        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.base_red_color1);

        top_title.setText("注册");
        // Listeners are attached only after injection, because they reference the injected
        // EditTexts and to_submit.
        setListener();
    }

    /**
     * A single handler for the back, get-code and submit taps, registered by xUtils from the ids
     * in this annotation.
     */
    @OnClick({R.id.top_back_iv, R.id.getVerify, R.id.to_submit})
    public void onclick(View v) {
        switch (v.getId()) {
        // 返回
            case R.id.top_back_iv:
                this.finish();
                break;

            case R.id.to_submit:
                // Phone and password are read untrimmed, while name and code are trimmed. A name
                // made only of spaces therefore fails the check below, even though its watcher
                // counted it as non-empty and allowed submit to be enabled.
                String userphone = mUserPhone.getText().toString();
                String password = mUserPassword.getText().toString();
                String username = mUserName.getText().toString().trim();
                String userverify = mUserVerify.getText().toString().trim();

                // The checks run in the order phone, name, password, code, and each returns at its
                // first failure with that field's toast. For example, if the phone passes but both
                // name and password fail, only the name toast appears.
                if (Utils.isNull(userphone)) {
                    Utils.Toast(this, getString(R.string.username_error_null));
                    return;
                }
                if (Utils.isNull(username)) {
                    Utils.Toast(this, getString(R.string.login_username_error_null));
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    Utils.Toast(this, getString(R.string.password_error_null));
                    return;
                }

                if (TextUtils.isEmpty(userverify)) {
                    Utils.Toast(this, getString(R.string.verify_error_null));
                    return;
                }

                // do api
                SignUpDataInvoker signUpDataInvoker = new SignUpDataInvoker(
                        new DataInvokeCallBack<BaseMessageReciver>() {

                            @Override
                            public void success(BaseMessageReciver data) {

                                // A true state means the server accepted the sign-up, so the page
                                // toasts success and closes itself.
                                if (data.state && data != null) {
                                    // 注册成功，提示并关闭页面
                                    Utils.Toast(RegisterActivity.this,
                                            getString(R.string.regist_success));

                                    finish();

                                } else {
                                    // On a false state, the toast text is the description string
                                    // inside the error object of the raw response.
                                    JSONObject error = data.orginData.optJSONObject("error");
                                    Utils.Toast(RegisterActivity.this,
                                            error.optString("description"));
                                }
                            }

                            @Override
                            public void fault(Object obj) {
                            }
                        });
                // 提交到平台
                signUpDataInvoker.signUp(userphone, "appfactory_mobile", userverify, username,
                        password, this);

                break;

            // This branch validates only the phone field, independently of the name, password and
            // code fields.
            case R.id.getVerify:
                // 判断手机号码是否合法
                String phone = mUserPhone.getText().toString();

                if (TextUtils.isEmpty(phone)) {
                    Utils.Toast(this, getString(R.string.username_error_null));
                    return;
                }
                // An empty string is caught just above, so it gets its own message before
                // Utils.isMobileLegal judges the format.
                if (!Utils.isMobileLegal(phone)) {
                    Utils.Toast(this, getString(R.string.phone_error_invalid));
                    return;
                }
                // The request is sent first, and then the button is disabled and the timer
                // started. Both happen whatever the request's outcome, so the user waits the full
                // 60 seconds before asking again.
                getMobileCaptcha(phone);
                mUserGetVerify.setClickable(false);
                countDownTimer.start()
                ;
                break;

            default:
                break;
        }
    };

    /**
     * Requests an SMS code for the given phone and toasts the server's text. On a true state the
     * text is the description in the data object, otherwise the description in the error object.
     */
    private void getMobileCaptcha(String phone) {

        GetMobileCaptchaDataInvoker getMobileCaptchaDataInvoker = new GetMobileCaptchaDataInvoker(
                new DataInvokeCallBack<BaseMessageReciver>() {

                    @Override
                    public void fault(Object obj) {


                    }

                    @Override
                    public void success(BaseMessageReciver data) {
                        Log.e("", data.orginData.toString());
                        if (data.state) {
                            JSONObject jsonObject = data.orginData.optJSONObject("data");
                            Utils.Toast(RegisterActivity.this, jsonObject.optString("description"));
                        } else {

                            JSONObject error = data.orginData.optJSONObject("error");
                            Utils.Toast(RegisterActivity.this, error.optString("description"));
                        }
                    }
                });
        getMobileCaptchaDataInvoker.getMobileCaptcha(phone, "1");
    }

    /**
     * 为每一个输入框设置监听器 当都有内容的时候button可点击
     */
    private void setListener() {

        // All four watchers follow one pattern: only afterTextChanged acts, setting its own flag
        // from whether the text is non-empty and then recomputing submit from all four flags. For
        // example, with name, password and code filled, typing the first phone digit sets isPhone
        // and enables submit, and deleting it disables submit again.
        mUserVerify.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() > 0) {
                    isVerify = true;
                } else {
                    isVerify = false;
                }
                setButtonState(to_submit, isVerify && isName && isPwd && isPhone);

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
                    isName = true;
                } else {
                    isName = false;
                }
                setButtonState(to_submit, isVerify && isName && isPwd && isPhone);
            }

        });
        mUserPassword.addTextChangedListener(new TextWatcher() {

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
                setButtonState(to_submit, isVerify && isName && isPwd && isPhone);
            }
        });
        // The phone watcher counts any character, so a number in the wrong format still enables
        // submit; only the get-code branch calls isMobileLegal.
        mUserPhone.addTextChangedListener(new TextWatcher() {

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
                setButtonState(to_submit,  isVerify && isName && isPwd &&  isPhone);
            }

        });

    }

    // ===========================================
    /**
     * 设置button是否可用
     * 
     * @param reg_button
     * @param enable
     */
    protected void setButtonState(View reg_button, boolean enable) {
        // Enabled and pressed are always set to the same value, so an enabled button is also drawn
        // in its pressed state.
        if (enable) {

            reg_button.setEnabled(true);
            reg_button.setPressed(true);
        } else {

            reg_button.setEnabled(false);
            reg_button.setPressed(false);
        }

    }

    // 定义内部类 实现获取验证码倒计时

    protected class CountDown extends CountDownTimer {

        /**
         * The tick interval is fixed at 1000 ms; only the total length comes from the caller.
         */
        public CountDown(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 59400 ms left shows 59 followed by the
            // reget string.
            int second = (int) (millisUntilFinished / 1000);

            String reget = getResources().getString(R.string.reget);
            mUserGetVerify.setText(second + reget);

        }

        @Override
        public void onFinish() {
            // Restores the label and clickability that the get-code branch removed, which allows a
            // new request.
            mUserGetVerify.setText("获取验证码");
            mUserGetVerify.setClickable(true);//点击

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard when the page goes to the background; any attached view's window
        // token works here, and top_title supplies it.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(top_title.getWindowToken(), 0); // 强制隐藏键盘

    }
}
