/*
 * Wraps the Umeng share SDK for one activity. The constructor registers handlers for QQ, QZone,
 * WeChat, WeChat Moments, Sina Weibo, email and SMS. Each add* method builds the SDK content
 * object for one platform and passes it through set to mController. performShare then posts to a
 * chosen SHARE_MEDIA and toasts the outcome. A caller fills content with the matching add* method
 * before calling performShare for that platform.
 */
package com.elbetor.app.tools;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * Shares through the Umeng share SDK: the add* methods set what a platform sends, performShare
 * sends it and toasts the outcome.
 */
public class ShareTools {
	/**
	 * The QQ pair is given to both the QQ and QZone handlers, and the WeChat pair to both WeChat
	 * handlers.
	 */
	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	private static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
	private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
	private static final String WX_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

	/**
	 * The social service the SDK hands out for the "com.umeng.share" descriptor; every content
	 * object and post goes through it.
	 */
	public UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	public UMQQSsoHandler qqSsoHandler;
	private Activity activity;

	/**
	 * Registers every platform the app shares to.
	 */
	public ShareTools(Activity activity) {
		this.activity = activity;
		// The QQ handler is kept in a public field, while the other handlers are registered and
		// dropped.
		qqSsoHandler = new UMQQSsoHandler(activity, QQ_APP_ID, QQ_APP_KEY);
		qqSsoHandler.addToSocialSDK();
		new QZoneSsoHandler(activity, QQ_APP_ID, QQ_APP_KEY).addToSocialSDK();
		new UMWXHandler(activity, WX_APP_ID, WX_APP_SECRET).addToSocialSDK();
		// A second WeChat handler with the same credentials; setToCircle(true) makes it register
		// Moments as a separate target from the plain WeChat one above.
		UMWXHandler wxCircleHandler = new UMWXHandler(activity, WX_APP_ID, WX_APP_SECRET);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		// Weibo, email and SMS take no credentials here.
		new SinaSsoHandler().addToSocialSDK();
		new EmailHandler().addToSocialSDK();
		new SmsHandler().addToSocialSDK();
	}

	public void addQQInfo(String title, String content, String imgUrl, String targetUrl) {
		set(new QQShareContent(), title, content, imgUrl, targetUrl);
	}

	public void addQZoneInfo(String title, String content, String imgUrl, String targetUrl) {
		set(new QZoneShareContent(), title, content, imgUrl, targetUrl);
	}

	public void addWxInfo(String title, String content, String imgUrl, String targetUrl) {
		set(new WeiXinShareContent(), title, content, imgUrl, targetUrl);
	}

	public void addWxCircInfo(String title, String content, String imgUrl, String targetUrl) {
		set(new CircleShareContent(), title, content, imgUrl, targetUrl);
	}

	/**
	 * Weibo takes text and a picture only; a link goes inside the text.
	 */
	public void addSina(String content, String imgUrl) {
		set(new SinaShareContent(), null, content, imgUrl, null);
	}

	/**
	 * Email and SMS get no target link, so any link must be part of the content text.
	 */
	public void addEmail(String title, String content, String imgUrl) {
		set(new MailShareContent(), title, content, imgUrl, null);
	}

	public void addSms(String content, String imgUrl) {
		set(new SmsShareContent(), null, content, imgUrl, null);
	}

	/**
	 * Sends what was set for the platform; a toast tells whether it went out.
	 */
	public void performShare(SHARE_MEDIA platform) {
		// The outcome arrives later through the listener; onStart does nothing.
		mController.postShare(activity, platform, new SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				// Only ST_CODE_SUCCESSED counts as success; any other code, a cancel included,
				// shows the failure toast.
				Toast.makeText(activity, eCode == StatusCode.ST_CODE_SUCCESSED ? "分享成功" : "分享失败",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * An empty or missing image address sends no picture.
	 */
	private void set(BaseShareContent share, String title, String content, String imgUrl, String targetUrl) {
		// Weibo and SMS pass a null title.
		share.setTitle(title);
		share.setShareContent(content);
		if (imgUrl != null && !"".equals(imgUrl)) {
			share.setShareImage(new UMImage(activity, imgUrl));
		}
		// Null for Weibo, email and SMS.
		share.setTargetUrl(targetUrl);
		// Hands the finished object to mController, so it must be fully filled before this call.
		mController.setShareMedia(share);
	}
}
