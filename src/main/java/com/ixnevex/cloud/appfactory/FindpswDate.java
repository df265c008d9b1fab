/*
 * The handler wrapping the callback is kept in the inherited dataReciver. Findpsw sends the
 * mobile, both password fields, the SMS code and a device description through DataInvokeUtil, and
 * the reply goes into a fresh BaseMessageReciver.
 */
package com.ixnevex.cloud.appfactory;

import android.content.Context;

import com.ixnevex.reslib.device.DeviceInfo;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.cydelio.model.BaseDataReciverHandler;
import com.cydelio.model.interfaces.DataInvokeCallBack;
import com.cydelio.model.news.BaseMessageReciver;
import com.cydelio.model.utils.BaseDataInvoker;

/**
 * 找回密码: a new password for the mobile, with the SMS code sent to it.
 */
public class FindpswDate extends BaseDataInvoker {

	public FindpswDate(DataInvokeCallBack<BaseMessageReciver> callBack) {
		dataReciver = new FindpswReciver(callBack);
	}

	class FindpswReciver extends BaseDataReciverHandler<BaseMessageReciver> {

		public FindpswReciver(DataInvokeCallBack<BaseMessageReciver> callBack) {
			super(callBack);
		}
	}

	public void Findpsw(String mobile, String password, String password_confirmation, String captcha,
			Context context) {
		// Both password fields are sent exactly as typed; nothing here compares them, so any
		// mismatch can only be reported in the server's reply.
		DataInvokeUtil.findPassword(mobile, password, password_confirmation, captcha,
				DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(),
				dataReciver, new BaseMessageReciver());
	}
}
