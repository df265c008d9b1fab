/*
 * Uploads an avatar image as a multipart POST to a fixed endpoint using xUtils HttpUtils. It sends
 * the userauth value and the file, whose content type getMIMEType picks from the file extension.
 * The callback receives the response asynchronously.
 */
package com.ixnevex.cloud.view.utils;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public class ApiUtils {

    private static final String MODIFY_AVATAR =
            "https://api.tvstation.example/mobile/index.php?app=mobile&controller=member&action=avatar";

    public static void modifyAvatar(String avatarPath, String userauth, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("userauth", userauth);
        File avatarFile = new File(avatarPath);
        String mimeType = getMIMEType(avatarFile);
        // The file part is tagged with the guessed MIME type and utf-8 as its charset.
        requestParams.addBodyParameter("avatar", avatarFile, mimeType, "utf-8");
        Log.e("", "requestParams====" + MODIFY_AVATAR);
        httpUtils.send(HttpRequest.HttpMethod.POST, MODIFY_AVATAR, requestParams, callBack);
    }

    /**
     * 获取文件ContentType
     */
    public static String getMIMEType(File f) {
        String type;
        String fName = f.getName();
        String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
        if (end.equals("jpeg") || end.equals("jpg") || end.equals("jpe")) {
            type = "image/jpeg";
        } else if (end.equals("png")) {
            type = "image/png";
        } else if (end.equals("gif")) {
            type = "image/gif";
        } else {
            type = "*/*";
        }
        return type;
    }
}
