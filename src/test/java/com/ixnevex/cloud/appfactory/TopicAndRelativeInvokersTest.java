/*
 * Calls RelativeNewsInvoker and TopicListDataInvoker against the local TestServer, collecting
 * every callback's value in one list and waiting on its size.
 */
package com.ixnevex.cloud.appfactory;

import static org.junit.Assert.assertEquals;

import com.cydelio.model.interfaces.DataInvokeCallBack;
import com.cydelio.model.news.ArticleListData;
import com.cydelio.model.news.TopicDetailDataReciver;
import com.ixnevex.cloud.view.jiangxi.TestServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicAndRelativeInvokersTest {
	/**
	 * Both success and fault append here, so a wait on the size ends either way, and a fault shows
	 * up as a failed cast.
	 */
	private final List<Object> results = new ArrayList<Object>();

	private <T> DataInvokeCallBack<T> callBack() {
		return new DataInvokeCallBack<T>() {
			@Override
			public void success(T object) {
				results.add(object);
			}

			@Override
			public void fault(Object error) {
				results.add(error);
			}
		};
	}

	@Test
	public void relatedVideosArriveAsAnArticleList() throws Exception {
		TestServer.start();
		// The related videos for 6201 arrive as an ArticleListData of 3 articles.
		new RelativeNewsInvoker(this.<ArticleListData>callBack()).getRelativeVideoList("6201");
		TestServer.waitFor(() -> results.size() == 1);
		ArticleListData list = (ArticleListData) results.get(0);
		assertEquals(3, list.articleList.size());
		assertEquals("庐山云海奇观", list.articleList.get(0).getTitle());
	}

	@Test
	public void topicByIdAndTopicItemByContentIdBothGiveTheTopicHead() throws Exception {
		TestServer.start();
		TopicListDataInvoker invoker = new TopicListDataInvoker(this.<TopicDetailDataReciver>callBack());
		invoker.getTopicDetailById("1351", 1, 2);
		TestServer.waitFor(() -> results.size() == 1);
		// The second call starts only after the first reply, so results keeps call order: the
		// topic by id first, then by content id.
		invoker.getArticleById("1181", null, 1, 10);
		TestServer.waitFor(() -> results.size() == 2);
		TopicDetailDataReciver byId = (TopicDetailDataReciver) results.get(0);
		assertEquals("聚焦全国两会", byId.name);
		// Asked with 1 and 2, the topic gives 2 articles and more true; the content-id call with 1
		// and 10 gives 7.
		assertEquals(2, byId.articleList.size());
		assertEquals(true, byId.more);
		TopicDetailDataReciver byItem = (TopicDetailDataReciver) results.get(1);
		assertEquals("聚焦全国两会", byItem.name);
		assertEquals(7, byItem.articleList.size());
	}
}
