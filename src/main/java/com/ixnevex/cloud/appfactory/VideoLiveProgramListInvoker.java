/*
 * Requests the program list of a live video by id; the reply is parsed into a new
 * LiveProgramListReciver and handed to the caller's callback through a receiver class declared in
 * this file.
 */
package com.ixnevex.cloud.appfactory;

import com.ixnevex.reslib.util.DataInvokeUtil;
import com.cydelio.model.BaseDataReciverHandler;
import com.cydelio.model.interfaces.DataInvokeCallBack;
import com.cydelio.model.news.BaseMessageReciver;
import com.cydelio.model.news.LiveProgramListReciver;
import com.cydelio.model.utils.BaseDataInvoker;

public class VideoLiveProgramListInvoker extends BaseDataInvoker {

    public VideoLiveProgramListInvoker(DataInvokeCallBack<LiveProgramListReciver> callBack) {
        // The callback is typed exactly to LiveProgramListReciver, matching the model passed in
        // getLiveVideoProgramList.
        dataReciver = new BaseNewsListDataReciver<LiveProgramListReciver>(callBack);
    }


    public void getLiveVideoProgramList(String videoId) {
        DataInvokeUtil.getLiveVideoProgramList(videoId, dataReciver,
                new LiveProgramListReciver());
    }


    class BaseNewsListDataReciver<T extends BaseMessageReciver> extends BaseDataReciverHandler<T> {
        public BaseNewsListDataReciver(DataInvokeCallBack<T> callBack) {
            super(callBack);
        }

    }


}
