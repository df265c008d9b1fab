/* Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project: the platforms a share or sign-in goes to. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA
}
