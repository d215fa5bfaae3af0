package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Umeng share SDK's UMSocialService (a share service, not served). Nothing leaves
 * the device: postShare records the content set for the platform in {@link #SHARED}, which a test
 * can read, and reports success to the listener at once.
 */
public class UMSocialService {
	/**
	 * Everything shared through any controller, oldest first.
	 */
	public static final List<BaseShareContent> SHARED = Collections.synchronizedList(new ArrayList<BaseShareContent>());

	private final Map<SHARE_MEDIA, BaseShareContent> contents = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	/**
	 * Sets what the next share to the content's platform sends.
	 */
	public void setShareMedia(BaseShareContent content) {
		contents.put(content.getTargetPlatform(), content);
	}

	public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		if (listener != null) {
			listener.onStart();
		}
		BaseShareContent content = contents.get(platform);
		if (content != null) {
			SHARED.add(content);
		}
		if (listener != null) {
			listener.onComplete(platform, StatusCode.ST_CODE_SUCCESSED, new SocializeEntity());
		}
	}
}
