/*
 * Declares cache operations for channel records. Rows are looked up singly or as a list of
 * column-to-value maps, using a where clause with bound args. Records can be inserted from a
 * ChannelItem, updated with ContentValues, deleted, and the feed table can be cleared.
 */
package com.ixnevex.assembly.dao;

import android.content.ContentValues;

import com.ixnevex.assembly.bean.ChannelItem;

import java.util.List;
import java.util.Map;

public interface ChannelDaoInface {

	public Map<String, String> viewCache(String where, String[] args);

	public List<Map<String, String>> listCache(String where, String[] args);

	public boolean addCache(ChannelItem cid);

	public boolean updateCache(ContentValues values, String where,
			String[] args);

	public boolean deleteCache(String where, String[] args);


	public void clearFeedTable();

}
