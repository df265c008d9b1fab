/*
 * Lets the user write feedback and submit it together with a mobile number. onCreate fills in the
 * number from UserInfo when the user is logged in, records whether a number is present, adds the
 * text watchers and builds the FeedBackDataInvoker that onClick uses later. The watchers keep
 * haveContent and havePhone in step with the two fields, update the character counter, and draw
 * the submit button as pressed only when both fields have text. Submitting checks the fields and
 * then sends the feedback; a successful response shows the server message, or a default text, and
 * closes the screen.
 */
package com.ixnevex.cloud.view.jiangxi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixnevex.cloud.appfactory.FeedBackDataInvoker;
import com.ixnevex.cloud.view.user.UserInfo;
import com.ixnevex.cloud.view.utils.SystemBarTintManager;
import com.ixnevex.cloud.view.utils.Utils;
import com.cydelio.model.interfaces.DataInvokeCallBack;
import com.cydelio.model.news.BaseMessageReciver;

@ContentView(R.layout.activity_feed_back)
public class FeedBackActivity extends Activity {

    @ViewInject(R.id.top_title) private TextView top_title;

    @ViewInject(R.id.mine_feedback_content_container)
    private EditText content;// 反馈内容
    @ViewInject(R.id.mine_feedback_number)
    private EditText wordCount;// 字数
    @ViewInject(R.id.mine_feedback_phone_container)
    private EditText et_mobile;// 手机号
    @ViewInject(R.id.to_submit) private Button to_submit;

    /**
     * Created once in addFeedback and reused for every submit.
     */
    private FeedBackDataInvoker backDataInvoker;
    private String mobile = null;
    private UserInfo info = null;
    /**
     * Tells whether the content field has text; only the content watcher updates it.
     */
    boolean haveContent = false;
    /**
     * Tells whether the number field has text; set in onCreate after the number is filled in, then
     * kept current by the number watcher.
     */
    boolean havePhone = false;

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
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        top_title.setText("添加反馈");
        top_title.setGravity(Gravity.CENTER);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.base_red_color1);
        // UserInfo supplies the login state, the number to fill in, and the user id sent with the
        // feedback.
        info = UserInfo.getUserInfo(this);
        if (info.isLogin()){
            et_mobile.setText(info.getMobile());
        }
        // Computed here because the setText above runs before the watchers are added, so no
        // watcher records it.
        havePhone = et_mobile.length() > 0;
        setListener();
        // Only builds the invoker and its callback; nothing is sent until the submit button is
        // clicked.
        addFeedback();
    }

    protected void addFeedback() {
        backDataInvoker = new FeedBackDataInvoker(new DataInvokeCallBack<BaseMessageReciver>() {
            @Override public void success(BaseMessageReciver data) {
                Log.e("","======1");
                if (data.state){
                   // Uses the response's "message" field, and falls back to the default text when
                   // that key is missing.
                   Utils.Toast(FeedBackActivity.this,data.orginData.optString("message","提交成功"));
                    finish();
                }
            }

            @Override public void fault(Object data) {

            }
        });
    }

    @OnClick(R.id.to_submit)
    public void onClick(View view){
        // The checks run in order and stop at the first one that fails, each with its own toast;
        // input made only of whitespace counts as empty.
        if (TextUtils.isEmpty(content.getText().toString().trim())){
            Utils.Toast(this, "内容不能为空");
        }else if (TextUtils.isEmpty(et_mobile.getText().toString().trim())) {
            Utils.Toast(this, "手机号不能为空");
        }else if (!Utils.isMobileLegal(et_mobile.getText().toString().trim())) {
            Utils.Toast(this, "请输入正确的手机号");
        } else{
            mobile = et_mobile.getText().toString().trim();
            // The content is sent as typed, without trimming, while the number is trimmed; the
            // user id comes from the UserInfo read in onCreate.
            backDataInvoker.addFeedback(info.getUserid(), 1, content.getText().toString(), mobile,this);
        }
    }


    private void setListener() {
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: after typing 12 characters the counter reads "12/500".
                wordCount.setText(s.length() + "/500");
                if (s.length() > 0) {
                    haveContent = true;
                    // haveContent was just set to true, so this test depends only on havePhone.
                    if (haveContent && havePhone) {
                        // setPressed only changes how the button is drawn; the click handler still
                        // runs and checks the fields either way.
                        to_submit.setPressed(true);
                    }
                } else {
                    haveContent = false;
                    to_submit.setPressed(false);
                }
            }
        });

        et_mobile.addTextChangedListener(new TextWatcher() {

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
                    havePhone = true;
                } else {
                    havePhone = false;
                }
                // Unlike the content watcher, this one works out the button state again in both
                // branches.
                if (haveContent && havePhone) {
                    to_submit.setPressed(true);
                } else {
                    to_submit.setPressed(false);
                }
            }
        });
    }

    @OnClick(R.id.top_back)
    void back(View view){
        finish();
    }

}
