/*
 * Sends a re-sign-in request with a token, user id and platform; the plain BaseMessageReciver
 * response goes to a ReLoginReciver that wraps the caller's callback.
 */
package com.ixnevex.cloud.appfactory;

import android.content.Context;

import com.ixnevex.reslib.util.DataInvokeUtil;
import com.cydelio.model.BaseDataReciverHandler;
import com.cydelio.model.interfaces.DataInvokeCallBack;
import com.cydelio.model.news.BaseMessageReciver;
import com.cydelio.model.utils.BaseDataInvoker;

public class ReLoginDataInvoker extends BaseDataInvoker {

    public ReLoginDataInvoker(
        DataInvokeCallBack<BaseMessageReciver> callBack) {
        dataReciver = new ReLoginReciver(callBack);
    }

    /**
     * Adds nothing to BaseDataReciverHandler; it fixes the handler's type to BaseMessageReciver,
     * matching the model passed in reSignIn.
     */
    class ReLoginReciver extends BaseDataReciverHandler<BaseMessageReciver> {

        public ReLoginReciver(DataInvokeCallBack<BaseMessageReciver> callBack) {
            super(callBack);
        }

    }

    public void reSignIn(String token, String userId, String platform, final Context context) {
        DataInvokeUtil.reSignIn(token, userId, platform, dataReciver,
                new BaseMessageReciver());

    }

}
