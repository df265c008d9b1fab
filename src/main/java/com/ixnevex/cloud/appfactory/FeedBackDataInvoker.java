/*
 * The handler wrapping the callback is kept in the inherited dataReciver. addFeedback adds the
 * device description to the user's text and sends both through DataInvokeUtil with a fresh
 * BaseMessageReciver for the reply.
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
 * 提交意见反馈
 */
public class FeedBackDataInvoker extends BaseDataInvoker {

	public FeedBackDataInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
		dataReciver = new FeedBackReciver(callBack);
	}

	class FeedBackReciver extends BaseDataReciverHandler<BaseMessageReciver> {

		public FeedBackReciver(DataInvokeCallBack<BaseMessageReciver> callBack) {
			super(callBack);
		}
	}

	public void addFeedback(String user_id, int type, String content, String mobile, Context context) {
		// type is sent as text, so 2 becomes "2"; the device description comes from the given
		// context at the time of the call.
		DataInvokeUtil.addFeedback(user_id, type + "", content, mobile,
				DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(),
				dataReciver, new BaseMessageReciver());
	}
}
