package com.ixnevex.cloud.view.utils;

import android.content.Context;

import com.ixnevex.reslib.device.DeviceInfo;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.cydelio.model.BaseDataReciverHandler;
import com.cydelio.model.interfaces.DataInvokeCallBack;
import com.cydelio.model.news.BaseMessageReciver;
import com.cydelio.model.utils.BaseDataInvoker;

public class RestPswDate extends BaseDataInvoker {

	public RestPswDate(
			DataInvokeCallBack<BaseMessageReciver> callBack) {
		// The callback is wrapped in a RestPswReciver, which becomes this invoker's dataReciver.
		dataReciver = new RestPswReciver(callBack);
	}

	class RestPswReciver extends BaseDataReciverHandler<BaseMessageReciver> {

		public RestPswReciver(
				DataInvokeCallBack<BaseMessageReciver> callBack) {
			super(callBack);
		}
	}

	public void restpsw(String user_id, String _method, String old_password,
						String token, String password, String password_confirmation,
						Context context) {
		// Device information from the context is sent along with the password fields.
		DataInvokeUtil.restpsw(user_id, _method, old_password, token,
				password,password_confirmation, DeviceInfo.getDeviceInfo(context)
						.getDeviceInfo4Server(), dataReciver,
				new BaseMessageReciver());
	}
}
