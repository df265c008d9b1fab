/*
 * Drives the login, registration and forgotten-password screens under Robolectric against a
 * CmsServer started before each test, then checks both the UserInfo saved on the device and the
 * server's own "accounts" array. The helpers type into fields, wait for toasts or server state
 * through TestServer.waitFor, seed a signed-in account, and read back the SMS code the server
 * issued so the test can type it in. Submissions finish asynchronously, so tests poll the
 * activity's isFinishing rather than asserting right after the click. FeedbackTest reuses type and
 * signInNewAccount.
 */
package com.ixnevex.cloud.view.jiangxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.ixnevex.cloud.view.user.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.CmsServer;

/** Log in, sign up and the forgotten password, through the screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
	/**
	 * Handle returned by TestServer.start in setUp; tests and findAccount read and seed its named
	 * collections ("accounts", "sms_codes") directly.
	 */
	private CmsServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
	}

	/**
	 * Replaces the field's whole text, so a second call on the same id overwrites rather than
	 * appends.
	 */
	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Only the latest toast is compared, so a later toast hides an earlier one with the wanted
	 * text.
	 */
	static void waitForToast(String text) throws InterruptedException {
		TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A new account on the server (password abc123), signed in on the device. */
	static JSONObject signInNewAccount(CmsServer server, Context context, String userid, String mobile) {
		// Built by string concatenation, so userid and mobile must hold no quotes or backslashes;
		// the username is the mobile and the token is "t" plus the userid, e.g. userid 90 gives
		// token t90.
		JSONObject account = JSONObject.parseObject("{\"userid\":\"" + userid + "\",\"mobile\":\"" + mobile
				+ "\",\"username\":\"" + mobile + "\",\"nickname\":\"读者" + userid
				+ "\",\"password\":\"abc123\",\"avatar\":\"\",\"token\":\"t" + userid + "\"}");
		// Adding to the server's list lets later requests such as a password reset find the
		// account; saving the same JSON locally marks the device as logged in.
		server.array("accounts").add(account);
		UserInfo.saveUserInfo(account.toJSONString(), context);
		return account;
	}

	/** Asks for an SMS code on the screen and reads the one the server made. */
	static String requestCode(CmsServer server, Activity activity, String mobile) throws InterruptedException {
		// Clearing any old code first makes the wait below succeed only on a code issued by this
		// click, not one left from an earlier request for the same number.
		server.object("sms_codes").remove(mobile);
		activity.findViewById(R.id.getVerify).performClick();
		TestServer.waitFor(() -> server.object("sms_codes").containsKey(mobile));
		return server.object("sms_codes").getString(mobile);
	}

	@Test
	public void loginSavesTheUserAndCloses() throws Exception {
		// The account 13800138000 with password abc123 and nickname 赣江读者 is not seeded here, so it
		// must already be on the server after setUp.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.lgoin_user_name, "13800138000");
		type(login, R.id.lgoin_user_password, "abc123");
		login.findViewById(R.id.login_submit).performClick();
		TestServer.waitFor(login::isFinishing);
		UserInfo user = UserInfo.getUserInfo(login);
		assertTrue(user.isLogin());
		assertEquals("赣江读者", user.getNickname());
		assertEquals("13800138000", user.getMobile());
	}

	@Test
	public void loginChecksFieldsThenShowsTheServersError() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Empty fields are refused on the device with a toast before any request, so no wait is
		// needed.
		login.findViewById(R.id.login_submit).performClick();
		assertEquals(login.getString(R.string.login_username_error_null), ShadowToast.getTextOfLatestToast());
		// Ten digits, one short of a mobile number, trips the local phone check.
		type(login, R.id.lgoin_user_name, "1380013800");
		type(login, R.id.lgoin_user_password, "abc123");
		login.findViewById(R.id.login_submit).performClick();
		assertEquals(login.getString(R.string.phone_error_invalid), ShadowToast.getTextOfLatestToast());
		type(login, R.id.lgoin_user_name, "13800138000");
		type(login, R.id.lgoin_user_password, "wrong1");
		login.findViewById(R.id.login_submit).performClick();
		// A well-formed number with the wrong password reaches the server, whose error text
		// becomes the toast.
		waitForToast("密码错误");
		assertFalse(login.isFinishing());
		assertFalse(UserInfo.isLogin(login));
	}

	@Test
	public void signUpWithTheSmsCodeCreatesTheAccount() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.login_user_phone, "13911112222");
		String code = requestCode(server, register, "13911112222");
		// The code button stops being clickable once a code has been sent.
		assertFalse(register.findViewById(R.id.getVerify).isClickable());
		type(register, R.id.login_user_name, "新读者");
		type(register, R.id.login_user_password, "pass66");
		type(register, R.id.login_user_verify, code);
		register.findViewById(R.id.to_submit).performClick();
		TestServer.waitFor(register::isFinishing);
		assertEquals(register.getString(R.string.regist_success), ShadowToast.getTextOfLatestToast());
		// Reading the password back from the server's account shows the registration stored it.
		assertEquals("pass66", findAccount("13911112222").getString("password"));
	}

	@Test
	public void signUpRejectsAnEmptyNameABadPhoneAndAWrongCode() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.login_user_phone, "2391111");
		register.findViewById(R.id.getVerify).performClick();
		assertEquals(register.getString(R.string.phone_error_invalid), ShadowToast.getTextOfLatestToast());
		type(register, R.id.login_user_phone, "13922223333");
		String code = requestCode(server, register, "13922223333");
		// A name of only spaces counts as empty.
		type(register, R.id.login_user_name, "  ");
		type(register, R.id.login_user_password, "pass66");
		// Picks whichever of two six-digit strings differs from the issued code, so the code is
		// wrong whatever the server made.
		type(register, R.id.login_user_verify, code.equals("000000") ? "111111" : "000000");
		register.findViewById(R.id.to_submit).performClick();
		assertEquals(register.getString(R.string.login_username_error_null), ShadowToast.getTextOfLatestToast());
		type(register, R.id.login_user_name, "读者");
		register.findViewById(R.id.to_submit).performClick();
		waitForToast("验证码错误");
		assertFalse(register.isFinishing());
		// A rejected code creates no account, so findAccount returns null.
		assertEquals(null, findAccount("13922223333"));
	}

	@Test
	public void forgottenPasswordSetsTheNewOneAndLogsOut() throws Exception {
		ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		// The account must exist on the server for the reset to find it, and being signed in lets
		// the test check that the reset signs the device out.
		signInNewAccount(server, forget, "90", "13700000090");
		type(forget, R.id.modify_pwd_phone, "13700000090");
		type(forget, R.id.modify_pwd_verify, requestCode(server, forget, "13700000090"));
		type(forget, R.id.modify_pwd_npdw, "new222");
		type(forget, R.id.modify_pwd_rnpwd, "new222");
		forget.findViewById(R.id.to_submit).performClick();
		TestServer.waitFor(forget::isFinishing);
		assertFalse(UserInfo.isLogin(forget));
		assertEquals("new222", findAccount("13700000090").getString("password"));
	}

	/**
	 * Linear scan of the server's accounts by mobile; returns the first match, or null when none
	 * matches.
	 */
	JSONObject findAccount(String mobile) {
		for (Object account : server.array("accounts")) {
			if (mobile.equals(((JSONObject) account).getString("mobile"))) {
				return (JSONObject) account;
			}
		}
		return null;
	}
}
