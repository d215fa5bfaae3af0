package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

/**
 * Stand-in for the Umeng share SDK's SocializeListeners (a share service, not served).
 */
public class SocializeListeners {
	public interface SnsPostListener {
		void onStart();

		/**
		 * eCode is StatusCode.ST_CODE_SUCCESSED when the share went out.
		 */
		void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
	}
}
