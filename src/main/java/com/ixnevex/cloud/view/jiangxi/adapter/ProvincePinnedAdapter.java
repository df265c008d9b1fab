/*
 * Feeds a sectioned list with two fixed sections of City entries. Section 0 draws from the history
 * list and section 1 from the optional list; both lists are given at construction and read live on
 * each call. Headers show one of two string resources. Rows show the city name on alternating grey
 * and white backgrounds, and a passed-in convertView is reused.
 */
package com.ixnevex.cloud.view.jiangxi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.model.arrt.City;
import com.ixnevex.cloud.widget.SectionedBaseAdapter;

import java.util.List;

public class ProvincePinnedAdapter extends SectionedBaseAdapter {

	private Context mContext;
	private List<City> mHistoryProvinces ;
	private List<City> mOptionalProvinces ;
	
	private LayoutInflater mInflater;
	
	/**
	 * Either list may be null. Its section then reports a count of 0, so no rows are requested for
	 * it.
	 */
	public ProvincePinnedAdapter(Context context, List<City> historys , List<City> optionals) {
		this.mHistoryProvinces = historys;
		this.mOptionalProvinces = optionals;
		this.mContext = context;
		this.mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public Object getItem(int section, int position) {
		return null;
	}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}

	@Override
	public int getSectionCount() {
		return 2;
	}

	@Override
	public int getCountForSection(int section) {
		return section == 0 ? (mHistoryProvinces == null ? 0 :mHistoryProvinces.size()):
			(mOptionalProvinces == null ? 0 :mOptionalProvinces.size())	;
	}

	@Override
	public View getItemView(int section, int position, View convertView,
			ViewGroup parent) {
		LinearLayout layout = null;
		if (convertView == null) {
			// The view is inflated without a parent, so the root's layout params from the XML are
			// not applied. The cast assumes the layout root is a LinearLayout.
			layout = (LinearLayout) mInflater.inflate(R.layout.province_item, null);
		} else {
			layout = (LinearLayout) convertView;
		}
		TextView province_item_txt = (TextView) layout.findViewById(R.id.province_item_txt);
		
		// Any section other than 0 reads from the optional list.
		if (section == 0) {
			province_item_txt.setText(mHistoryProvinces.get(position).getCity_name());
		} else {
			province_item_txt.setText(mOptionalProvinces.get(position).getCity_name());
		}
		
		// Stripes restart in each section: position 0 is grey 0xffeeeeee, 1 is white and 2 is grey
		// again, whatever the section.
		if(position % 2 == 0){
			province_item_txt.setBackgroundColor(0xffeeeeee);
		}else{
			province_item_txt.setBackgroundColor(Color.WHITE);
		}
		
		return layout;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		LinearLayout layout = null;
		if (convertView == null) {
			layout = (LinearLayout) mInflater.inflate(R.layout.province_header, null);
		} else {
			layout = (LinearLayout) convertView;
		}
		TextView province_choose_header_txt = (TextView) layout
				.findViewById(R.id.province_choose_header_txt);
		if (section == 0) {
			province_choose_header_txt.setText(R.string.province_history_choose);
		} else {
			province_choose_header_txt.setText(R.string.province_optional_choose);
		}
		return layout;
	}
	
	class ViewHolder{
		TextView province_item_txt;
	}
}
