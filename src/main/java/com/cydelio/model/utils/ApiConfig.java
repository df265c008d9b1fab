/*
 * Holds the client's request endpoints as string constants. Most are built by joining BASEURL,
 * PORT and a dataService query, where the controller and action parameters select the server
 * operation. Others append a query to HICMS_FACE_PATH, and a few are written out whole. Every
 * value is fixed once the class is initialised, so a host or port change reaches only the
 * constants actually derived from the edited field. HOME_CLUM and NEWS_CLUM hold the same text.
 */
package com.cydelio.model.utils;

public class ApiConfig {
	public static final String appKey = "YOUR_APP_KEY";
	public static final String appSecret = "YOUR_APP_SECRET";
	/**
	 * This is a String, so compare it with equals. Parsing it to an int would give 0 and lose the
	 * leading zeros.
	 */
	public static final String requstSucess = "0000";
	/**
	 * BASEURL and PORT are declared further down, yet this works because both are compile-time
	 * constants whose text the compiler inlines. If either became non-constant, for example read
	 * from a method, it would still be null here, new StringBuilder(null) would throw
	 * NullPointerException, and loading ApiConfig would fail.
	 */
	public static final String PAIKE_LIST = new StringBuilder(ApiConfig.BASEURL).append(ApiConfig.PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=paike&action=getPaikeList")
			.toString();
	/**
	 * Same base and path prefix as PAIKE_LIST, with only the action parameter changed.
	 */
	public static final String DISCLOSE_INFO = new StringBuilder(ApiConfig.BASEURL).append(ApiConfig.PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=paike&action=getUploadPaikeInfo")
			.toString();
	public static final String UPLOADPAIKE = new StringBuilder(ApiConfig.BASEURL).append(ApiConfig.PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=paike&action=uploadPaike")
			.toString();

	/**
	 * Like the three constants above, this relies on BASEURL and PORT being inlined constants
	 * despite being declared later.
	 */
	public static final String PAIKET_GETCONTENT = new StringBuilder(ApiConfig.BASEURL).append(ApiConfig.PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=paike&action=getContent")
			.toString();
	/**
	 * Both values are stored as text, so callers receive "5" and "10" without converting them.
	 */
	public static final String PAGE_SIZE = "5";
	public static final String PAGENUMBER = "10";
	/**
	 * Changing this host updates every StringBuilder constant here. It does not update
	 * HICMS_FACE_PATH, HICMS_HOST, BASEURL_UGC, HOME_PUSHMESSAGE_CLUM or COLLECTION_LIST, which
	 * spell out the host in full.
	 */
	public static final String BASEURL = "https://portal.example";
	/**
	 * Appended directly after BASEURL, so it must keep its leading colon. BASEURL, then ":443",
	 * then the "/yancaosvc/dataService?..." path together form each full request address.
	 */
	public static final String PORT = ":443";
	public static final String UserAddr = "http://203.0.113.10/scms-rest";
	/**
	 * Uses plain http on port 83 of the same host, unlike the https base. Because it is a constant
	 * literal, the three UGC_ strings below are fixed at compile time.
	 */
	public static final String BASEURL_UGC = "http://portal.example:83/UGC";
	/**
	 * Each of these adds one path segment to BASEURL_UGC.
	 */
	public static final String UGC_COMMENTLIST = BASEURL_UGC + "/commentList";
	public static final String UGC_LIKECOMMENT = BASEURL_UGC + "/likeComment";
	public static final String UGC_ADDCOMMENT = BASEURL_UGC + "/addComment";
	/**
	 * The host name alone, without scheme or port, unlike BASEURL.
	 */
	public static final String HICMS_HOST = "portal.example";
	/**
	 * Spells out the same prefix that BASEURL + PORT + "/yancaosvc/dataService" would give. The
	 * constants built from it append a query starting with "?", so it must not end with one.
	 */
	public static final String HICMS_FACE_PATH = "https://portal.example:443/yancaosvc/dataService";// 接口公共部分
	/**
	 * The StringBuilder constants from here on follow this pattern and differ only in their query
	 * parameters. APP_RECOMDE also adds system_name=android.
	 */
	public static final String INFO_MATION_DETAILS = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=article&action=content")
			.toString();
	/**
	 * 图片详情
	 */
	public static final String PICTURE_CONTENT = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=picture&action=content").toString();
	
	/**
	 * 视频详情
	 */
	public static final String VIDEO_CONTENT = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=video&action=content").toString();
	
	/**
	 * 视频列表
	 */
	public static final String VIDEO_LIST = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=video&action=index").toString();
	/**
	 * 文章，图集，视频，抛客的首页
	 */
	public static final String HOME_CLUM = HICMS_FACE_PATH + "?app=mobile&controller=content&action=category"; // 首页栏目首页
	/**
	 * 频道
	 */
	public static final String HOME_SUBJECT_CLUM = HICMS_FACE_PATH
			+ "?app=mobile&controller=special&action=content"; // 频道
	/**
	 * 推送栏目
	 */
	public static final String HOME_PUSHMESSAGE_CLUM = "https://portal.example:443/yancaosvc/dataService?app=mobile&controller=pushmsg&action=index";
	/**
	 * 版本更新
	 */
	public static final String INIT_APP = new StringBuilder(BASEURL).append(PORT).append("/yancaosvc/dataService?app=mobile&controller=index&action=splash")
			.toString();
	/**
	 * 推荐应用
	 */
	public static final String APP_RECOMDE = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=index&action=moreapp&system_name=android").toString();
	/**
	 * 关于我们
	 */
	public static final String APP_ABOUT_WE = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=page&action=page").toString();
	/**
	 * This and the other HICMS_FACE_PATH constants change only when that literal is edited, not
	 * when BASEURL or PORT change.
	 */
	public static final String HOME_SEARCH_CLUM = HICMS_FACE_PATH + "?app=mobile&controller=content&action=fulltextRetrieval"; // 搜索
	/**
	 * 新闻列表
	 */
	public static final String NEWS_LIST = HICMS_FACE_PATH + "?app=mobile&controller=content&action=index"; // 新闻栏目
	/**
	 * 头条
	 */
	public static final String NEWS_CLUM = HICMS_FACE_PATH + "?app=mobile&controller=content&action=category"; // 首页栏目首页
	/**
	 * 滚动头条
	 */
	public static final String NEWS_SLIDE_LIST = HICMS_FACE_PATH + "?app=mobile&controller=content&action=slide"; // 新闻滚动列表
	/**
	 * 新闻点赞
	 */
	public static final String NEWS_PRAISE = HICMS_FACE_PATH + "?app=mobile&controller=content&action=addLike"; // 文章点赞
	/**
	 * 新闻取消点赞
	 */
	public static final String NEWS_CANCEL_PRAISE = HICMS_FACE_PATH + "?app=mobile&controller=content&action=cancelLike";
	/**
	 * 评论支持
	 */
	public static final String COMMENT_SUPPORT = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=comment&action=support").toString();
	/**
	 * 评论举报
	 */
	public static final String COMMENT_REPORT = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=comment&action=report").toString();
	/**
	 * 我的收藏
	 */
	public static final String COLLECTION_LIST = "https://portal.example:443/yancaosvc/dataService?app=mobile&controller=collection&action=index";
	/**
	 * 收藏新闻
	 */
	public static final String ADDCOLLECTION = HICMS_FACE_PATH
			+ "?app=mobile&controller=collection&action=addCollection";
	/**
	 * 取消收藏
	 */
	public static final String CANCELCOLLECTION = HICMS_FACE_PATH
			+ "?app=mobile&controller=collection&action=cancelCollection";
	/**
	 * 评论模块
	 */
	public static final String COMMENT_COMMIT = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=comment&action=comment").toString();
	/**
	 * COMMENT_LIST and MYCOMMENT_LIST differ only in their action, index versus myComment.
	 */
	public static final String COMMENT_LIST = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=comment&action=index").toString();
	public static final String MYCOMMENT_LIST = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=comment&action=myComment").toString();
	/**
	 * 用户模块
	 */
	public static final String USER_LOGIN_URL = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=member&action=login").toString();// 登录
	public static final String USER_REGISTER_URL = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=member&action=register").toString();// 注册
	public static final String USER_OTHER_LOGIN_URL = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=member&action=thirdPartyLogin").toString();// 三方登陆
	public static final String USER_MODIFY_PASSWORD_URL = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=member&action=userResetPassword").toString();// 修改密码
	public static final String USER_MODIFY_AVATAR_URL = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=member&action=avatar").toString();// 修改头像

	public static final String USER_MODIFY_MOBILE_URL = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=member&action=editphonenum").toString();// 修改用户手机号码

	public static final String USER_MODIFY_EMAIL_URL = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=member&action=bindEmail").toString();// 修改用户邮箱
	public static final String USER_MODIFY_INFO_URL = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=member&action=editUserInfo").toString();// 修改用户信息

	public static final String USER_RESETPASSWORD_URL = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=member&action=resetpasswordbymsg").toString();// 短信重置密码

	public static final String USER_VERIFICATCODE_URL = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=member&action=mobileverify").toString();// 发送验证码

	/**
	 * 反馈意见
	 */
	public static final String FEEDBACK = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=index&action=feedback").toString();// 反馈意见
	/**
	 * 活动专区
	 */
	public static final String ACTIVITY_LIST = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=activity&action=index")
			.toString();
	/**
	 * 活动详情
	 */
	public static final String ACTIVITY_CONTENT = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=activity&action=content")
			.toString();
	/**
	 * 活动获取报名表单
	 */
	public static final String ACTIVITY_GETFORMOPTION = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=activity&action=signup")
			.toString();
	/**
	 * 活动报名
	 */
	public static final String ACTIVITY_APPLYACTIVITY = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=activity&action=applyActivity")
			.toString();// 活动我要报名
	/**
	 * 活动报料
	 * */
	
	public static final String ACTIVITY_ADD = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=activity&action=add").toString();

	/**
	 * 投票
	 */
	public static final String VOTE_LIST = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=vote&action=index").toString();// 投票
	/**
	 * VOTE_LIST and VOTE_CONTENT carry the same trailing comment but call different actions, index
	 * and content.
	 */
	public static final String VOTE_CONTENT = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=vote&action=content").toString();// 投票
	public static final String VOTE_COMMIT = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=vote&action=vote").toString();

	/**
	 * 调查
	 */
	public static final String SURVEY_LIST = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=survey&action=index")
			.toString();// 调查列表
	/**
	 * 调查内容
	 */
	public static final String SURVEY_CONTENT = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=survey&action=content")
			.toString();
	/**
	 * 调查提交
	 */
	public static final String SURVEY_COMMIT = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=survey&action=submit")
			.toString();
	/**
	 * 上传文件
	 */
	public static final String UPLOAD = new StringBuilder(BASEURL).append(PORT)
			.append("/yancaosvc/dataService?app=mobile&controller=upload&action=upload")
			.toString();
}
