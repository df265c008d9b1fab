/*
 * Sends a mobile-number change for user_id through DataInvokeUtil.modifyPhone, together with the
 * SMS captcha, the token, _method and the device description from DeviceInfo. The reply goes to
 * the ModifyPhoneReciver that the constructor builds around the caller's callback.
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
 * 修改手机号: the new mobile, with the SMS code sent to the current one.
 */
public class ModifyPhoneDate extends BaseDataInvoker {

	public ModifyPhoneDate(DataInvokeCallBack<BaseMessageReciver> callBack) {
		dataReciver = new ModifyPhoneReciver(callBack);
	}

	/**
	 * Adds nothing to its base; it only fixes the reply type to BaseMessageReciver.
	 */
	class ModifyPhoneReciver extends BaseDataReciverHandler<BaseMessageReciver> {

		public ModifyPhoneReciver(DataInvokeCallBack<BaseMessageReciver> callBack) {
			super(callBack);
		}
	}

	/**
	 * All five strings go through unchanged, in the order that modifyPhone takes them, and each
	 * call makes a new BaseMessageReciver for the reply.
	 */
	public void modifyphone(String user_id, String mobile, String captcha, String token, String _method,
			Context context) {
		DataInvokeUtil.modifyPhone(user_id, mobile, captcha, token, _method,
				DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(),
				dataReciver, new BaseMessageReciver());
	}
}
