package com.umeng.socialize.weixin.media;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;

/**
 * Stand-in for the Umeng share SDK's WeiXinShareContent (a share service, not served): a share to WEIXIN.
 */
public class WeiXinShareContent extends BaseShareContent {
	public WeiXinShareContent() {
		super(SHARE_MEDIA.WEIXIN);
	}
}
