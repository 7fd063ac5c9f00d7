// Stand-in for Umeng's list of social platforms (a sign-in service, not rebuilt here).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
