package com.ixnevex.cloud.view.jiangxi;

import static com.ixnevex.cloud.view.jiangxi.AccountActivityTest.requestCode;
import static com.ixnevex.cloud.view.jiangxi.AccountActivityTest.signInNewAccount;
import static com.ixnevex.cloud.view.jiangxi.AccountActivityTest.type;
import static com.ixnevex.cloud.view.jiangxi.AccountActivityTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixnevex.cloud.view.user.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.server.CmsServer;

/** The profile and the pages that change the user, through the screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UserPagesTest {
	private CmsServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
	}

	/**
	 * This takes the oldest intent the activity started that has not yet been read. If none is
	 * waiting, reading its component fails.
	 */
	static String nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void profileOpensItsPagesAndUploadsANewAvatar() throws Exception {
		// The returned object is the server's record of the account. It is read later for the
		// avatar and password the server holds.
		JSONObject account = signInNewAccount(server, RuntimeEnvironment.getApplication(), "40", "13600000040");
		UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		assertEquals("昵称: 读者40", ((TextView) profile.findViewById(R.id.userinfo_nickname)).getText().toString());
		profile.findViewById(R.id.userinfo_nickname).performClick();
		assertEquals(ModifyNameActivity.class.getName(), nextStarted(profile));
		profile.findViewById(R.id.userinfo_mobile).performClick();
		assertEquals(ModifyPhoneActivity.class.getName(), nextStarted(profile));

		// The avatar row starts an ACTION_PICK intent. The test answers it as a picker would, with
		// a file URI.
		profile.findViewById(R.id.userinfo_avatar_row).performClick();
		Intent pick = shadowOf(profile).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The bytes are written to a file in the activity's cache directory so the returned URI
		// points at a real file.
		File png = new File(profile.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			out.write(java.util.Base64.getDecoder().decode(
					"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"));
		}
		// receiveResult hands the result back to the activity for the same intent it started.
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		// This waits until the stored avatar holds the uploaded name, then checks that it matches
		// the avatar the server recorded for account 40.
		TestServer.waitFor(() -> UserInfo.getUserInfo(profile).getAvatar().contains("avatar40_"));
		assertEquals(account.getString("avatar"), UserInfo.getUserInfo(profile).getAvatar());
	}

	@Test
	public void changingTheNicknameRefreshesTheUserAndCloses() throws Exception {
		signInNewAccount(server, RuntimeEnvironment.getApplication(), "41", "13600000041");
		ModifyNameActivity page = Robolectric.buildActivity(ModifyNameActivity.class).setup().get();
		// Submitting the new nickname must show the success toast, close the page and update the
		// stored user.
		type(page, R.id.modify_user_nickname, "改名者");
		page.findViewById(R.id.to_submit).performClick();
		waitForToast("昵称修改成功");
		TestServer.waitFor(page::isFinishing);
		assertEquals("改名者", UserInfo.getUserInfo(page).getNickname());
	}

	@Test
	public void changingThePasswordNeedsTheSameNewOneTwiceThenLogsOut() throws Exception {
		JSONObject account = signInNewAccount(server, RuntimeEnvironment.getApplication(), "42", "13600000042");
		ModifyPasswordActivity page = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
		// The two new passwords differ, and the toast is read without waiting, so this check
		// happens on the page before any request.
		type(page, R.id.modify_pwd_old, "abc123");
		type(page, R.id.modify_pwd_npdw, "new123");
		type(page, R.id.modify_pwd_rnpwd, "new124");
		page.findViewById(R.id.to_submit).performClick();
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
		// The new passwords now match but the old one is wrong, so the server rejects the change
		// and the test waits for that toast.
		type(page, R.id.modify_pwd_old, "abc124");
		type(page, R.id.modify_pwd_rnpwd, "new123");
		page.findViewById(R.id.to_submit).performClick();
		waitForToast("当前密码错误");
		// With the right old password the page finishes, logs the user out and starts
		// LoginActivity. The server record now holds new123.
		type(page, R.id.modify_pwd_old, "abc123");
		page.findViewById(R.id.to_submit).performClick();
		TestServer.waitFor(page::isFinishing);
		assertFalse(UserInfo.isLogin(page));
		assertEquals(LoginActivity.class.getName(), nextStarted(page));
		assertEquals("new123", account.getString("password"));
	}

	@Test
	public void changingThePhoneUsesTheCodeSentToTheCurrentOne() throws Exception {
		signInNewAccount(server, RuntimeEnvironment.getApplication(), "43", "13600000043");
		ModifyPhoneActivity page = Robolectric.buildActivity(ModifyPhoneActivity.class).setup().get();
		type(page, R.id.modify_phone_phone, "13600000143");
		// The code is requested for the current number, not the new one entered above.
		type(page, R.id.modify_phone_verify, requestCode(server, page, "13600000043"));
		page.findViewById(R.id.to_submit).performClick();
		waitForToast("手机号修改成功");
		// This waits until the stored mobile becomes the new number. The user stays logged in.
		TestServer.waitFor(() -> "13600000143".equals(UserInfo.getUserInfo(page).getMobile()));
		assertTrue(UserInfo.isLogin(page));
	}
}
