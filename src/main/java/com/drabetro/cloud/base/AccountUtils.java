package com.drabetro.cloud.base;

import android.content.Context;

/** The signed-in member; "" when nobody has signed in. */
public class AccountUtils {
    public static String getMemberId(Context context) {
        return context.getSharedPreferences("account", Context.MODE_PRIVATE).getString("memberid", "");
    }
}
