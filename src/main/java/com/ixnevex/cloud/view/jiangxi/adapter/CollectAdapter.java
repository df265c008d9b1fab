/*
 * Binds a list of Collection records to rows showing a logo, a title, a video flag and a time line
 * whose text depends on the record's kind. An edit mode, switched by setEdit, shows check marks
 * and gathers tapped records into delCollections, and each change reports the count through
 * MyCallBack. Outside edit mode a tap opens the record through Utils.openDetails. A long press
 * there signals the callback with choose(0, 1).
 */
package com.ixnevex.cloud.view.jiangxi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.ixnevex.cloud.view.interfaces.MyCallBack;
import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.model.Collection;
import com.ixnevex.cloud.view.ui.YImageView;
import com.ixnevex.cloud.view.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends BaseAdapter {

	private List<Collection> collections = null;
	private Context mContext = null;

	/**
	 * delCollections is non-null exactly while edit is true; setEdit keeps the two in step.
	 */
	private boolean edit = false; 
	private List<Collection> delCollections = null; 
	private DisplayImageOptions options = null;
	private MyCallBack callBack = null;
	
	public CollectAdapter(Context mContext, MyCallBack callBack, List<Collection> collections) {
		this.mContext = mContext;
		this.callBack = callBack;
		// The selection stays null until setEdit(true).
		this.collections = collections;
		// Images show a placeholder while loading, for empty URIs and on failure, are cached in
		// memory and on disk, and are decoded as RGB_565, which uses half the memory per pixel of
		// ARGB_8888.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_thumbnail_photoalbum)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.showImageForEmptyUri(R.drawable.default_thumbnail_photoalbum)
		.showImageOnFail(R.drawable.default_thumbnail_photoalbum)
		.cacheOnDisk(true).cacheInMemory(true)
		.considerExifParams(true).displayer(new SimpleBitmapDisplayer())
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		
	}
	@Override
	public int getCount() {
		// Returns the list size; a null list would throw here, so the constructor must be given a
		// list.
		return collections.size() > 0 ? collections.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return collections.get(position);
	}
	
	public List<Collection> getCollections() {
		return collections;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns null outside edit mode, so callers must check isEdit first or handle null.
	 */
	public List<Collection> getDelCollections() {
		return delCollections;
	}
	public boolean isEdit() {
		return edit;
	}
	/**
	 * Turning edit on starts an empty selection and turning it off discards it; either way the
	 * rows redraw to show or hide their check marks.
	 */
	public void setEdit(boolean edit) {
		this.edit = edit;
		if(edit){
			delCollections = new ArrayList<Collection>();
		}else{
			delCollections = null;
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = View.inflate(mContext, R.layout.collect_item, null);
			holder = new ViewHolder();
			holder.titleImage = (YImageView) convertView.findViewById(R.id.collect_titleImage);
			holder.videoFlag = (ImageView) convertView.findViewById(R.id.collect_videoFlag);
			holder.choseFlag = (ImageView) convertView.findViewById(R.id.collect_choseFlag);
			holder.titleText = (TextView) convertView.findViewById(R.id.collect_titleText);
			holder.pushTime = (TextView) convertView.findViewById(R.id.collect_pushTime);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The row's record is captured as final so the listeners set below act on the record this
		// view shows now.
		final Collection collection = collections.get(position);
		Utils.ImageLoadler(holder.titleImage, collection.getLogo(), options);
		holder.titleText.setText(collection.getTitle());
		if(edit){
			holder.choseFlag.setVisibility(View.VISIBLE);
			// Membership is tested with the list's contains, which relies on Collection's equals.
			if(delCollections.contains(collection)){
				holder.choseFlag.setImageResource(R.drawable.selected);
			}else{
				holder.choseFlag.setImageResource(R.drawable.not_selected);
			}
		}else{
			holder.choseFlag.setVisibility(View.GONE);
		}
		// Type 5 shows the video flag; other types hide it with INVISIBLE, which keeps its space.
		if(collection.getType() == 5){
			holder.videoFlag.setVisibility(View.VISIBLE);
		}else{
			holder.videoFlag.setVisibility(View.INVISIBLE);
		}
		// COLLECTION rows show the push time and HISTORY rows show the last viewed time with a
		// prefix. An empty time hides the text but keeps its space. Other kinds leave this view
		// unchanged.
		if(collection.getKind() == Utils.COLLECTION ){
			if(TextUtils.isEmpty(collection.getPushTime())){
				holder.pushTime.setVisibility(View.INVISIBLE);
			}else{
				holder.pushTime.setVisibility(View.VISIBLE);
				holder.pushTime.setText(collection.getPushTime());
			}
		}else if(collection.getKind() == Utils.HISTORY){
			if(TextUtils.isEmpty(collection.getHistoryTime())){
				holder.pushTime.setVisibility(View.INVISIBLE);
			}else{
				holder.pushTime.setVisibility(View.VISIBLE);
				holder.pushTime.setText("上次观看至: " + collection.getHistoryTime());
			}
		}
		convertView.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(edit){
					// A tap toggles the record in the selection, then reports the new size with
					// choose(size, 0); selecting two rows in turn reports 1, then 2.
					if(delCollections.contains(collection)){
						delCollections.remove(collection);
					}else{
						delCollections.add(collection);
					}
					callBack.choose(delCollections.size(), 0);
					notifyDataSetChanged();
				} else{
					Log.e("", "==xxa="+collection.getType()+"  "+collection.getContendId());
					// Outside edit mode the tap opens the record, passing its content id as a
					// string along with its URL and history time.
					Utils.openDetails(collection.getType(), collection.getTitle(),
							collection.getContendId() + "",
							collection.getUrl(),
							collection.getHistoryTime() , mContext);
				}
			}
		});
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				if(!edit){
					callBack.choose(0, 1);
				}
				// Returning false leaves the long press unconsumed, so the normal click handling
				// can still run when the finger lifts.
				return false;
			}
		});
		return convertView;
	}
	class ViewHolder{
		YImageView titleImage;
		TextView titleText;
		TextView pushTime;
		ImageView videoFlag;
		ImageView choseFlag;
	}
}
