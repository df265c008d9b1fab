/*
 * The constructor stores a handler wrapping the callback in the inherited dataReciver.
 * publishComment sends the post through DataInvokeUtil and gives it a plain BaseMessageReciver,
 * since only the common reply fields matter here.
 */
package com.ixnevex.cloud.appfactory;

import com.ixnevex.reslib.util.DataInvokeUtil;
import com.cydelio.model.BaseDataReciverHandler;
import com.cydelio.model.interfaces.DataInvokeCallBack;
import com.cydelio.model.news.BaseMessageReciver;
import com.cydelio.model.utils.BaseDataInvoker;

public class CommentPublishInvoker extends BaseDataInvoker {

    public CommentPublishInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
        dataReciver = new CommentPublishHandler(callBack);
    }

    /**
     * Posts a comment on the item contentId as the given user; the reply carries only state and,
     * on failure, error.description.
     */
    public void publishComment(String avatar, String contentId, String userId, String nickname, String content,
                               String catid) {
        // A fresh receiver per call keeps the state of one post's reply apart from another's.
        DataInvokeUtil.publishComment(avatar, contentId, userId, nickname, content, catid,
                dataReciver, new BaseMessageReciver());
    }

    class CommentPublishHandler extends BaseDataReciverHandler<BaseMessageReciver> {

        public CommentPublishHandler(DataInvokeCallBack<BaseMessageReciver> callBack) {
            super(callBack);
        }

    }

}
