/*
 * Shows the signed-in user's nickname, mobile and avatar, and sends each tap to the page or picker
 * that changes it. onCreate only injects the views and tints the status bar. onResume reads
 * UserInfo again on every return, so changes made on the other pages appear here. Tapping the
 * avatar row opens the system image picker; onActivityResult decodes the chosen picture, and
 * uploadHead sends it with the user id, token and app version, then shows it once the server
 * accepts it.
 */
package com.ixnevex.cloud.view.jiangxi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixnevex.cloud.appfactory.UploadHeadDataInvoker;
import com.ixnevex.cloud.view.ui.RoundImageView;
import com.ixnevex.cloud.view.user.UserInfo;
import com.ixnevex.cloud.view.utils.SystemBarTintManager;
import com.ixnevex.cloud.view.utils.Utils;
import com.ixnevex.reslib.device.DeviceInfo;
import com.cydelio.model.interfaces.DataInvokeCallBack;
import com.cydelio.model.news.BaseMessageReciver;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.io.InputStream;

/**
 * 个人资料: avatar, nickname and mobile; each opens the page that changes it.
 */
@ContentView(R.layout.activity_user_info)
public class UserInfoActivity extends Activity {
	/**
	 * Request code that ties the picker's answer to onActivityResult; a result with any other
	 * request code is ignored there.
	 */
	private static final int PICK_AVATAR = 1;

	@ViewInject(R.id.top_title)
	private TextView top_title;
	@ViewInject(R.id.userinfo_avatar)
	private RoundImageView mAvatar;
	@ViewInject(R.id.userinfo_nickname)
	private TextView mNickname;
	@ViewInject(R.id.userinfo_mobile)
	private TextView mMobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any view field is used: it fills the @ViewInject fields and binds the
		// @OnClick handler, so top_title is still null until this call.
		ViewUtils.inject(this);
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.base_red_color1);
		top_title.setText("个人资料");
	}

	/** The pages opened from here change the user; it is shown again on return. */
	@Override
	protected void onResume() {
		super.onResume();
		UserInfo info = UserInfo.getUserInfo(this);
		mNickname.setText("昵称: " + info.getNickname());
		mMobile.setText("手机号: " + info.getMobile());
		// Picasso rejects an empty path, so the load runs only when there is an avatar URL;
		// without one the view keeps the image its layout gives it.
		if (!TextUtils.isEmpty(info.getAvatar())) {
			Picasso.with(this).load(info.getAvatar()).placeholder(R.drawable.head_default)
					.error(R.drawable.head_default).into(mAvatar);
		}
	}

	@OnClick({ R.id.top_back, R.id.userinfo_avatar_row, R.id.userinfo_nickname, R.id.userinfo_mobile,
			R.id.userinfo_password })
	public void onClick(View view) {
		// Each case is one of the ids listed in @OnClick; an id without a case falls through and
		// does nothing.
		switch (view.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.userinfo_avatar_row:
			// ACTION_PICK on the external images URI lets the user choose a picture, whose content
			// URI comes back as data.getData().
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
					PICK_AVATAR);
			break;
		case R.id.userinfo_nickname:
			Utils.ToIntent(this, ModifyNameActivity.class);
			break;
		case R.id.userinfo_mobile:
			Utils.ToIntent(this, ModifyPhoneActivity.class);
			break;
		case R.id.userinfo_password:
			Utils.ToIntent(this, ModifyPasswordActivity.class);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returns when the result belongs to another request, the user cancelled, or no URI came
		// back; each of these would otherwise fail at openInputStream.
		if (requestCode != PICK_AVATAR || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		Bitmap head = null;
		// try-with-resources closes the stream even when decoding throws; the picture is decoded
		// at full size.
		try (InputStream in = getContentResolver().openInputStream(data.getData())) {
			head = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			// A read or decode error leaves head null, and the check below turns that into a
			// message for the user.
			e.printStackTrace();
		}
		// decodeStream also returns null for data that is not an image, so both kinds of failure
		// end here.
		if (head == null) {
			Utils.Toast(this, "无法读取图片");
			return;
		}
		uploadHead(head);
	}

	/** Sends the new avatar; once the server has it, the user is signed in again to read it. */
	private void uploadHead(final Bitmap head) {
		// Read once, before the request, so the id and token sent are the ones current at upload
		// time.
		UserInfo info = UserInfo.getUserInfo(this);
		UploadHeadDataInvoker invoker = new UploadHeadDataInvoker(new DataInvokeCallBack<BaseMessageReciver>() {
			@Override
			public void success(BaseMessageReciver data) {
				if (data.state) {
					// Shows the bitmap already in memory instead of reloading the avatar from its
					// URL.
					mAvatar.setImageBitmap(head);
					Utils.Toast(UserInfoActivity.this, "头像已更新");
					UserInfo.reLoginData(UserInfoActivity.this);
				} else {
					// On refusal the message is taken from the "description" of the reply's
					// "error" object; when that object is missing, a generic text is shown.
					JSONObject error = data.orginData.optJSONObject("error");
					Utils.Toast(UserInfoActivity.this, error != null ? error.optString("description") : "上传失败");
				}
			}

			@Override
			public void fault(Object data) {
				Utils.Toast(UserInfoActivity.this, "上传失败");
			}
		});
		// The app version from DeviceInfo goes with the bitmap and the credentials, and this
		// activity is passed as the last argument.
		invoker.uploadUserHead(head, info.getUserid(), info.getToken(),
				DeviceInfo.getDeviceInfo(this).getDeviceInfo4Server().app_version, this);
	}
}
