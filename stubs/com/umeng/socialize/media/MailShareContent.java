package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng share SDK's MailShareContent (a share service, not served): a share to EMAIL.
 */
public class MailShareContent extends BaseShareContent {
	public MailShareContent() {
		super(SHARE_MEDIA.EMAIL);
	}
}
