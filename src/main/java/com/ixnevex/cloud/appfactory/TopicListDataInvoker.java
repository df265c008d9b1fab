/*
 * Adds topic requests to the article-list invoker; all three methods reuse the receiver the parent
 * constructor builds, so one callback gets article lists, topic details and single articles alike.
 */
package com.ixnevex.cloud.appfactory;

import com.ixnevex.reslib.util.DataInvokeUtil;
import com.cydelio.model.interfaces.DataInvokeCallBack;
import com.cydelio.model.news.ArticleListData;
import com.cydelio.model.news.BaseMessageReciver;
import com.cydelio.model.news.TopicDetailDataReciver;

public class TopicListDataInvoker extends NewsListDataInvoker {
    public TopicListDataInvoker(DataInvokeCallBack<? extends BaseMessageReciver> callBack) {
        super(callBack);
    }

    /**
     * Sends the same request, with the same ArticleListData model, as the parent's version.
     */
    @Override
    public void getArticleListById(String id, String city_name, int pageIndex,
                                   int perPageSize) {
        DataInvokeUtil.getArticleListById(id, city_name, pageIndex,
                perPageSize, dataReciver, new ArticleListData());
    }

    public void getTopicDetailById(String id,int pageIndex,int pageSize) {
        // Topic detail replies are parsed into a TopicDetailDataReciver rather than
        // ArticleListData.
        DataInvokeUtil.getTopicDetailById(id, pageIndex,pageSize,
                dataReciver, new TopicDetailDataReciver());
    }

    public void getArticleById(String articleId,String navigateId,int pageIndex,int pageSize) {
        // Unlike NewsDetailInvoker, which fixes paging at 1 and 1, this lets the caller pick the
        // page and parses into the topic detail model.
        DataInvokeUtil.getArticleById(articleId,navigateId, pageIndex,pageSize,
                dataReciver, new TopicDetailDataReciver());
    }

}
