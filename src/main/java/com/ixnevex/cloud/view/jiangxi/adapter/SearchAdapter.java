/*
 * Binds search results to list rows, each with a logo, a title and a summary. Every literal
 * occurrence of the current key in the title and summary is wrapped in a red font tag and rendered
 * through Html.fromHtml. Tapping a row hands the item's type, title, id and url to
 * Utils.openDetails. setKey must be called before rows are bound, because key and keyWord start
 * null.
 */
package com.ixnevex.cloud.view.jiangxi.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.model.SearchData;
import com.ixnevex.cloud.view.ui.YImageView;
import com.ixnevex.cloud.view.utils.Utils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchAdapter extends BaseAdapter {
	private List<SearchData> mShowData = null;

	public SearchAdapter(List<SearchData> mShowData) {
		this.mShowData = mShowData;
	}

	boolean isRecomment = false;
	boolean isCollect = false;
	private String key = null;
	private String keyWord = null;

	public String getKey() {
		return key;
	}


	public void setKey(String key) {
		this.key = key;
		// For key "rain", keyWord becomes <font color='red'>rain</font>. It is rebuilt on every
		// call, so the two fields stay in step.
		keyWord = "<font color='red'>" + key + "</font>";
	}

	public void setRecomment(boolean isRecomment) {
		this.isRecomment = isRecomment;
	}

	public void setHighlight(String keyword) {

	}

	public void setCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}

	@Override
	public int getCount() {
		return mShowData.size();
	}

	@Override
	public Object getItem(int position) {
		return mShowData.get(position);
	}
	
	public List<SearchData> getShowData(){
		return mShowData;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item, null);
			holder.item_title = (TextView) convertView.findViewById(R.id.item_title);
			holder.item_summary = (TextView) convertView.findViewById(R.id.item_summary);
			holder.headpic = (YImageView) convertView.findViewById(R.id.headpic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SearchData item = mShowData.get(position);

		Utils.ImageLoadler(holder.headpic, item.getLogo(), Utils.getDisplayImageOptions());
		// the search key is matched literally, not as a regular expression
		String keyPattern = Pattern.quote(key);
		// quoteReplacement keeps any $ or backslash in the key from being read as a group
		// reference. Title "Heavy rain" with key "rain" becomes "Heavy <font
		// color='red'>rain</font>". Matching is case-sensitive.
		String keyReplacement = Matcher.quoteReplacement(keyWord);
		holder.item_title.setText(Html.fromHtml(item.getTitle().replaceAll(keyPattern, keyReplacement)));
		// A summary equal to the literal string "null" counts as missing and shows nothing.
		if (!item.getSummary().equals("null")) {
			holder.item_summary.setText(Html.fromHtml(item.getSummary().replaceAll(keyPattern, keyReplacement)));
		} else {
			holder.item_summary.setText("");
		}
		View.OnClickListener rowListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getType must hold a decimal integer, or parseInt throws when the row is tapped.
				// The numeric id becomes a string by being appended to an empty one.
				Utils.openDetails(Integer.parseInt(item.getType()), item.getTitle(), item.getId() + "", item.getUrl(), "show", parent.getContext());
			}
		};
		// A fresh listener is set on every bind, so a recycled row opens the item it now shows.
		convertView.setOnClickListener(rowListener);

		return convertView;
	}

	class ViewHolder {
		TextView item_title;
		TextView item_summary;
		YImageView headpic;
	}
}
