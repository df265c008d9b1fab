/*
 * Binds a list of Meta items to rows, using the list given to the constructor as passed. Each row
 * holds two ViewStubs: a single-item slot with logo, title and video flag, and an image-group slot
 * with up to three images and a title. A type "2" item uses the image-group slot only when kind is
 * 1, and every other item uses the single slot. Clicking a row opens its details through
 * Utils.openDetails, and when kind is 2 the hosting activity is finished first.
 */
package com.ixnevex.cloud.view.jiangxi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.jiangxi.VideoNewsDetailActivity;
import com.ixnevex.cloud.view.model.arrt.Image;
import com.ixnevex.cloud.view.model.arrt.Meta;
import com.ixnevex.cloud.view.ui.YImageView;
import com.ixnevex.cloud.view.utils.Utils;

import java.util.List;

public class NewsAdapter extends BaseAdapter {
	private List<Meta> metas = null;
	private Context mContext = null;
	private int kind;//0为新闻列表进入，1为 图片新闻组集合类型，2为视频新闻组集合类型。

	public NewsAdapter(List<Meta> metas, Context mContext,int kind) {
		super();
		this.metas = metas;
		this.mContext = mContext;
		this.kind=kind;
	}

	@Override
	public int getCount() {
		return metas.size();
	}

	@Override
	public Object getItem(int position) {
		return metas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = View
					.inflate(mContext, R.layout.vs_singleline_array_item, null);
			holder = new Holder();
			holder.vs1 = (ViewStub) convertView.findViewById(R.id.vs_1);
			holder.vs2 = (ViewStub) convertView.findViewById(R.id.vs_2);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Final so the click listener created below can use it. Each bind sets a new listener, so
		// a recycled row opens its current item.
		final Meta meta = metas.get(position);
		if(kind==1){
			if (meta.getType().equals("2")) {
				// The other stub is hidden first, since a recycled row may have shown it for an
				// earlier item.
				holder.vs1.setVisibility(View.GONE);
				holder.vs2.setVisibility(View.VISIBLE);
				findImageArrayViews(convertView, holder);
				List<Image> images = meta.getImages();
				if (images != null) {
					// Each check widens the visible slots: 1 image shows only the first, 2 show
					// the first two, and 3 or more show all three. Images past the third are
					// ignored.
					if (images.size() > 0) {
						holder.imageView2.setVisibility(View.INVISIBLE);
						holder.imageView3.setVisibility(View.INVISIBLE);
						Utils.ImageLoadler(holder.imageView1, images.get(0).getSrc(), Utils.getDisplayImageOptions());
					}
					if (images.size() > 1) {
						holder.imageView2.setVisibility(View.VISIBLE);
						holder.imageView3.setVisibility(View.INVISIBLE);
						Utils.ImageLoadler(holder.imageView2, images.get(1).getSrc(), Utils.getDisplayImageOptions());
					}
					if (images.size() > 2) {
						holder.imageView2.setVisibility(View.VISIBLE);
						holder.imageView3.setVisibility(View.VISIBLE);
						Utils.ImageLoadler(holder.imageView3, images.get(2).getSrc(), Utils.getDisplayImageOptions());
					}
					
					// With a null image list, neither the images nor the title are set.
					holder.imageArrayTitle.setText(meta.getTitle());
				}
			}else{
				holder.vs2.setVisibility(View.GONE);
				holder.vs1.setVisibility(View.VISIBLE);
				findSingleViews(convertView, holder);
				Utils.ImageLoadler(holder.topic_image, meta.getLogo(), Utils.getDisplayImageOptions());
				holder.topic_title.setText(meta.getTitle());
				if(meta.getType().equals("5")){
					holder.videoflag.setVisibility(View.VISIBLE);
				}else{
					holder.videoflag.setVisibility(View.GONE);
				}
			}
		}else{
			holder.vs2.setVisibility(View.GONE);
			holder.vs1.setVisibility(View.VISIBLE);
			findSingleViews(convertView, holder);
			Utils.ImageLoadler(holder.topic_image, meta.getLogo(), Utils.getDisplayImageOptions());
			holder.topic_title.setText(meta.getTitle());
			if(meta.getType().equals("5")){
				holder.videoflag.setVisibility(View.VISIBLE);
			}else{
				holder.videoflag.setVisibility(View.GONE);
			}
		}
		

		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(kind==2){
					// For kind 2 the context must be a VideoNewsDetailActivity, or this cast
					// throws. The current screen is finished, then the details are opened.
					VideoNewsDetailActivity activity=(VideoNewsDetailActivity)mContext;
					activity.finish();
				}
				// The meta type must be a decimal integer string, or parseInt throws here inside
				// the click.
				Utils.openDetails(Integer.parseInt(meta.getType()), meta.getTitle(), meta.getId()+"", meta.getUrl(), null, mContext);
			}
		});


		return convertView;
	}
	
	class Holder {
		ViewStub vs1, vs2;
		YImageView topic_image;
		TextView topic_title;
		ImageView videoflag;
		TextView publishdate;
		
		YImageView imageView1, imageView2, imageView3;
		TextView imageArrayTitle;
		TextView imageArrayTime;
	}

	protected void findSingleViews(View convertView, Holder holder) {
		// Both find methods look up the stub's inflated id, so they run only after
		// setVisibility(VISIBLE) has inflated that stub.
		View view = convertView.findViewById(R.id.vs_1_inflate);
		holder.topic_image = (YImageView) view.findViewById(R.id.topic_image);
		holder.topic_title = (TextView) view.findViewById(R.id.topic_title);
		holder.videoflag=(ImageView) view.findViewById(R.id.item_videoflag2);
		holder.publishdate=(TextView)view.findViewById(R.id.publishdate);
	}

	protected void findImageArrayViews(View convertView, Holder holder) {
		View view = convertView.findViewById(R.id.vs_2_inflate);
		holder.imageView1 = (YImageView) view.findViewById(R.id.imageView1);
		holder.imageView2 = (YImageView) view.findViewById(R.id.imageView2);
		holder.imageView3 = (YImageView) view.findViewById(R.id.imageView3);
		holder.imageArrayTitle=(TextView) view.findViewById(R.id.imageArrayTitle);
		holder.imageArrayTime=(TextView) view.findViewById(R.id.imageArrayTime);
	}
}
