package com.umeng.socialize.weixin.media;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;

/**
 * Stand-in for the Umeng share SDK's CircleShareContent (a share service, not served): a share to WEIXIN_CIRCLE.
 */
public class CircleShareContent extends BaseShareContent {
	public CircleShareContent() {
		super(SHARE_MEDIA.WEIXIN_CIRCLE);
	}
}
