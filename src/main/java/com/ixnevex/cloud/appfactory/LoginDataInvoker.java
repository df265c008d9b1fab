/*
 * Sends a mobile-and-password sign-in through DataInvokeUtil.signIn, together with the device
 * description from DeviceInfo. The reply goes to the LoginReciver that the constructor builds
 * around the caller's callback, so the constructor has set dataReciver before signIn can use it.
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
 * 手机号+密码登录; the reply's data.meta is the user.
 */
public class LoginDataInvoker extends BaseDataInvoker {

	public LoginDataInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
		dataReciver = new LoginReciver(callBack);
	}

	/**
	 * Adds nothing to BaseDataReciverHandler; it only fixes the reply type to BaseMessageReciver.
	 */
	class LoginReciver extends BaseDataReciverHandler<BaseMessageReciver> {

		public LoginReciver(DataInvokeCallBack<BaseMessageReciver> callBack) {
			super(callBack);
		}
	}

	/**
	 * Each call makes a new BaseMessageReciver for the reply, while all calls share the one
	 * receiver.
	 */
	public void signIn(String mobile, String password, String platform, Context context) {
		DataInvokeUtil.signIn(mobile, password, platform,
				DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(),
				dataReciver, new BaseMessageReciver());
	}
}
