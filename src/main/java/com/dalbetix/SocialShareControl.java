/*
 * Configures the Umeng share SDK from string resources and sends text, link and image content to a
 * chosen social platform. initAppKey must run first: it loads the app key and each platform's
 * credentials, registers only platforms whose id and key are both present, and obtains the SDK
 * instance used here and by SocialLoginControl. share fills in a missing title or text from the
 * other, picks a remote image or the launcher icon, and hands a ShareAction to the SDK. The SDK's
 * callback shows a toast and tells registered listeners only on success. The static block sets
 * global SDK flags once when the class loads.
 */
package com.dalbetix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.common.SocializeConstants;
import com.umeng.socialize.media.UMImage;
import com.dalbetix.utils.FileUtil;

import java.util.ArrayList;

/**
 *umeng 分享 api库
 *
 */
public class SocialShareControl { 

	final static String TAG = SocialShareControl.class.getSimpleName(); 
	final static String DESCRIPTOR = "com.umeng.share"; 
	//分享文字内容长度
	public static final int ShareMessageContentLength = 40;
	public static final int ShareContentLength = 100;
		
	public static boolean addSinaSSO = true;
	
	//UM plat info
	protected static String APPKEY ; 
	//QQ
	protected static String ShareQQAppId ;
	protected static String ShareQQAppKey ;
	//WEIXIN
	protected static String ShareWeiXinAppId;
	protected static String ShareWeiXinAppSecurtiyKey ;
	//Sina Weibo 
	protected static String ShareSinaWeiBoAppId ;
	protected static String ShareSinaWeiBoAppKey ;
	 
	protected static UMShareListener listener;
	protected static ArrayList<SocialShareListener> listeners = new ArrayList<SocialShareListener>(); 
	static {
		Config .dialogSwitch =  true ;// 是否显示讯息提示
		Config.IsToastTip = false; // Disable show tip when oauth judgement
		Config.isloadUrl = false; // 不验证授权地址
	}
	/**
	 * Reads all credentials from resources on each call, so calling it again registers the
	 * platforms again and reassigns shareAPI.
	 */
	public static void initAppKey(Context context) { 
		FileUtil.initPackage(context);
		//获取APPKEY
		APPKEY = context. getString( R.string.umengkey );
		//从配置中读取
		SocializeConstants.APPKEY = APPKEY;
		//QQ
		ShareQQAppId= context. getString( R.string.share_platform_qqid );
		ShareQQAppKey = context. getString( R.string.share_platform_qqkey );
		//WEIXIN
		ShareWeiXinAppId= context. getString( R.string.share_platform_weixinid );
		ShareWeiXinAppSecurtiyKey = context. getString( R.string.share_platform_weixinkey );
		//Sina Weibo
		ShareSinaWeiBoAppId= context. getString( R.string.share_platform_sinaweiboid );
		ShareSinaWeiBoAppKey = context. getString( R.string.share_platform_sinaweibokey );
		
		// A platform is registered only when both of its values are non-empty; for example, an
		// empty WeChat secret skips WeChat while QQ and Sina still register.
		if(!isEmptyStr( ShareWeiXinAppId , ShareWeiXinAppSecurtiyKey ))PlatformConfig.setWeixin(ShareWeiXinAppId, ShareWeiXinAppSecurtiyKey);
		if(!isEmptyStr(ShareSinaWeiBoAppId, ShareSinaWeiBoAppKey ))PlatformConfig.setSinaWeibo(ShareSinaWeiBoAppId, ShareSinaWeiBoAppKey ); 
		if(!isEmptyStr(ShareQQAppId, ShareQQAppKey ))PlatformConfig.setQQZone(ShareQQAppId, ShareQQAppKey ); 
		
		
		shareAPI = UMShareAPI.get(context);
	}
	/**
	 * Null until initAppKey runs; this class's onActivityResult checks for that.
	 */
	protected static UMShareAPI shareAPI ;
	public static void addSocialShareListener(SocialShareListener listener){
		if(listener!=null && !listeners.contains(listener)) listeners.add(listener);
	}
	
	/**
	 * Returns true as soon as any argument is null or empty, and false when there are no
	 * arguments; for example ("id", "") gives true and ("id", "key") gives false.
	 */
	static boolean isEmptyStr(String... args) {
		boolean empty = false;
        for (String str : args) {
            empty = TextUtils.isEmpty(str);
            if (empty) {
                break;
            }
        } 
        return empty;
    }
	
	public static void removeSocialShareListener(SocialShareListener listener){
		if(listener!=null && listeners.contains(listener)) listeners.remove(listener);
	}
	/**
	 * Unpacks the info object and delegates; shareInfo must not be null, since its fields are read
	 * for the log first.
	 */
	public static void share(final Activity context, final SHARE_MEDIA media,final SocialShareInfo shareInfo) {
		 Log.e("" , "==share=test====shareUrl " +shareInfo.shareUrl + "    shareTitle " +shareInfo.shareTitle + "   shareContent " + shareInfo.shareContent  + "   imageUrl " +shareInfo.imageUrl);
		 share(context, media, shareInfo.shareUrl, shareInfo.shareTitle, shareInfo.shareContent, shareInfo.imageUrl);
	}

	public static void  share(final Activity context,final SHARE_MEDIA media, String shareUrl, String shareTitle , String shareContent, String imageUrl ){
		// Each side falls back to the other: title "A" with null content shares "A" as both title
		// and text, and only when both are empty does content stay as given.
		if(TextUtils.isEmpty(shareContent)&&!TextUtils.isEmpty(shareTitle))shareContent = shareTitle;
		if(!TextUtils.isEmpty(shareContent)&&TextUtils.isEmpty(shareTitle))shareTitle = shareContent;
		Log.e("" , "share========listener========="+listener);
		if (listener == null) {
			listener = new UMShareListener() {
				@Override
				public void onResult(SHARE_MEDIA platform) 
				{
					Toast.makeText(context, R.string.social_share_success, Toast.LENGTH_SHORT).show();
					for(SocialShareListener listener : listeners){
						listener.shareComplete();
					}
					Log.e("" , "share========listener=======shareComplete==");
				}
				
				@Override
				public void onError(SHARE_MEDIA platform, Throwable t) 
				{ 
					Log.e("" , "share========listener=====social_share_failed====");
					Toast.makeText(context, R.string.social_share_failed, Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onCancel(SHARE_MEDIA platform) 
				{ 
					Log.e("" , "share========listener=====social_share_cancel====");
					Toast.makeText(context, R.string.social_share_cancel, Toast.LENGTH_SHORT).show();
				}
			};
		}
		// Only null content shows the empty-share toast; an empty string still goes ahead and
		// shares with no title or text.
		if(shareContent!=null){
			//使用精简版api分享
			ShareAction shareAction = new ShareAction(context);
			shareAction.setPlatform(media);
			Log.e("" , "share========listener=======listener=="+listener);
			//title
			if(!TextUtils.isEmpty(shareTitle)){
				shareAction.withTitle(shareTitle);
			}else if(!TextUtils.isEmpty(shareContent)){
				shareAction.withTitle(shareContent);
				
			}
			//content
			if(!TextUtils.isEmpty(shareContent)){
				shareAction.withText(shareContent);
			}else if(!TextUtils.isEmpty(shareTitle)){
				shareAction.withText(shareTitle);
			}
			//url
			shareAction.withTargetUrl(shareUrl);
			
			//icon
			UMImage image ;
			// A remote image when a URL is given, otherwise the app's launcher icon, so every
			// share carries an image.
			if(!TextUtils.isEmpty(imageUrl)){
				image = new UMImage(context, imageUrl);
			}else{
				image = new UMImage(context, R.drawable.ic_launcher);
			}
			shareAction.withMedia(image);
			//Listener
			shareAction.setCallback(new UMShareListener()
			{
				@Override
				public void onResult(SHARE_MEDIA platform) {
					Log.e("", "platform=========" +platform.name());
					Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
					for(SocialShareListener listener : listeners){
						listener.shareComplete();
					}
				}
				
				@Override
				public void onError(SHARE_MEDIA platform, Throwable t) {
					Log.e("", "platform=========" +platform.name());
					Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
				}
			
				@Override
				public void onCancel(SHARE_MEDIA platform) {
					Log.e("", "platform=========" +platform.name());
					Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
				}
			});
			shareAction.share();
		} else {
			Toast.makeText(context, R.string.social_share_empty, Toast.LENGTH_SHORT).show();
		}
	}
 
	/**
	 * Must receive the hosting activity's results so the SDK can complete platform shares.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) { 
		if(shareAPI!=null)shareAPI .onActivityResult(requestCode, resultCode , data) ; 
	}
	/**
	 * Called once for each successful share, with no platform or content details.
	 */
	public interface SocialShareListener{ public void shareComplete(); }
}
