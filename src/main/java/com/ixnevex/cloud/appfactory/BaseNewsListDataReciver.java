package com.ixnevex.cloud.appfactory;

import com.cydelio.model.BaseDataReciverHandler;
import com.cydelio.model.interfaces.DataInvokeCallBack;
import com.cydelio.model.news.BaseMessageReciver;

/**
 * The handler of the list invokers: hands the parsed list to their callback.
 */
public class BaseNewsListDataReciver<T extends BaseMessageReciver> extends BaseDataReciverHandler<T> {

	public BaseNewsListDataReciver(DataInvokeCallBack<T> callBack) {
		super(callBack);
	}
}
