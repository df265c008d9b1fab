/*
 * Sends a nickname change for user_id through DataInvokeUtil.modifyNickname, together with the
 * token, the _method value and the device description from DeviceInfo. The reply goes to the
 * ModifyNickNameReciver that the constructor builds around the caller's callback.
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
 * 修改昵称
 */
public class ModifyNickNameDate extends BaseDataInvoker {

	public ModifyNickNameDate(DataInvokeCallBack<BaseMessageReciver> callBack) {
		dataReciver = new ModifyNickNameReciver(callBack);
	}

	/**
	 * Adds nothing to its base; it only fixes the reply type to BaseMessageReciver.
	 */
	class ModifyNickNameReciver extends BaseDataReciverHandler<BaseMessageReciver> {

		public ModifyNickNameReciver(DataInvokeCallBack<BaseMessageReciver> callBack) {
			super(callBack);
		}
	}

	/**
	 * The arguments are passed on unchanged, and each call makes a new BaseMessageReciver for the
	 * reply.
	 */
	public void modifynickname(String user_id, String _method, String nickname, String token, Context context) {
		DataInvokeUtil.modifyNickname(user_id, _method, nickname, token,
				DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(),
				dataReciver, new BaseMessageReciver());
	}
}
