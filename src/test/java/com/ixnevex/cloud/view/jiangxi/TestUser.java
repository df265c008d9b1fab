package com.ixnevex.cloud.view.jiangxi;

import android.content.Context;

/** A signed-in user, stored where UserInfo reads it (preference file and key "UserInfo"). */
public class TestUser {
	public static final String USERID = "900";
	public static final String NICKNAME = "赣鄱读者";

	public static void signIn(Context context) {
		context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().putString("UserInfo",
				"{\"userid\":\"" + USERID + "\",\"nickname\":\"" + NICKNAME + "\",\"avatar\":\"\",\"token\":\"t900\"}")
				.commit();
	}
}
