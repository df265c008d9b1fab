/*
 * Requests the list related to a video id and passes the parsed ArticleListData to the caller's
 * callback through a receiver set up in the constructor.
 */
package com.ixnevex.cloud.appfactory;

import com.ixnevex.reslib.util.DataInvokeUtil;
import com.cydelio.model.interfaces.DataInvokeCallBack;
import com.cydelio.model.news.ArticleListData;
import com.cydelio.model.news.BaseMessageReciver;
import com.cydelio.model.utils.BaseDataInvoker;

public class RelativeNewsInvoker extends BaseDataInvoker {

    public RelativeNewsInvoker(
        DataInvokeCallBack<? extends BaseMessageReciver> callBack) {
        dataReciver = new BaseNewsListDataReciver<>(callBack);
    }

    public void getRelativeVideoList(String id) {
        // A new ArticleListData is made for each request.
        DataInvokeUtil.getRelativeVideoList(id, dataReciver,
                new ArticleListData());
    }

}
