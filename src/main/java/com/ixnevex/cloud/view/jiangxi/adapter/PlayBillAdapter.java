/*
 * Shows a schedule of Playbill entries and styles each row as live now, already ended or still to
 * come. It decides by comparing the current clock with the entry's start and end strings, parsed
 * with the format field. The status is worked out each time a row is bound, so it changes only
 * when the list redraws. getPlayPosition uses the same live check to find the first live entry.
 * The Playback passed to the constructor is only stored.
 */
package com.ixnevex.cloud.view.jiangxi.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixnevex.cloud.view.interfaces.Playback;
import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.model.Playbill;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class PlayBillAdapter extends BaseAdapter {

	private List<Playbill> playbills = new ArrayList<Playbill>();
	private Playback playback = null;
	/**
	 * Start and end strings must match this pattern exactly. A string that fails to parse counts
	 * as time 0 in the checks below.
	 */
	private String format = "yyyy-MM-dd HH:mm:ss";
	

	public PlayBillAdapter(List<Playbill> playbills, Playback playback) {

		this.playbills = playbills;
		this.playback = playback;
	}
	public List<Playbill> getPlaybills() {
		return playbills;
	}
	public void setPlaybills(List<Playbill> playbills) {
		this.playbills = playbills;
		// Replacing the list here also refreshes the view, unlike passing a list to the
		// constructor.
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return playbills.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.bill_item, null);
			holder = new Holder();
			// xUtils fills the holder's @ViewInject fields by id from the inflated row.
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		Playbill playbill = playbills.get(position);
		// Live rows show the point and the live label. The other branches hide the point and
		// either show the ended label or, for entries still to come, hide the label with INVISIBLE
		// so the row keeps its layout.
		if (isplaying(playbill.getStarttime(), playbill.getEndtime())) {
			holder.point.setVisibility(View.VISIBLE);
			holder.isPlaying.setText("直播中");
			holder.isPlaying.setVisibility(View.VISIBLE);
			holder.isPlaying.setTextColor(Color.WHITE);
			holder.playTime.setTextColor(0xFFEA3D37);
			holder.playTitle.setTextColor(0xFFEA3D37);
			holder.isPlaying.setBackgroundResource(R.drawable.playing_shape);
		} else {
			holder.point.setVisibility(View.INVISIBLE);
			if (isplayed(playbill.getEndtime())) {
				holder.isPlaying.setText("已结束");
				holder.isPlaying.setVisibility(View.VISIBLE);
				holder.isPlaying.setTextColor(0xFF999999);
				holder.playTime.setTextColor(0xFF999999);
				holder.playTitle.setTextColor(0xFF999999);
				holder.isPlaying.setBackgroundColor(0xFFFFFF);
			} else {
				holder.isPlaying.setVisibility(View.INVISIBLE);
				holder.playTime.setTextColor(0xFF333333);
				holder.playTitle.setTextColor(0xFF333333);
			}
		}
		// parse needs a space-separated date and time, or dateAndTime[1] throws. For example, "d 08:05:30"
		// becomes "08:05".
		holder.playTime.setText(parse(playbill.getPlayTime().trim()));
		holder.playTitle.setText(playbill.getName());
		return convertView;
	}

	// 判断现在时间是不是起始时间和结束时间，如果是，返回ture,否则返回false
	@SuppressLint("SimpleDateFormat")
	protected boolean isplaying(String starttime, String endtime) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		long now = System.currentTimeMillis();
		long stime = 0;
		long etime = 0;
		// A failed start parse leaves stime at 0, which is before now, so the entry is live if its
		// end parsed and lies ahead. A failed end parse leaves etime at 0, so the entry is never
		// live.
		try {
			Date date = sdf.parse(starttime);
			stime = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		try {
			etime = sdf.parse(endtime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		Log.e("", "time: " + now + "  stime:" + stime + "  etime:"	+ etime + "    " + ((stime < now) && (now < etime)));
		// The start instant counts as live and the end instant does not.
		return stime <= now && now < etime;
	}

	// 判断现在时间是不是结束时间
	protected boolean isplayed(String endtime) {
		SimpleDateFormat sdFormat = new SimpleDateFormat(format);
		long now = System.currentTimeMillis();
		long etime = 0;
		try {
			Date date = sdFormat.parse(endtime);
			etime = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// An end time that fails to parse gives 0, so the entry counts as ended.
		return now > etime;
	}

		protected String parse(String playTime) {
			String[] dateAndTime = playTime.split(" ");
			String time = dateAndTime[1];
			String [] timeParts = time.split(":");
			// A time with no colon is returned whole. Otherwise only hours and minutes are kept,
			// so "08:05" also stays "08:05".
			if (timeParts.length>1) {
				time = timeParts[0] + ":" + timeParts[1];
			}
			return time;
		}

	static class Holder {
		@ViewInject(R.id.isPlaying) private TextView isPlaying;
		@ViewInject(R.id.playTitle) private TextView playTitle;
		@ViewInject(R.id.playTime) private TextView playTime;
		@ViewInject(R.id.point) private View point;
	}

	//寻找第一个正在播放的节目，返回其位置加一；没有则返回0
	public int getPlayPosition() {
		// The first live entry wins. If only index 2 is live the result is 3, one past the index,
		// so 0 can stand for no live entry.
		for (int i = 0; i < playbills.size(); i++) {
			Playbill playbill = playbills.get(i);
			if (isplaying(playbill.getStarttime(), playbill.getEndtime())) {
				if(i< playbills.size()){
					i += 1;
				}
				return i;
			}
		}
		return 0;
	}
}
