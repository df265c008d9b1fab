/*
 * Personal-center screen that shows either a signed-in panel or a login prompt, decided by
 * UserInfo.isLogin and redrawn on every onResume. Its click handlers open activities through
 * Utils.ToIntent. Collection, comments, password change and the avatar send a signed-out user to
 * LoginActivity first, while settings, history and feedback open regardless of login. Logging out
 * calls UserInfo.loginOut, resets the avatar and reruns onResume so the panels are redrawn.
 */
package com.ixnevex.cloud.view.jiangxi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixnevex.cloud.view.jiangxi.CollectionActivity;
import com.ixnevex.cloud.view.jiangxi.FeedBackActivity;
import com.ixnevex.cloud.view.jiangxi.HistoryActivity;
import com.ixnevex.cloud.view.jiangxi.LoginActivity;
import com.ixnevex.cloud.view.jiangxi.ModifyPasswordActivity;
import com.ixnevex.cloud.view.jiangxi.MyCommentActivity;
import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.jiangxi.SetTingActivity;
import com.ixnevex.cloud.view.jiangxi.UserInfoActivity;
import com.ixnevex.cloud.view.ui.RoundImageView;
import com.ixnevex.cloud.view.user.UserInfo;
import com.ixnevex.cloud.view.utils.Utils;
import com.squareup.picasso.Picasso;

public class HomeUserCenterFragment extends Fragment {

	private View view;
	
	@ViewInject(R.id.my_exit_login)
	TextView mExitLogin;

	@ViewInject(R.id.more_setting)
	TextView mSetting;

	@ViewInject(R.id.personmenu_login_layout)
	LinearLayout mLoginLayout;

	@ViewInject(R.id.personmenu_logout_layout)
	LinearLayout mLogoutLayout;
	
	@ViewInject(R.id.user_nickname)
	TextView mUserNickname;

	@ViewInject(R.id.header_icon)
	RoundImageView mHeadImage;

	@ViewInject(R.id.my_collect)
	TextView mCollect;

	@ViewInject(R.id.my_comments)
	TextView mComments;

	@ViewInject(R.id.my_watch_history)
	TextView mWatchHistory;

	@ViewInject(R.id.my_cacha)
	TextView mCache;

	@ViewInject(R.id.my_modify_pwd)
	TextView mModifyPwd;

	@ViewInject(R.id.feedback)
	TextView mFeedback;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_home_user_center, container, false);
		ViewUtils.inject(this, view);
		// Hidden until onResume finds a login; INVISIBLE keeps the view's space in the layout,
		// unlike GONE.
		mExitLogin.setVisibility(View.INVISIBLE);		
		return view;
	}
	
	/**
	 * Runs on every return to the screen, for example back from LoginActivity, so the panels and
	 * nickname reflect the current login state.
	 */
	@Override
	public void onResume() {
		super.onResume();
		UserInfo userInfo = UserInfo.getUserInfo(getActivity());
		if (UserInfo.isLogin(getActivity())) {
			mExitLogin.setVisibility(View.VISIBLE);
			mLogoutLayout.setVisibility(View.GONE);
			mLoginLayout.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(userInfo.getUserid())) {
				mUserNickname.setText(userInfo.getNickname());
			} else {
				mUserNickname.setText(userInfo.getNickname());
			}
			// The avatar is fetched only for a non-empty URL, with head_default shown while
			// loading and on failure. With no URL, the image view keeps whatever it last showed.
			if (!TextUtils.isEmpty(userInfo.getAvatar())) {
				Picasso.with(getActivity()).load(userInfo.getAvatar()

				).placeholder(R.drawable.head_default)
						.error(R.drawable.head_default).into(mHeadImage);
			}
		} else {
			mExitLogin.setVisibility(View.INVISIBLE);
			mLogoutLayout.setVisibility(View.VISIBLE);
			mLoginLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * This layout is the one made visible while signed out, so tapping it opens the login screen.
	 */
	@OnClick(R.id.personmenu_logout_layout)
	public void clickLogin(View view) {
		Utils.ToIntent(getActivity(), LoginActivity.class);
	}
	
	@OnClick(R.id.personmenu_login_layout)
	public void userInfo(View view) {
	}
	
	/**
	 * Signed-in users go to their profile screen; anyone else is sent to login.
	 */
	@OnClick(R.id.header_icon)
	public void modifyHeadImage(View view) {
		if (UserInfo.isLogin(getActivity())) {
			Utils.ToIntent(getActivity(), UserInfoActivity.class);
		} else {
			Utils.ToIntent(getActivity(), LoginActivity.class);
		}
	}

	@OnClick(R.id.more_setting)
	public void setTing(View view) {
		Utils.ToIntent(getActivity(), SetTingActivity.class);
	}
	
	@OnClick(R.id.user_nickname)
	public void niceName(View view) {
		
	}
	
	@OnClick(R.id.my_collect)
	public void collect(View view) {
		if (UserInfo.isLogin(getActivity())) {
			Utils.ToIntent(getActivity(), CollectionActivity.class);
		} else {
			Utils.ToIntent(getActivity(), LoginActivity.class);
		}
	}

	@OnClick(R.id.my_comments)
	public void comments(View view) {
		if (UserInfo.isLogin(getActivity())) {
			Utils.ToIntent(getActivity(), MyCommentActivity.class);
		} else {
			Utils.ToIntent(getActivity(), LoginActivity.class);
		}
	}

	@OnClick(R.id.my_watch_history)
	public void watchHistory(View view) {
		// History opens without a login check, unlike collection and comments.
		Utils.ToIntent(getActivity(), HistoryActivity.class);
	}

	@OnClick(R.id.my_cacha)
	public void myCacha(View view) {

	}

	@OnClick(R.id.my_modify_pwd)
	public void modifyPwd(View view) {
		if (UserInfo.isLogin(getActivity())) {
			Utils.ToIntent(getActivity(), ModifyPasswordActivity.class);
		} else {
			Utils.ToIntent(getActivity(), LoginActivity.class);
		}

	}

	@OnClick(R.id.feedback)
	public void aboutUs(View view) {
		Utils.ToIntent(getActivity(), FeedBackActivity.class);
	}

	@OnClick(R.id.my_exit_login)
	public void exitLogin(View view) {
		UserInfo.loginOut(getActivity());
		Utils.Toast(getActivity(), "退出成功");
		// Resets the avatar explicitly, because onResume only sets the image when a signed-in user
		// has an avatar URL.
		mHeadImage.setImageResource(R.drawable.head_default);
		mExitLogin.setVisibility(View.INVISIBLE);
		// Calls onResume directly to rerun the same visibility logic used on returning to the
		// screen, now after loginOut has run.
		this.onResume();
	}

}
