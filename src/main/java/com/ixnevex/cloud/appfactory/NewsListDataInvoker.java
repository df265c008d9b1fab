/*
 * Fetches one page of an article list by id and city name and hands the response to a receiver
 * built from the caller's callback.
 */
package com.ixnevex.cloud.appfactory;

import com.ixnevex.reslib.util.DataInvokeUtil;
import com.cydelio.model.interfaces.DataInvokeCallBack;
import com.cydelio.model.news.ArticleListData;
import com.cydelio.model.news.BaseMessageReciver;
import com.cydelio.model.utils.BaseDataInvoker;

public class NewsListDataInvoker extends BaseDataInvoker {

    public NewsListDataInvoker(
        DataInvokeCallBack<? extends BaseMessageReciver> callBack) {
        // The receiver is set up through a protected, overridable method so a subclass can change
        // it; TopicListDataInvoker keeps this one.
        initDataReciver(callBack);
    }

    protected void initDataReciver(
        DataInvokeCallBack<? extends BaseMessageReciver> callBack) {
        dataReciver = new BaseNewsListDataReciver<>(callBack);
    }

    public void getArticleListById(String id, String city_name, int pageIndex,
        int perPageSize) {
        DataInvokeUtil.getArticleListById(id, city_name, pageIndex,
                perPageSize, dataReciver, new ArticleListData());
    }

}
