/*
 * Keeps the signed-in user's profile and stores it as one JSON string under the key USER_INFO
 * through AppSharePreference. saveUserInfo writes that string, and getUserInfo reads it back and
 * parses it with fastjson, falling back to an empty instance. Login state comes only from a
 * non-empty userid. loginOut overwrites the stored JSON with "{}". reLoginData sends the stored
 * token and userid to ReLoginDataInvoker and, on success, replaces the stored JSON with the
 * returned meta object.
 */
package com.ixnevex.cloud.view.user;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.ixnevex.cloud.appfactory.ReLoginDataInvoker;
import com.ixnevex.reslib.shared.AppSharePreference;
import com.cydelio.model.interfaces.DataInvokeCallBack;
import com.cydelio.model.news.BaseMessageReciver;

import java.util.HashMap;
import java.util.Map;

public class UserInfo {


    protected int sex;
    protected int groupId;
    protected int collectionCount;
    /**
     * String fields start as "" so that a fresh or empty-parsed instance reports not logged in and
     * its getters return "" rather than null.
     */
    protected String userid = "";
    protected String username = "";
    protected String nickname = "";
    protected String mobile = "";
    protected String avatar = "";
    protected String userauth = "";
    protected String token = "";
    protected String birthday = "";
    protected String platformInfo = "";
    protected String weChatInfo = "";
    protected String realName = "";
    protected int redites;
    protected boolean registrationToday;

    public UserInfo() {
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getRedites() {
        return redites;
    }

    public void setRedites(int redites) {
        this.redites = redites;
    }


    public String getUserauth() {
        return userauth;
    }

    public void setUserauth(String userauth) {
        this.userauth = userauth;
    }


    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public boolean isRegistrationToday() {
        return registrationToday;
    }

    public void setRegistrationToday(boolean registrationToday) {
        this.registrationToday = registrationToday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPlatformInfo() {
        return platformInfo;
    }

    public void setPlatformInfo(String platformInfo) {
        this.platformInfo = platformInfo;
    }

    public String getWeChatInfo() {
        return weChatInfo;
    }

    public void setWeChatInfo(String weChatInfo) {
        this.weChatInfo = weChatInfo;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * Returns the key that names both the preference store and the single entry inside it.
     */
    public static String getUserinfo() {
        return USER_INFO;
    }

    @Override
    public String toString() {
        // Produces the same bean-style JSON text that getUserInfo(Context) parses, so a value
        // stored from toString() can be read back.
        return JSONObject.toJSONString(this);
    }

    /**
     * 缓存用户信息
     */
    public static void saveUserInfo(org.json.JSONObject json, Context mContext) {
        // A null object is skipped, leaving whatever profile was stored before.
        if (json != null) {
            Map<String, String> map = new HashMap<>();
            map.put(USER_INFO, json.toString());
            // The store name and the entry key are both USER_INFO, matching the reads in both
            // getUserInfo overloads.
            AppSharePreference.saveData(USER_INFO, map, mContext);
        }
    }

    public static void saveUserInfo(String json, Context mContext) {
        // Null or "" is ignored, but loginOut's "{}" is non-empty and so is written.
        if (!TextUtils.isEmpty(json)) {
            Map<String, String> map = new HashMap<>();
            map.put(USER_INFO, json);
            AppSharePreference.saveData(USER_INFO, map, mContext);
        }
    }

    static final String USER_INFO = "UserInfo";

    public static UserInfo getUserInfo(Context mContext) {
        UserInfo userInfo;
        Map<String, ?> data = AppSharePreference.getSharedData(USER_INFO, mContext);
        if (data.containsKey(USER_INFO)) {
            String json = String.valueOf(data.get(USER_INFO));
            try {
                // Fields missing from the JSON keep their initial values. For example, "{}" yields
                // userid "", so isLogin() is false.
                userInfo = JSONObject.parseObject(json, UserInfo.class);
            } catch (Exception e) {
                // A parse failure is logged, and an empty instance is returned, so this method
                // never returns null.
                e.printStackTrace();
                Log.e(USER_INFO, e.getMessage());
                userInfo = new UserInfo();
            }
        } else {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    /**
     * The varargs parameter is never read. It only gives this overload a signature distinct from
     * getUserInfo(Context), and it returns the raw stored text, or null when nothing was saved.
     */
    public static String getUserInfo(Context context, Object... object) {
        Map<String, ?> data = AppSharePreference.getSharedData(USER_INFO, context);
        if (data.containsKey(USER_INFO)) {
            return String.valueOf(data.get(USER_INFO));
        } else {
            return null;
        }

    }

    public static boolean isLogin(Context mContext) {
        UserInfo userInfo = getUserInfo(mContext);
        // Reads and parses the stored JSON again on every call. Nothing is cached in memory.
        return userInfo.isLogin();
    }

    public boolean isLogin() {
        // TextUtils.isEmpty treats both null and "" as logged out.
        return !TextUtils.isEmpty(userid);
    }


    public static void loginOut(Context mContext) {
        saveUserInfo("{}", mContext);
    }


    public static void reLoginData(final Context mContext) {

        // The token and userid are read from storage once, before the request is built.
        final UserInfo userInfo = getUserInfo(mContext);

        ReLoginDataInvoker reLoginDataInvoker = new ReLoginDataInvoker(
                new DataInvokeCallBack<BaseMessageReciver>() {
                    @Override
                    public void success(BaseMessageReciver data) {
                        if (data.state) {
                            // The whole data.meta object of the raw response replaces the cached
                            // profile, and later getUserInfo calls parse it into this class.
                            org.json.JSONObject meta = data.orginData.optJSONObject("data").optJSONObject("meta");
                            UserInfo.saveUserInfo(meta, mContext);
                        }
                    }

                    @Override
                    public void fault(Object data) {

                    }
                });
        // Sends the cached token and userid, plus the fixed client string "appfactory_mobile".
        reLoginDataInvoker.reSignIn(userInfo.getToken(), userInfo.getUserid(),
                "appfactory_mobile", mContext);
    }

}
