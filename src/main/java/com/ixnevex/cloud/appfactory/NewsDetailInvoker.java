/*
 * Requests one article's details through DataInvokeUtil and hands the result to the caller's
 * callback through a receiver handler that the constructor builds once and every request reuses.
 */
package com.ixnevex.cloud.appfactory;

import com.ixnevex.reslib.util.DataInvokeUtil;
import com.cydelio.model.BaseDataReciverHandler;
import com.cydelio.model.interfaces.DataInvokeCallBack;
import com.cydelio.model.news.ArticleItemReciver;
import com.cydelio.model.news.BaseMessageReciver;
import com.cydelio.model.utils.BaseDataInvoker;

public class NewsDetailInvoker extends BaseDataInvoker {

    public NewsDetailInvoker(DataInvokeCallBack<? extends BaseMessageReciver> callBack) {
        dataReciver = new BaseNewsListDataReciver<>(callBack);
    }

    public void getArticleById(String id, String navigate_id) {
        // The two 1s sit where TopicListDataInvoker passes pageIndex and pageSize, so this always
        // asks for page 1 with one item, parsed into a new ArticleItemReciver.
        DataInvokeUtil.getArticleById(id, navigate_id, 1, 1,
                dataReciver, new ArticleItemReciver());
    }

    class BaseNewsListDataReciver<T extends BaseMessageReciver> extends
        BaseDataReciverHandler<T> {

        public BaseNewsListDataReciver(
            DataInvokeCallBack<T> callBack) {
            super(callBack);
        }

    }

}
