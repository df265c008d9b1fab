/*
 * Binds channel rows from ArticleItem entries and pairs each with the CurrentPlayBill at the same
 * index, showing the current and next program with times cut to hours and minutes. The adapter
 * tracks one selected row in current, starting at 0, which is drawn in red while the others are
 * dark grey. Tapping another row moves the selection, reports its index through MyCallBack as
 * choose(position, 0) and redraws the list. Tapping the selected row does nothing.
 */
package com.ixnevex.cloud.view.jiangxi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.cloud.view.interfaces.MyCallBack;
import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.model.CurrentPlayBill;
import com.cydelio.model.news.ArticleItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CurrentProgramAdapter extends BaseAdapter {
	
	/**
	 * Index of the highlighted row, counted in metas.
	 */
	private int current;
	private List<CurrentPlayBill> bills;
	private List<ArticleItem> metas;

	private Context mContext;
	private MyCallBack callBack;
	
	public CurrentProgramAdapter(Context mContext,List<CurrentPlayBill> bills,
			List<ArticleItem> metas,MyCallBack callBack) {
		this.current = 0;
		this.bills = null;
		this.metas = null;
		this.mContext = mContext;
		this.bills = bills;
		this.metas = metas;
		this.callBack = callBack;
	}

	@Override
	public int getCount() {
		// Equals metas.size(); rows come only from metas, so bills beyond the length of metas are
		// never shown.
		return metas.size() > 0 ? metas.size() : 0 ;
	}

	@Override
	public Object getItem(int position) {
		return metas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@SuppressLint("ViewHolder") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if(convertView == null){
			holder = new Holder();
			convertView = View.inflate(mContext, R.layout.ace_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.channel_img);
			holder.title = (TextView) convertView.findViewById(R.id.channel_title);
			holder.playTime = (TextView) convertView.findViewById(R.id.channel_time_playing);
			holder.playTitle = (TextView) convertView.findViewById(R.id.channel_play_title);
			holder.willTime = (TextView) convertView.findViewById(R.id.channel_time_will);
			holder.willTitle = (TextView) convertView.findViewById(R.id.channel_will_title);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		final ArticleItem meta = metas.get(position);
		Picasso.with(mContext).load(meta.getLogo()).placeholder(R.drawable.default_thumbnail_photoalbum).error(R.drawable.default_thumbnail_photoalbum).into(holder.img);
		holder.title.setText(meta.getTitle());
		// A row without a bill shows no schedule, not the one its recycled view had.
		holder.playTitle.setText("");
		holder.playTime.setText("");
		holder.willTitle.setText("");
		holder.willTime.setText("");
		if(bills == null || bills.size() == 0){}else{
			// Bills are matched to rows by index.
			if(position <= bills.size() - 1){
				CurrentPlayBill bill = bills.get(position);
				holder.playTitle.setText(bill.getCurrent().getName());
				holder.playTime.setText(parse(bill.getCurrent().getPlaytime()));
				holder.willTitle.setText(bill.getNext().getName());
				holder.willTime.setText(parse(bill.getNext().getPlaytime()) );
			}
		}
		// The color is set in both branches because a recycled view would otherwise keep the red
		// of an earlier selection.
		if(current == position){
			holder.title.setTextColor(Color.rgb(255, 0, 0));
			holder.playTitle.setTextColor(Color.rgb(255, 0, 0));
			holder.playTime.setTextColor(Color.rgb(255, 0, 0));
			holder.willTitle.setTextColor(Color.rgb(255, 0, 0));
			holder.willTime.setTextColor(Color.rgb(255, 0, 0));
		}else{
			holder.title.setTextColor(Color.rgb(51, 51, 51));
			holder.playTitle.setTextColor(Color.rgb(51, 51, 51));
			holder.playTime.setTextColor(Color.rgb(51, 51, 51));
			holder.willTitle.setTextColor(Color.rgb(51, 51, 51));
			holder.willTime.setTextColor(Color.rgb(51, 51, 51));
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Re-tapping the highlighted row neither calls back nor redraws.
				if(current != position){
					current = position;
					callBack.choose(position, 0);
					notifyDataSetChanged();
				}
			}
		});
		return convertView;
	}
	class Holder{
		ImageView img;
		TextView title;
		
		TextView willTitle;
		TextView willTime;
		
		TextView playTitle;
		TextView playTime;
	}
	
	/**
	 * Keeps only the hours and minutes of the part after the first space: "day 18:30:00" becomes
	 * "18:30". Empty or null input, or text lacking either a space or a colon, is returned
	 * unchanged.
	 */
	private String parse(String orgTime){
		if(!TextUtils.isEmpty(orgTime) && orgTime.contains(" ") && orgTime.contains(":")){
			String[] times = orgTime.split(" ")[1].split(":");
			orgTime = times[0] + ":" +times[1];
		}
		return orgTime;
	}
}
