/*
 * The handler wrapping the callback is kept in the inherited dataReciver; each getMobileCaptcha
 * call sends the mobile and type through DataInvokeUtil with a fresh BaseMessageReciver.
 */
package com.ixnevex.cloud.appfactory;

import com.ixnevex.reslib.util.DataInvokeUtil;
import com.cydelio.model.BaseDataReciverHandler;
import com.cydelio.model.interfaces.DataInvokeCallBack;
import com.cydelio.model.news.BaseMessageReciver;
import com.cydelio.model.utils.BaseDataInvoker;

/**
 * 获取短信验证码. type: "1" 注册, "2" 找回密码, "3" 修改手机号.
 */
public class GetMobileCaptchaDataInvoker extends BaseDataInvoker {

	public GetMobileCaptchaDataInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
		dataReciver = new CaptchaReciver(callBack);
	}

	class CaptchaReciver extends BaseDataReciverHandler<BaseMessageReciver> {

		public CaptchaReciver(DataInvokeCallBack<BaseMessageReciver> callBack) {
			super(callBack);
		}
	}

	public void getMobileCaptcha(String mobile, String type) {
		// type is passed through unchanged, so the caller must give one of the codes listed above.
		DataInvokeUtil.getMobileCaptcha(mobile, type, dataReciver,
				new BaseMessageReciver());
	}
}
