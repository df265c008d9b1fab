/*
 * Runs social sign-in for Sina, QQ and WeChat through the Umeng share SDK and reports each stage
 * to registered listeners. A login first clears the stored authorizations of all three platforms,
 * then asks the SDK to authorize the chosen one. On success it notifies loginComplete and goes
 * straight on to a profile fetch, whose result becomes either getSocialUserInfoComplete or
 * getSocialuserInfoError. The SDK instance is borrowed from SocialShareControl, so its initAppKey
 * must run before this class loads, and the hosting activity must pass its results to
 * onActivityResult.
 */
package com.dalbetix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.Config;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dalbetix.socialuserinfo.SocialUserInfo;
import com.dalbetix.utils.FileUtil;

import java.util.ArrayList;
import java.util.Map;

public class SocialLoginControl {
	/**
	 * Copied once when this class initializes; if SocialShareControl has not been initialized by
	 * then, this stays null and later initialization does not update it.
	 */
	protected static UMShareAPI shareAPI =SocialShareControl.shareAPI;
	
	/**
	 * Shared by every login; add ignores null and equal duplicates, and callbacks walk this list
	 * directly, so a listener must not register or unregister from inside a callback.
	 */
	protected static ArrayList<SocialLoginListener> listeners = new ArrayList<SocialLoginListener>(); 
	
	static {
		Config.IsToastTip = false; // Disable show tip when oauth judgement
	}
	
	 
	public static void addSocialLoginListener(SocialLoginListener listener){
		if(listener!=null && !listeners.contains(listener)) listeners.add(listener);
	}
	public static void removeSocialLoginListener(SocialLoginListener listener){
		if(listener!=null && listeners.contains(listener)) listeners.remove(listener);
	}
	
	/**
	 * Clears stored authorization for all three platforms with no completion callback, and does
	 * nothing when the SDK was never obtained.
	 */
	public static void deleteSocialLoginSession(Activity context){
		if(shareAPI!=null){
			shareAPI .deleteOauth(context , SHARE_MEDIA.SINA,  null) ; 
			shareAPI .deleteOauth(context , SHARE_MEDIA.QQ,  null) ;  
			shareAPI .deleteOauth(context , SHARE_MEDIA.WEIXIN,  null) ; 
		}
	}
	public static void loginOut(Activity context){ 
		deleteSocialLoginSession(context); 
	}
	

	/**
	 * Clearing sessions first means each call authorizes afresh rather than reusing an earlier
	 * grant.
	 */
	public static void socialdoOauthVerify(final  SHARE_MEDIA platform ,final Activity context) {
		FileUtil.initPackage(context);
		deleteSocialLoginSession(context);
		showMsg(context, R.string.social_login_start); 
		shareAPI.doOauthVerify(context, platform, 
				new UMAuthListener() {
					@Override
					public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> value) { 
						showMsg(context, R.string.social_login_authsuccess);
						for(SocialLoginListener listener : listeners){
							listener.loginComplete(value, platform);
						}
						// Runs after listeners have seen the raw authorization map, so
						// loginComplete always comes before the profile result for the same login.
						getSocialPlaformInfo(platform, context);
					}
					@Override
					public void onError(SHARE_MEDIA platform, int action, Throwable exception) { 
						// Keeps the failure message in a cache file whose name starts with the
						// platform name, before showing it and telling listeners.
						FileUtil.saveTextFile(FileUtil.CACHE +platform+"doOauthVerifyError.txt", exception.getMessage());
						showMsg(context, exception.getMessage());
						for(SocialLoginListener listener : listeners){
							listener.loginError(exception.getMessage(), platform);
						}
					}
					// Cancelling shows nothing and notifies no listener, so callers see neither
					// completion nor error.
					@Override
					public void onCancel(SHARE_MEDIA platform, int action) { 
					}
				}
			);  
	}

	public static void getSocialPlaformInfo(final SHARE_MEDIA platform,
			final Activity context) { 
		shareAPI.getPlatformInfo(context, platform, new UMAuthListener() {
			@Override
			public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> value) {
				if(value!=null){
					SocialUserInfo userInfo = SocialUserInfo.getSocialUserInfo(value, platform);
					// A response without a UID counts as a failure, the same as a missing
					// response.
					if(TextUtils.isEmpty(userInfo.getUID())){
						showMsg(context, R.string.social_login_failed); 
						for(SocialLoginListener listener : listeners){
							listener.getSocialuserInfoError();
						}
					}else{
						for(SocialLoginListener listener : listeners){
							listener.getSocialUserInfoComplete(userInfo);
						}
					}						
				}else{
					showMsg(context, R.string.social_login_failed); 
					for(SocialLoginListener listener : listeners){
						listener.getSocialuserInfoError();
					}
				}
			}
			@Override
			public void onError(SHARE_MEDIA platform, int action, Throwable t) { 
				// Errors reuse the null-map branch, so a failed fetch and an empty one reach
				// listeners the same way.
				onComplete(platform, action, null);
			}
			@Override
			public void onCancel(SHARE_MEDIA platform, int action) { 
			}
		}); 
	}
	protected static void showMsg(Context context,String msg){
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	protected static void showMsg(Context context,int msgId){  Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show(); }
	
	/**
	 * Forwards the activity result so the SDK can finish authorization; does nothing before the
	 * SDK exists.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) { 
		if(shareAPI!=null)shareAPI .onActivityResult(requestCode, resultCode , data) ; 
	}
	
	public interface SocialLoginListener{
		public void loginComplete(Map<String, String> value,SHARE_MEDIA platform);
		public void loginError(String message,SHARE_MEDIA platform);
		public void getSocialUserInfoComplete(SocialUserInfo userInfo); 
		public void getSocialuserInfoError();
	}
}
