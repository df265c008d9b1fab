/*
 * Adapts network load results to a DataInvokeCallBack. Success forwards the parsed data to
 * success, while both a failure and an otherData result go to fault. Every forward is skipped when
 * the callback is null.
 */
package com.cydelio.model;

import android.util.Log;

import com.ixnevex.assembly.interfaces.IJsonParsable;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.cydelio.model.interfaces.DataInvokeCallBack;

public class BaseDataReciverHandler<T extends IJsonParsable> implements LoadNetworkBack<T> {
    DataInvokeCallBack<T> callBack;

    public BaseDataReciverHandler(DataInvokeCallBack<T> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void Suceess(T data) {
        Log.e("", "==aa==" + callBack);
        if (callBack != null) {
            callBack.success(data);
        }
    }
    @Override
    public void Failure(Object error) {
        Log.e("", "==aa=1=" + callBack);
        if (callBack != null) {
            callBack.fault(error);
        }
    }
    @Override
    public void otherData(String defParse) {
        // A raw string from otherData is reported as a fault, never as a success.
        if (callBack != null) {
            callBack.fault(defParse);
        }
    }

    public void destory() {

    }
}
