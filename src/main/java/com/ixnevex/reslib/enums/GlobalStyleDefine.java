package com.ixnevex.reslib.enums;

/**
 * 全局样式定义
 */
public class GlobalStyleDefine {
	/**
	 * 主页面底部导航控件的文字尺寸 默认尺寸 12f
	 */
	public static final float HOME_BOTTOM_NAVIGATE_FONTSIZE = 12f;

	/**
	 * 主页面底部导航控件的drawable图层可边距 默认尺寸 6
	 */
	public static final int HOME_BOTTOM_RADIOBTN_DRAWABLE_PADDING = 6;
}
