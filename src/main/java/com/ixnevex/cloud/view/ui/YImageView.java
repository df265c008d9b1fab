/*
 * Image view whose four corners are all rounded by 3 dp in every constructor. The shorter
 * constructors pass null attributes and a style of 0.
 */
package com.ixnevex.cloud.view.ui;

import android.content.Context;
import android.util.AttributeSet;

public class YImageView extends SelectableRoundedImageView{
	
	public YImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		setCornerRadiiDP(3f, 3f, 3f, 3f);
	}
	
	public YImageView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		
		setCornerRadiiDP(3f, 3f, 3f, 3f);
	}
	
	public YImageView(Context context) {
		super(context, null, 0);
		setCornerRadiiDP(3f, 3f, 3f, 3f);
	}

}
