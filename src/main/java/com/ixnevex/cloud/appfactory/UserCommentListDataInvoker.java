/*
 * Fetches one page of a user's comments and delivers a UserCommentDataReciver, whose commentList
 * holds the parsed data array, to the caller's callback.
 */
package com.ixnevex.cloud.appfactory;

import com.ixnevex.reslib.util.DataInvokeUtil;
import com.cydelio.model.interfaces.DataInvokeCallBack;
import com.cydelio.model.news.BaseMessageReciver;
import com.cydelio.model.utils.BaseDataInvoker;

public class UserCommentListDataInvoker extends BaseDataInvoker {


    public UserCommentListDataInvoker(DataInvokeCallBack<? extends BaseMessageReciver> callBack) {
        dataReciver = new BaseNewsListDataReciver<>(callBack);
    }

    public void getCommentList(String uid, int page) {
        // Each call's fresh UserCommentDataReciver starts with an empty commentList, which stays
        // empty when the reply's state is false.
        DataInvokeUtil.user_comment(uid, page, dataReciver,
                new UserCommentDataReciver());
    }

}
