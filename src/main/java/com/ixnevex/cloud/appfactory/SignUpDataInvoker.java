/*
 * Registers a user: signUp sends mobile, platform, captcha, user name and password plus a device
 * description, and the reply reaches the caller's callback through SignUpDataHandler.
 */
package com.ixnevex.cloud.appfactory;

import android.content.Context;

import com.ixnevex.reslib.device.DeviceInfo;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.cydelio.model.BaseDataReciverHandler;
import com.cydelio.model.interfaces.DataInvokeCallBack;
import com.cydelio.model.news.BaseMessageReciver;
import com.cydelio.model.utils.BaseDataInvoker;

public class SignUpDataInvoker extends BaseDataInvoker {

    public SignUpDataInvoker(
        DataInvokeCallBack<BaseMessageReciver> callBack) {
        dataReciver = new SignUpDataHandler(callBack);
    }

    public void signUp(String mobile,String platform,String captcha,String userName,String passsword,
                       Context context) {
        // The Context serves only to look up DeviceInfo, whose getDeviceInfo4Server value travels
        // after the credentials; the handler built in the constructor receives the
        // BaseMessageReciver result.
        DataInvokeUtil.signUp(
            mobile,platform,captcha,userName,passsword,DeviceInfo.getDeviceInfo(context)
                .getDeviceInfo4Server(), dataReciver,
            new BaseMessageReciver());
    }

    class SignUpDataHandler extends BaseDataReciverHandler<BaseMessageReciver> {

        public SignUpDataHandler(
            DataInvokeCallBack<BaseMessageReciver> callBack) {
            super(callBack);
        }

    }

}
