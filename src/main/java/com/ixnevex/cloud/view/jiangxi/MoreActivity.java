/*
 * Shows the "more" menu: a header that switches between a sign-in prompt and the user's nickname
 * and avatar, plus entries for favourites, comments, watch history, password change, feedback,
 * settings and logout. onCreate tints the system bars and sends every entry to one click handler.
 * onResume reads UserInfo and chooses which header layout and whether the logout entry are
 * visible, so returning from the login screen refreshes the header. The avatar, favourites,
 * comments and password entries open the login screen when nobody is logged in. Watch history,
 * feedback and settings open without that check.
 */
package com.ixnevex.cloud.view.jiangxi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.cloud.view.ui.RoundImageView;
import com.ixnevex.cloud.view.user.UserInfo;
import com.ixnevex.cloud.view.utils.SystemBarTintManager;
import com.ixnevex.cloud.view.utils.Utils;
import com.squareup.picasso.Picasso;

/**
 * 更多
 */

public class MoreActivity extends Activity implements View.OnClickListener {

    /**
     * This and mLoginLayout are shown one at a time, chosen by login state in onResume.
     */
    private LinearLayout mLogoutLayout;// 未登录，默认状态下的布局，注册/登录
    private LinearLayout mLoginLayout;// 已登录，显示详细信息的布局
    private RoundImageView mHeadImage;// 头像（未登录和已登录）的图片
    private TextView mUserNickname;// 已登录状态下显示用户昵称
    private TextView mCollect;// 我的收藏
    private TextView mCache;// 清除缓存
    private TextView mComments;// 我的评论
    private TextView mWatchHistory;// 观看历史（历史观看）
    private TextView mModifyPwd;// 修改密码
    private TextView mFeedback;// 反馈
    private TextView mSetting;// 设置
    private TextView mExitLogin;// 退出登录
    private ImageView mReturn;//返回
    private SystemBarTintManager tintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, whose findViewById calls return null
        // otherwise.
        setContentView(R.layout.activity_more);
        //设置systemBar颜色
        setSystemBarColor();
        initViews();
    }

    /**
     * 页面初始化
     */
    private void initViews() {
        mLogoutLayout = (LinearLayout) findViewById(R.id.personmenu_logout_layout);
        mLoginLayout = (LinearLayout) findViewById(R.id.personmenu_login_layout);
        mHeadImage = (RoundImageView) findViewById(R.id.header_icon);
        mUserNickname = (TextView) findViewById(R.id.user_nickname);
        mCollect = (TextView) findViewById(R.id.my_collect);
        mCache = (TextView) findViewById(R.id.my_cacha);
        mComments = (TextView) findViewById(R.id.my_comments);
        mWatchHistory = (TextView) findViewById(R.id.my_watch_history);
        mModifyPwd = (TextView) findViewById(R.id.my_modify_pwd);
        mFeedback = (TextView) findViewById(R.id.feedback);
        mSetting = (TextView) findViewById(R.id.more_setting);
        mExitLogin = (TextView) findViewById(R.id.my_exit_login);
        mReturn=(ImageView)findViewById(R.id.returns);
        mLogoutLayout.setOnClickListener(this);
        mHeadImage.setOnClickListener(this);
        mCollect.setOnClickListener(this);
        mCache.setOnClickListener(this);
        mComments.setOnClickListener(this);
        mWatchHistory.setOnClickListener(this);
        mModifyPwd.setOnClickListener(this);
        mFeedback.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mExitLogin.setOnClickListener(this);
        mReturn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returns:
                finish();
                break;
            case R.id.more_setting:
                Utils.ToIntent(MoreActivity.this, SetTingActivity.class);
                break;
            // Checked on every click, so a login made in another screen takes effect without
            // recreating this one.
            case R.id.header_icon://头像
                if (UserInfo.isLogin(this)) {
                    Utils.ToIntent(MoreActivity.this, UserInfoActivity.class);
                } else {
                    Utils.ToIntent(MoreActivity.this, LoginActivity.class);
                }

                break;
            // The sign-in prompt is only visible while logged out, so it goes straight to login
            // with no check.
            case R.id.personmenu_logout_layout:
                Utils.ToIntent(MoreActivity.this, LoginActivity.class);
                break;
            case R.id.my_collect:    // -- 我的收藏 --

                if (UserInfo.isLogin(this)) {
                    Utils.ToIntent(MoreActivity.this, CollectionActivity.class);
                } else {
                    Utils.ToIntent(MoreActivity.this, LoginActivity.class);
                }

                break;
            case R.id.my_comments:   //-- 我的评论  --

                if (UserInfo.isLogin(this)) {
                    Utils.ToIntent(MoreActivity.this, MyCommentActivity.class);
                } else {
                    Utils.ToIntent(MoreActivity.this, LoginActivity.class);
                }

                break;
            case R.id.my_watch_history://-- 观看历史  --
                Utils.ToIntent(MoreActivity.this, HistoryActivity.class);
                break;
            case R.id.my_modify_pwd:   //-- 修改密码  --
                if (UserInfo.isLogin(this)) {
                    Utils.ToIntent(MoreActivity.this, ModifyPasswordActivity.class);
                } else {
                    Utils.ToIntent(MoreActivity.this, LoginActivity.class);
                }
                break;
            case R.id.feedback:        //反馈
                Utils.ToIntent(MoreActivity.this, FeedBackActivity.class);
                break;

            case R.id.my_exit_login://-- 退出登录  --
                // Clears the stored login through UserInfo before the header is rebuilt.
                UserInfo.loginOut(this);

                Utils.Toast(this, "退出成功");

                // onResume loads an avatar only while logged in and never resets it, so the
                // picture is reset to the default here.
                mHeadImage.setImageResource(R.drawable.head_default);


                mExitLogin.setVisibility(View.INVISIBLE);

                // Calls onResume directly to rerun the login-state layout switch at once instead
                // of waiting for the next lifecycle resume.
                onResume();
                break;
            default:
                break;
        }
    }

    /**
     * 设置创建的activity的systemBar的颜色
     */
    private void setSystemBarColor() {
        // 设置状态栏的颜色
        tintManager = new SystemBarTintManager(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.base_red_color1);
    }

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
    public void onResume() {
        super.onResume();
        UserInfo info = UserInfo.getUserInfo(this);
        // 如果处于登录状态，那么loginlayout显示出来，logoutlayout隐藏
        if (UserInfo.isLogin(this)) {

            mExitLogin.setVisibility(View.VISIBLE);

            mLogoutLayout.setVisibility(View.GONE);
            mLoginLayout.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(info.getUserid())) {
                mUserNickname.setText(info.getNickname());
            } else {
                mUserNickname.setText(info.getNickname());

            }

            // 设置头像
            if (!TextUtils.isEmpty(info.getAvatar())){

                   Picasso.with(this).load(info.getAvatar()).placeholder(R.drawable.head_default)
                       .error(R.drawable.head_default).into(mHeadImage);
            }
        } else {
            // INVISIBLE keeps the logout entry's space in the layout, while the header layouts use
            // GONE and take none.
            mExitLogin.setVisibility(View.INVISIBLE);
            mLogoutLayout.setVisibility(View.VISIBLE);
            mLoginLayout.setVisibility(View.GONE);
        }
    }

}
