/*
 * Builds a statistics record for an article, or returns null when the root catalog is null or
 * lacks a type or an id.
 */
package com.cydelio.model.utils;

import android.text.TextUtils;

import com.ixnevex.reslib.model.StatisticItem;
import com.cydelio.model.news.ArticleItem;
import com.cydelio.model.news.CatalogItem;

public class StatisticItemBuilder {
	public static StatisticItem build(ArticleItem item, CatalogItem rootCatalog) {
		StatisticItem statisticItem = null;
		if (rootCatalog != null && !TextUtils.isEmpty(rootCatalog.getCatalog_type()) && !TextUtils.isEmpty(rootCatalog.getCatid())) {
			statisticItem = new StatisticItem();
			statisticItem.article_id = ""+item.getId();
			// Integer.valueOf turns "3" into 3 but throws NumberFormatException for text such as
			// "3a". item must not be null.
			statisticItem.category = Integer.valueOf(""+rootCatalog.getCatalog_type());
			statisticItem.nid =Integer.valueOf(""+rootCatalog.getCatid());
			// Epoch seconds, so 12345 milliseconds divides down to 12.
			statisticItem.timestamp = System.currentTimeMillis() / 1000;
			statisticItem.type = item.getType();
		}
		return statisticItem;
	}
}
