/*
 * Opens the share popup at the bottom of parent after filling its title, text, image URL and link
 * from the arguments.
 */
package com.ixnevex.cloud.view.utils;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

/**
 * 分享
 * 
 */
public class ShareUtils {
	
	/**资讯分享*/
	public static void showShare(Activity context, View parent, boolean signon,String shareIcon ,String content, String weixinUrl,String imageUrl,String title,String shareUrl,String wangziUrl) {
		Log.e("","showShare title=="+title+"===content=="+content+"==imageUrl="+imageUrl+"==weixinUrl=="+weixinUrl);
		SharePopupWindow sharePopupWindow=new SharePopupWindow(context);
		ShareModel shareModel=new ShareModel();
		shareModel.setTitle(title);
		shareModel.setText(content);
		// The image URL comes from wangziUrl and the link from weixinUrl.
		shareModel.setImageUrl(wangziUrl);
		shareModel.setUrl(weixinUrl);
		sharePopupWindow.initShareParams(shareModel);
		
		// The content and size are set first, because showAtLocation displays whatever the popup
		// holds at that moment.
		sharePopupWindow.showShareWindow();
 
		// 设置layout在PopupWindow中显示的位置
		sharePopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        
	}
	
}
