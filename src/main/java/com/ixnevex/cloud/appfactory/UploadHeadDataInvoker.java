/*
 * Uploads a user's avatar: the bitmap is encoded to JPEG, written to a cache file, and that path
 * is sent with user id, token, app version and device info, the reply reaching the caller's
 * callback through UploadHeadReciver.
 */
package com.ixnevex.cloud.appfactory;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.reslib.device.DeviceInfo;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.cydelio.model.BaseDataReciverHandler;
import com.cydelio.model.interfaces.DataInvokeCallBack;
import com.cydelio.model.news.BaseMessageReciver;
import com.cydelio.model.utils.BaseDataInvoker;

import java.io.ByteArrayOutputStream;

public class UploadHeadDataInvoker extends BaseDataInvoker {

    public UploadHeadDataInvoker(
        DataInvokeCallBack<BaseMessageReciver> callBack) {
        dataReciver = new UploadHeadReciver(callBack);
    }

    class UploadHeadReciver extends BaseDataReciverHandler<BaseMessageReciver> {

        public UploadHeadReciver(
            DataInvokeCallBack<BaseMessageReciver> callBack) {
            super(callBack);
        }

    }

    public void uploadUserHead(Bitmap head, String userId, String token,
        String app_version,Context context) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting, and the whole encoded image is held in memory
        // before the write.
        head.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // The name is the package name with header.jpg appended directly, so package a.b gives
        // a.bheader.jpg; the upload path below is built the same way and runs after this save.
        FileUtil.saveData(baos.toByteArray(),FileUtil.CACHE,context.getPackageName()+"header.jpg");
        DataInvokeUtil.uploadUserHead(userId, token, FileUtil.CACHE+context.getPackageName()+"header.jpg", app_version,
            DeviceInfo.getDeviceInfo(context)
                .getDeviceInfo4Server(), dataReciver,
            new BaseMessageReciver());
    }
}
