/*
 * Lays out a list of Meta items two per row: addItemTop replaces the list and addItemLast appends
 * to it, and both rebuild the row groups in checkData from the whole list. getCount and getView
 * work on those groups, while getShowData returns the flat list. Each row view holds four
 * ViewStubs, a plain slot and a three-image slot for each side. getView hides all four, then
 * inflates and fills the one that matches each Meta's type. Each filled slot reports clicks to the
 * CallBackData given to the constructor.
 */
package com.ixnevex.cloud.view.jiangxi.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.model.CallBackData;
import com.ixnevex.cloud.view.model.HomeDataCheck;
import com.ixnevex.cloud.view.model.arrt.Image;
import com.ixnevex.cloud.view.model.arrt.Meta;
import com.ixnevex.cloud.view.ui.YImageView;
import com.ixnevex.cloud.view.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ListDataAdapter extends BaseAdapter {
	/**
	 * Flat list of every item added so far; mCheckData is rebuilt from it and is never edited
	 * anywhere else.
	 */
	private ArrayList<Meta> metas = new ArrayList<Meta>();
	/**
	 * Row groups of at most two metas each, in list order; its size is the row count.
	 */
	private ArrayList<HomeDataCheck> mCheckData = new ArrayList<HomeDataCheck>();
	private CallBackData mBack = null;
	boolean isRecomment = false;
	boolean isCollect = false;

	public ListDataAdapter(CallBackData cb) {
		super();
		this.mBack = cb;
	}

	public void addItemLast(List<Meta> metas) {
		// Neither add method calls notifyDataSetChanged, so the caller has to do it before the new
		// rows show.
		this.metas.addAll(metas);
		checkData();
	}

	public void addItemTop(List<Meta> metas) {
		this.metas.clear();
		this.metas.addAll(metas);
		checkData();
	}

	/**
	 * Pairs the metas in order, and a new group starts whenever the open one already holds two.
	 * For 5 metas this gives groups [0,1], [2,3] and [4], so getCount returns 3 and the last row
	 * has only a left item.
	 */
	private void checkData() {
		if (metas != null) {
			mCheckData.clear();
			HomeDataCheck mItem = null;
			for (int i = 0; i < metas.size(); i++) {
				Meta it = metas.get(i);
				// Every group here is set to type 3, so only the size check decides whether a meta
				// joins the open group.
				if (mItem != null && mItem.getType() == 3
						&& mItem.getMetas().size() < 2) {
					mItem.getMetas().add(it);
				} else {
					mItem = new HomeDataCheck();
					ArrayList<Meta> items = new ArrayList<Meta>();
					items.add(it);
					mItem.setMetas(items);
					mItem.setType(3);
					mCheckData.add(mItem);
				}
			}
		}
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
		return mCheckData.size();
	}

	@Override
	public Object getItem(int position) {
		return metas.get(position);
	}

	public ArrayList<Meta> getShowData() {
		return metas;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.vs_hotlist_item, null);
				holder.voStub = (ViewStub) convertView
						.findViewById(R.id.vs_one);
				holder.voaStub = (ViewStub) convertView
						.findViewById(R.id.vs_one_array);
				holder.vtStub = (ViewStub) convertView.findViewById(R.id.vs_two);
				holder.vtaStub = (ViewStub) convertView
						.findViewById(R.id.vs_two_array);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			View slotView = null;
			// A recycled row may still show the slots of its earlier item, so all four are hidden
			// before the current item picks its own. Hiding a stub that was never inflated does
			// not inflate it.
			holder.voStub.setVisibility(View.GONE);
			holder.voaStub.setVisibility(View.GONE);
			holder.vtStub.setVisibility(View.GONE);
			holder.vtaStub.setVisibility(View.GONE);

			HomeDataCheck item = mCheckData.get(position);
			// checkData never builds an empty group, so index 0 is always the left item.
			Meta leftMeta = item.getMetas().get(0);
			// Type "2" uses the three-image slot and needs at least three images. With fewer, get
			// throws and the catch below returns the row only partly filled.
			if (leftMeta.getType().equals("2")) {
				// Making the stub visible inflates it on first use. Only after that can findLeftArrayViews
				// find the view by its inflated id.
				holder.voaStub.setVisibility(View.VISIBLE);
				// The returned slot view is this half of the row, so its click listener covers
				// only that half and reports only this meta.
				slotView = findLeftArrayViews(convertView, holder);
				holder.leftTitleArrayImage.setText(leftMeta.getTitle());
				Utils.ImageLoadler(holder.leftImag1, leftMeta.getImages().get(0).getSrc(), Utils.getDisplayImageOptions());
				Utils.ImageLoadler(holder.leftImag2, leftMeta.getImages().get(1).getSrc(), Utils.getDisplayImageOptions());
				Utils.ImageLoadler(holder.leftImag3, leftMeta.getImages().get(2).getSrc(), Utils.getDisplayImageOptions());
				setOnClick(slotView, leftMeta);
			} else {
				holder.voStub.setVisibility(View.VISIBLE);
				slotView = findLeftViews(convertView, holder);
				holder.leftTitle.setText(leftMeta.getTitle());
				Utils.ImageLoadler(holder.leftImag, leftMeta.getLogo(), Utils.getDisplayImageOptions());
				// Only type "5" shows the video flag. Setting it back to GONE otherwise stops a
				// recycled slot from keeping the flag.
				if(leftMeta.getType().equals("5")){
					holder.leftVoideFlag.setVisibility(View.VISIBLE);
				}else{
					holder.leftVoideFlag.setVisibility(View.GONE);
				}
				setOnClick(slotView, leftMeta);
			}

			// A group with two metas fills the right half the same way as the left.
			if (item.getMetas().size() >= 2) {
				Meta rightMeta = item.getMetas().get(1);
				if (rightMeta.getType().equals("2")) {
					holder.vtaStub.setVisibility(View.VISIBLE);
					slotView = findRightArrayViews(convertView, holder);
					holder.rightTitleArrayImage.setText(rightMeta.getTitle());
					Utils.ImageLoadler(holder.rightImag1, rightMeta.getImages().get(0).getSrc(), Utils.getDisplayImageOptions());
					Utils.ImageLoadler(holder.rightImag2, rightMeta.getImages().get(1).getSrc(), Utils.getDisplayImageOptions());
					Utils.ImageLoadler(holder.rightImag3, rightMeta.getImages().get(2).getSrc(), Utils.getDisplayImageOptions());
					setOnClick(slotView, rightMeta);
				} else {
					holder.vtStub.setVisibility(View.VISIBLE);
					slotView = findRightViews(convertView, holder);
					holder.rightTitle.setText(rightMeta.getTitle());
					Utils.ImageLoadler(holder.rightImag, rightMeta.getLogo(), Utils.getDisplayImageOptions());
					if(rightMeta.getType().equals("5")){
						holder.rightVoideFlag.setVisibility(View.VISIBLE);
					}else{
						holder.rightVoideFlag.setVisibility(View.GONE);
					}
					setOnClick(slotView, rightMeta);
				}
			} else {
				// With no right item, the plain right slot is still inflated but made INVISIBLE,
				// so it keeps its space in the row's layout.
				holder.vtStub.setVisibility(View.VISIBLE);
				View view = convertView.findViewById(R.id.vs_two_inflated);
				view.setVisibility(View.INVISIBLE);
			}

		} catch (Exception e) {
			// Any failure while binding is only logged, and the row view is returned in whatever
			// state it reached.
			e.printStackTrace();
		}

		return convertView;
	}

	// 对ViewStub的Holder
	class ViewHolder {
		/**
		 * The stubs are found once per created row. The child view fields are looked up again on
		 * every bind by the find methods, because those views exist only after their stub is
		 * inflated.
		 */
		ViewStub voStub, voaStub, vtStub, vtaStub;
		TextView leftTitle;
		ImageView leftVoideFlag,rightVoideFlag;
		YImageView leftImag;
		TextView leftTitleArrayImage;
		YImageView leftImag1, leftImag2, leftImag3;
		TextView rightTitle;
		YImageView rightImag;
		TextView rightTitleArrayImage;
		YImageView rightImag1, rightImag2, rightImag3;
	}

	/**
	 * Each find method looks up the stub's inflated id, so it works only after that stub has been
	 * made visible. Before that the lookup yields null and reading its children throws.
	 */
	protected View findLeftViews(View convertView, ViewHolder holder) {
		View view = convertView.findViewById(R.id.vs_one_inflated);
		holder.leftTitle = (TextView) view
				.findViewById(R.id.farming_list_item_title2);
		holder.leftImag = (YImageView) view
				.findViewById(R.id.farming_list_item_headpic2);
		holder.leftVoideFlag=(ImageView)view.findViewById(R.id.item_videoflag2);
		return view;
	}

	protected View findRightViews(View convertView, ViewHolder holder) {
		View view = convertView.findViewById(R.id.vs_two_inflated);
		holder.rightVoideFlag=(ImageView)view.findViewById(R.id.item_videoflag3);
		holder.rightImag = (YImageView) view
				.findViewById(R.id.farming_list_item_headpic3);
		holder.rightTitle = (TextView) view
				.findViewById(R.id.farming_list_item_title3);
		return view;
	}

	protected View findLeftArrayViews(View convertView, ViewHolder holder) {
		View view = convertView.findViewById(R.id.vs_one_array_inflated);
		holder.leftTitleArrayImage = (TextView) view
				.findViewById(R.id.farming_list_item_title2_imageArray);
		holder.leftImag1 = (YImageView) view.findViewById(R.id.imgArray1_1);
		holder.leftImag2 = (YImageView) view.findViewById(R.id.imgArray1_2);
		holder.leftImag3 = (YImageView) view.findViewById(R.id.imgArray1_3);
		return view;
	}

	protected View findRightArrayViews(View convertView, ViewHolder holder) {
		View view = convertView.findViewById(R.id.vs_two_array_inflated);
		holder.rightTitleArrayImage = (TextView) view
				.findViewById(R.id.farming_list_item_title3_imageArray);
		holder.rightImag1 = (YImageView) view.findViewById(R.id.imgArray2_1);
		holder.rightImag2 = (YImageView) view.findViewById(R.id.imgArray2_2);
		holder.rightImag3 = (YImageView) view.findViewById(R.id.imgArray2_3);
		return view;
	}

	/**
	 * A click passes this meta and the fixed arguments 0 and 1 to the callback. With no callback a
	 * click does nothing, and exceptions thrown by the callback are swallowed.
	 */
	protected void setOnClick(View view, final Meta meta) {

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mBack != null) {
					try {
						mBack.setCallData(meta, 0, 1);
					} catch (Exception e) {
					}
				}
			}
		});

	}

}
