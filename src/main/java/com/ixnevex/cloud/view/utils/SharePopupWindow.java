/*
 * Builds a share popup that shows a grid of share targets and a cancel button, and hands the
 * chosen target to SocialShareControl or copies the link to the clipboard. Callers first call
 * initShareParams to fill shareParams and shareInfo, then showShareWindow to build the content,
 * and then show the popup themselves. A grid click maps its position to a platform, shares, and
 * then dismisses the popup. The host activity forwards its onActivityResult here so the share
 * library receives the platform's result.
 */
package com.ixnevex.cloud.view.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.ixnevex.cloud.view.jiangxi.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dalbetix.SocialShareControl;
import com.dalbetix.SocialShareInfo;

public class SharePopupWindow extends PopupWindow {
	/**
	 * The activity is used to inflate the layout, to reach the clipboard service and as the
	 * context for every share call.
	 */
	private Activity context;
	private ShareModel shareParams;
	
	/**
	 * Built from shareParams by initShareParams and passed unchanged to each platform share; both
	 * fields stay null until a non-null model is given.
	 */
	public SocialShareInfo shareInfo;
	
	
	public SharePopupWindow(Activity context) {
		super(context);
		this.context=context;
		
	}
	
	public void showShareWindow() {
        // 一个自定义的布局，作为显示的内容
		LayoutInflater inflater=LayoutInflater.from(context);
        // Inflated with no parent because the popup window supplies the container once
        // setContentView is called.
        View contentView =inflater.inflate(R.layout.share_layout, null);
        
        GridView gridView=(GridView) contentView.findViewById(R.id.share_gridview);
        ShareAdapter adapter=new ShareAdapter(context);
        gridView.setAdapter(adapter);
        
        Button btn_cancel=(Button) contentView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
        
    	// Full screen width, with the height following the content.
    	setContentView(contentView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // 设置一个半透明的背景，不然无法实现点击弹框外，弹框消失
        ColorDrawable background = new ColorDrawable(0xe5ffffff);
        setBackgroundDrawable(background);
        
        // The listener gets this popup so each item click can close it after sharing.
        gridView.setOnItemClickListener(new ShareItemClickListener(this));
    }
	
	private class ShareItemClickListener implements AdapterView.OnItemClickListener{
		private PopupWindow pop;
		
		public ShareItemClickListener(PopupWindow pop){
			this.pop=pop;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// Sharing runs before dismissing, and the popup closes for any position, including one
			// that share does not handle.
			share(position);
			pop.dismiss();
		}
		
	}
	
	/**
	 * Positions 0 to 5 pick WeChat, QQ, Weibo, WeChat Moments, Qzone or copying the link. The
	 * mapping assumes the grid lists the targets in that order, and any other position does
	 * nothing.
	 */
	@SuppressLint("NewApi") private void share(int position){
		if(position==0){//微信
			weichat();
			
		}else if(position==1){//qq
			qq();
		}else if(position==2){//微博
			weibo();
			
		}else if(position==3){//微信朋友圈
			wechatMoments();
		}else if(position==4){//qq空间
			qzone();
			
		}else if(position==5){//复制链接
			ClipboardManager myClipboard;
			myClipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
			 
			// Copies the URL from shareParams, which is the same value initShareParams put in
			// shareInfo.shareUrl.
			ClipData clipData = ClipData.newPlainText("text", shareParams.getUrl());
			myClipboard.setPrimaryClip(clipData);
			Toast.makeText(context, "已复制链接到剪切板", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 初始化分享参数
	 * @param shareModel
	 */
	public void initShareParams(ShareModel shareModel){
		// A null model is ignored, so the previous shareParams and shareInfo remain in place.
		if(shareModel!=null){
			shareParams=shareModel;
			
			shareInfo = new SocialShareInfo();
			shareInfo.shareTitle = shareParams.getTitle();
			shareInfo.shareContent = shareParams.getText();
			shareInfo.shareUrl =  shareParams.getUrl();
			shareInfo.imageUrl = shareParams.getImageUrl();
		}
	}
	
	/**
	 * QQ空间分享
	 */
	private void qzone(){
		SocialShareControl.share(context, SHARE_MEDIA.QZONE, shareInfo);
	}
	
	/**
	 * QQ分享
	 */
	private void qq(){
		SocialShareControl.share(context, SHARE_MEDIA.QQ, shareInfo);
	}
	/**微信分享*/
	public void weichat(){
		Log.e("","getImageUrl===="+shareParams.getImageUrl());
		SocialShareControl.share(context, SHARE_MEDIA.WEIXIN, shareInfo);
	}
	
	/**微博分享*/
	public void weibo(){
		SocialShareControl.share(context, SHARE_MEDIA.SINA, shareInfo);
	}
	
	/**微信朋友圈分享*/
	public void wechatMoments(){
		// 直接分享
		Log.e("","getImageUrl===="+shareParams.getImageUrl());
		SocialShareControl.share(context, SHARE_MEDIA.WEIXIN_CIRCLE, shareInfo);
	}
	
	/**
	 * The host activity must call this from its own onActivityResult for the share library to get
	 * the result back.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		SocialShareControl.onActivityResult(requestCode, resultCode, data);
	}
	
}
