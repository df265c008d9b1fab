/*
 * The constructor wraps the callback in a handler and stores it in the inherited dataReciver. Each
 * getCommentList call passes that handler to DataInvokeUtil with a fresh CommentListDataReciver,
 * so pages never share a parsed list.
 */
package com.ixnevex.cloud.appfactory;

import com.ixnevex.reslib.util.DataInvokeUtil;
import com.cydelio.model.BaseDataReciverHandler;
import com.cydelio.model.interfaces.DataInvokeCallBack;
import com.cydelio.model.utils.BaseDataInvoker;

public class CommentListDataInvoker extends BaseDataInvoker {

    public CommentListDataInvoker(DataInvokeCallBack<CommentListDataReciver> callBack) {
        dataReciver = new CommentListDataHandler(callBack);
    }

    /**
     * One page (1-based) of the comments of an item; the reply is parsed into
     * CommentListDataReciver.
     */
    public void getCommentList(String topicId, int page) {
        // A new receiver on each call means a second page cannot append to or overwrite the first
        // page's list.
        DataInvokeUtil.getCommentList(topicId, page, dataReciver,
                new CommentListDataReciver());
    }

    class CommentListDataHandler extends BaseDataReciverHandler<CommentListDataReciver> {

        public CommentListDataHandler(DataInvokeCallBack<CommentListDataReciver> callBack) {
            super(callBack);
        }

    }

}
