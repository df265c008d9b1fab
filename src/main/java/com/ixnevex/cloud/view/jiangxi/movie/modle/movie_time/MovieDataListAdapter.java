/*
 * Adapts a list of MovieData to rows of the movie list. getView inflates yod_moivelist_item only
 * for a new row, caches its children in a ViewHolder stored as the view tag, then fills the date,
 * names, year, duration and poster. A left red guide line runs through the rows and is broken
 * above the first item and below the last. Tapping a row opens VideoDetailActivity for that movie.
 */
package com.ixnevex.cloud.view.jiangxi.movie.modle.movie_time;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.jiangxi.movie.VideoDetailActivity;
import com.ixnevex.cloud.view.ui.YImageView;
import com.ixnevex.cloud.view.utils.Utils;

import java.util.List;

/**
 * 电影列表适配器
 */
public class MovieDataListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Held by reference. getCount treats null as empty, but getItem and getView index into it
	 * directly.
	 */
	private List<MovieData> movieDatas;

	public MovieDataListAdapter(Context mContext, List<MovieData> list) {
		this.mContext = mContext;
		this.movieDatas = list;
	}

	@Override
	public int getCount() {
		return movieDatas != null ? movieDatas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return movieDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A recycled row reuses its holder from the tag, so every field below must be set on each
		// call or it keeps the previous movie's value.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.yod_moivelist_item,
					null);
			// 基本信息
			viewHolder.movieTime_online = (TextView) convertView
					.findViewById(R.id.movieTime_online);
			viewHolder.movieTime_TitleImg = (YImageView) convertView
					.findViewById(R.id.movieTime_TitleImg);
			viewHolder.movieTime_cnName = (TextView) convertView
					.findViewById(R.id.movieTime_cnName);
			viewHolder.movieTime_enName = (TextView) convertView
					.findViewById(R.id.movieTime_enName);
			viewHolder.movieTime_year = (TextView) convertView
					.findViewById(R.id.movieTime_year);
			viewHolder.movieTime_mvTime = (TextView) convertView
					.findViewById(R.id.movieTime_mvTime);
			// 播放
			viewHolder.movieTime_play = (TextView) convertView
					.findViewById(R.id.movieTime_play);
			// 引导线
			viewHolder.movieTime_RedUpLeftLine = convertView
					.findViewById(R.id.movieTime_RedUpLeftLine);
			viewHolder.movieTime_RedOverLeftLine = convertView
					.findViewById(R.id.movieTime_RedOverLeftLine);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		MovieData movieData = movieDatas.get(position);
		// 最新信息
		if (!TextUtils.isEmpty(movieData.getPublishdate())
				&& movieData.getPublishdate().contains(" ")) {
			// A publishdate containing a space shows only the part before its first space, so "A
			// B" shows "A"; otherwise the full value is appended.
			viewHolder.movieTime_online.setText("最新上线  "
					+ movieData.getPublishdate().split(" ")[0]);
		} else {
			viewHolder.movieTime_online.setText("最新上线  "
					+ movieData.getPublishdate());
		}

		viewHolder.movieTime_cnName.setText(movieData.getTitle());

		// Without the custom movie block the three fields are cleared, because a recycled row may
		// still hold the previous movie's text. An mvTime of "120" displays as "120分钟".
		if (movieData.getAppCustomParams().getMovie() != null) {
			viewHolder.movieTime_enName.setText(movieData.getAppCustomParams()
					.getMovie().getEnName());
			viewHolder.movieTime_year.setText(movieData.getAppCustomParams()
					.getMovie().getYear());
			viewHolder.movieTime_mvTime.setText(movieData.getAppCustomParams()
					.getMovie().getMvTime()
					+ "分钟");
		} else {
			viewHolder.movieTime_enName.setText("");
			viewHolder.movieTime_year.setText("");
			viewHolder.movieTime_mvTime.setText("");
		}

		viewHolder.movieTime_TitleImg.setCornerRadiiDP(5, 5, 5, 5);
		ImageLoader.getInstance().displayImage(movieData.getLogo(),
				viewHolder.movieTime_TitleImg,
				Utils.getDisplayImageOptionsNoRadius());

		// Both lines are made visible first, since a recycled row may still have one hidden. For a
		// list of 3, row 0 hides its upper line, row 2 hides its lower line and row 1 keeps both;
		// a one-item list hides both.
		viewHolder.movieTime_RedUpLeftLine.setVisibility(View.VISIBLE);
		viewHolder.movieTime_RedOverLeftLine.setVisibility(View.VISIBLE);
		if (position == 0) {
			// 去掉第一个红线
			viewHolder.movieTime_RedUpLeftLine.setVisibility(View.INVISIBLE);
		}
		if (position == movieDatas.size() - 1) {
			// 截断最后一根红线
			viewHolder.movieTime_RedOverLeftLine.setVisibility(View.INVISIBLE);
		}

		// item点击监听
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id is sent as a string under "mvId" with no "assertId", so
				// VideoDetailActivity falls back to it; id 42 becomes "42". The listener is
				// replaced on every bind, so it refers to the movie now at this position.
				Intent intent = new Intent(mContext, VideoDetailActivity.class);
				intent.putExtra("mvId", movieData.getId() + "");
				intent.putExtra("cnName", movieData.getTitle());
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Caches the row's children so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {

		// 基本信息
		TextView movieTime_online;
		TextView movieTime_cnName;
		TextView movieTime_enName;
		TextView movieTime_year;
		TextView movieTime_mvTime;

		TextView movieTime_play;

		YImageView movieTime_TitleImg;
		View movieTime_RedUpLeftLine;
		View movieTime_RedOverLeftLine;

	}
}
