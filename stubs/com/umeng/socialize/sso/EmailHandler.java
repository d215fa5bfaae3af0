package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng share SDK's EmailHandler (a share service, not served).
 */
public class EmailHandler extends UMSsoHandler {
	public EmailHandler() {
		super(SHARE_MEDIA.EMAIL, -1);
	}
}
