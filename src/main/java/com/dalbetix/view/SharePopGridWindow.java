/*
 * Shows a bottom-anchored popup holding a grid of share targets, each an icon and a label. The
 * caller fills the grid with setShareGridAdaptorData, sets a click callback, then calls show with
 * a view to attach to. Clicking an item closes the popup before forwarding the click, and any
 * touch on the content also closes it.
 */
package com.dalbetix.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalbetix.R;

import java.util.List;

public class SharePopGridWindow extends PopupWindow {
	private Context mContext;
	protected View contentView;
	protected GridView shareGrid;
	protected GridAdaptor adaptor;
	protected AdapterView.OnItemClickListener listener;
	public SharePopGridWindow(Context context) {
		// The popup is full width and as tall as its grid; the background drawable set next lets
		// touches outside the popup dismiss it.
		super(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());  
        this.setOutsideTouchable(true);  
		this.mContext = context;
		
		contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_gridstyle_sharewin,null);
		this.setContentView(contentView);

		shareGrid = (GridView) contentView.findViewById(R.id.shareGrid);
		adaptor = new GridAdaptor();
		shareGrid.setAdapter(adaptor);

		
		// The content view handles the touch first, then the window closes and the handler's
		// result is returned.
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean isProcessed = contentView.onTouchEvent(event);
				dismiss();
				return isProcessed;
			}
		});
		
		shareGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The window closes before the caller's listener runs; with no listener set, a
				// click only closes it.
				dismiss();
				if(listener != null){
					listener.onItemClick(parent, view, position, id);
				}
			}
		});
	}
	
	public void setShareGirdListener(AdapterView.OnItemClickListener listener){
		this.listener = listener;
	}
	
	/**
	 * y is the top edge, so screenHeight minus the content height puts the window's bottom at the
	 * screen's bottom: with a 1920 px screen and a 600 px grid, y is 1320.
	 */
	public void show(final View view) {
		dismiss();
		
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();  
        final int screenHeight = dm.heightPixels; 
        
        // On the first show the height reads 0, so the call below places the window at y =
        // screenHeight; the one-shot pre-draw listener then removes itself and re-shows the window
        // at the measured position.
        if (contentView.getHeight() <= 0) {
			// Height is not known before the first layout; show again once it has been measured.
			ViewTreeObserver observer = contentView.getViewTreeObserver();
			observer
					.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
						@Override
						public boolean onPreDraw() {
							contentView.getViewTreeObserver()
									.removeOnPreDrawListener(this);
							dismiss();
							
					        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();  
					        int screenHeight = dm.heightPixels; 
							showAtLocation(view, Gravity.NO_GRAVITY, 0, screenHeight-contentView.getHeight());//y ---> top edge.
					        return true;
						}
					});
			
		}
        showAtLocation(view, Gravity.NO_GRAVITY, 0, screenHeight-contentView.getHeight());//y ---> top edge.
	}
	 
	/**
	 * Swaps in the caller's list by reference and asks the grid to redraw; passing null empties
	 * the grid.
	 */
	public void setShareGridAdaptorData(List<ShareGridItem> dataList){
		adaptor.gridItemList = dataList;
		adaptor.notifyDataSetChanged();
	}
	
	protected class GridAdaptor extends BaseAdapter{

		public List<ShareGridItem> gridItemList = null;
		@Override
		public int getCount() {
			// A null list counts as zero items, so the grid shows no cells.
			return gridItemList == null ? 0 : gridItemList.size();
		}

		@Override
		public ShareGridItem getItem(int position) {
			return gridItemList == null ? null : gridItemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if(view==null){
				// A recycled cell is reused, and a new one is inflated only when none is passed
				// in.
				view = LayoutInflater.from(mContext).inflate(R.layout.sharegrid_itemmodule, null); 
			}
			ImageView shareGridItemImg = (ImageView)view.findViewById(R.id.shareGridItemImg);
			TextView shareGirdItemTxt = (TextView)view.findViewById(R.id.shareGirdItemTxt);
			shareGridItemImg.setImageResource(getItem(position).resId);
			shareGirdItemTxt.setText(getItem(position).label);
			return view;
		}
		
		
		
	}
	
	public static class ShareGridItem{
		public String label = null;
		public int resId;
		public String type;
		public ShareGridItem(String label,int resId,String type){
			this.label = label;
			this.resId = resId;
			this.type = type;
		}
		
		@Override
		public boolean equals(Object arg){
			// Two items count as equal when either their labels or their types match.
			return (""+label).equals(((ShareGridItem)arg).label)
					|| (""+type).equals(((ShareGridItem)arg).type);
		}
	}
	
	

}
