/*
 * Signs the user in through WeChat, Sina Weibo or QQ and stores the server's user record. Each
 * button first sets loginType to "W", "X" or "T". Weibo and QQ run their SDK authorization, and
 * their callbacks (AuthListener, BaseUiListener) send a LoginRequest with the platform user id,
 * token, expiry and that loginType. onActivityResult forwards results to the Tencent instance and
 * the Weibo SsoHandler so those callbacks fire. The WeChat request is sent through IWXAPI, and the
 * screen finishes at once. initLogin, the login reply callback, copies the fields of parser.bean
 * into UserInfo and closes the screen.
 */
package com.elbetor.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.library.BaseActivity;
import com.example.library.tools.LogPrinter;
import com.elbetor.app.bean.QQLoginBean;
import com.elbetor.app.myinterface.WxInterface;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.LoginParser;
import com.elbetor.app.request.LoginRequest;
import com.elbetor.app.request.NetHeaderHelper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 登陆界面
 * 
 */
public class LoginActivity extends BaseActivity implements WxInterface {

	// 微信登陆
	private ImageView login_weixin;

	// 微博登陆
	private ImageView login_weibo;

	// QQ登陆
	private ImageView login_qq;

	// 标识AppId
	private final int QQ_appId = 0;
	/**
	 * Built on each QQ tap in qqLogin; it stays null until the first one, which onActivityResult
	 * checks.
	 */
	private Tencent mTencent;
	/**
	 * Filled from the QQ authorization response in BaseUiListener; replaced on every successful QQ
	 * authorization.
	 */
	public QQLoginBean qqLoginBean;

	// 登陆平台
	public String loginType;

	// 微信登陆
	private IWXAPI api;

	@Override
	protected void initPageView() {
		this.login_weixin = (ImageView) this.findViewById(R.id.login_weixin);
		this.login_weibo = (ImageView) this.findViewById(R.id.login_weibo);
		this.login_qq = (ImageView) this.findViewById(R.id.login_qq);
	}

	@Override
	protected void initPageViewListener() {

		// 微信登陆
		login_weixin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				loginType = "W";

				// If a non-empty code is already stored, tapping WeChat does nothing.
				SharedPreferences sp = getSharedPreferences("code", MODE_PRIVATE);
				// The stored code is read from the "code" preferences file. A missing key gives
				// "", which counts as no code and starts WeChat authorization.
				String code = sp.getString("code", "");
				// 没有保存的code时才发起微信授权
				if (code == null || "".equals(code)) {
					reqToWx();
				}
			}
		});

		// 微博登陆
		login_weibo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loginType = "X";
				// Uses the SsoHandler built in process. The outcome comes back through
				// onActivityResult, which passes it to authorizeCallBack and from there to
				// AuthListener.
				ssoHandler.authorize(new AuthListener());
			}
		});

		// QQ登陆
		login_qq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loginType = "T";
				qqLogin();
			}
		});

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.login;
	}

	// 新浪微博初始化
	private WeiboAuth mWeiboAuth;
	private SsoHandler ssoHandler;
	private Oauth2AccessToken mAccessToken;
	// Key_Name
	private final String sina_appKey = "YOUR_SINA_APP_KEY";
	// 回调url
	private final String sina_url = "http://www.sample.example/user/oauthed_weibo";
	// 需要用户授权权限的条件
	private final String sina_scope = "e";

	@Override
	protected void process(Bundle savedInstanceState) {
		// 新浪微博初始化操作
		mWeiboAuth = new WeiboAuth(LoginActivity.this, sina_appKey, sina_url,
				sina_scope);
		// Both Weibo objects are created once per process call and reused by every Weibo tap.
		ssoHandler = new SsoHandler(LoginActivity.this, mWeiboAuth);
	}

	// 授权监听类
	class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// The token is parsed from the SDK's bundle. Only a valid session triggers the server
			// login; otherwise a toast is shown, with any returned "code" value appended.
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			if (mAccessToken.isSessionValid()) {
				// 登陆
				requestNetData(new LoginRequest(NetHeaderHelper
						.getInstance(), LoginActivity.this, mAccessToken
						.getUid(), mAccessToken.getToken(), mAccessToken
						.getExpiresTime(), loginType));
			} else {
				String code = values.getString("code");
				String message = getString(R.string.weibosdk_demo_toast_auth_failed);
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG)
						.show();
			}
		}

		@Override
		public void onCancel() {
			Toast.makeText(LoginActivity.this,
					R.string.weibosdk_demo_toast_auth_canceled,
					Toast.LENGTH_LONG).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(LoginActivity.this,
					"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG)
					.show();
		}

	}

	/**
	 * 显示当前 Token 信息。
	 * 
	 * @param hasExisted
	 *            配置文件中是否已存在 token 信息并且合法
	 */
	private void updateTokenView(boolean hasExisted) {
		// SimpleDateFormat uses the device's default time zone, so the expiry is shown in local
		// time. The uid and raw expiry are also written to the debug log.
		String date = new SimpleDateFormat(
				"yyyy/MM/dd HH:mm:ss")
				.format(new Date(mAccessToken.getExpiresTime()));
		String format = getString(R.string.weibosdk_demo_token_to_string_format_1);
		LogPrinter.debugError(mAccessToken.getUid());
		LogPrinter.debugError(mAccessToken.getExpiresTime() + "");
		String message = String.format(format, mAccessToken.getToken(), date);
		if (hasExisted) {
			message = getString(R.string.weibosdk_demo_token_has_existed)
					+ "\n" + message;
		}
	}

	/**
	 * QQ登陆
	 */
	public void qqLogin() {
		// A Tencent instance is created on every QQ tap, with the numeric app id turned into a
		// string.
		mTencent = Tencent.createInstance(QQ_appId + "",
				getApplicationContext());
		// If UserInfo already reports a login, no QQ authorization is started.
		if (!UserInfo.isLogin(LoginActivity.this)) {

			mTencent.login(LoginActivity.this, "all", new BaseUiListener());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is offered to both SDKs whatever its requestCode; each one is skipped while
		// its object is still null.
		if (mTencent != null) {
			mTencent.onActivityResult(requestCode, resultCode, data);
		}

		// SSO 授权回调
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * 调用微信
	 */
	public void reqToWx() {

		// The API object is created and registered on every WeChat tap, using the same app id for
		// both calls.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		api.registerApp("YOUR_WX_APP_ID");

		// 判断是否安装了微信客户端
		if (api.isWXAppInstalled()) {
			SendAuth.Req req = new SendAuth.Req();
			// 授权的范围，这里是用户信息（固定不变）
			req.scope = "snsapi_userinfo";
			// 用于保持请求和回调的状态，授权请求后原样带回给第三方
			req.state = "sample_state";
			api.sendReq(req);
			// The login screen closes as soon as the request is sent; this class has no handler
			// for the WeChat reply.
			finish();
		} else {
			Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT).show();
		}
	}

	// 回调监听类
	class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object result) {
			// A null result is ignored, so no bean is built and no request is sent.
			JSONObject response = (JSONObject) result;
			if (response != null) {
				// 封装一个对象，保存登陆信息
				qqLoginBean = new QQLoginBean();
				// opt methods never throw; absent keys give 0 for ret and "" for the string
				// fields.
				qqLoginBean.ret = response.optInt("ret");
				qqLoginBean.pay_token = response.optString("pay_token");
				qqLoginBean.pf = response.optString("pf");
				qqLoginBean.expires_in = response.optString("expires_in");
				qqLoginBean.openid = response.optString("openid");
				qqLoginBean.pfkey = response.optString("pfkey");
				qqLoginBean.msg = response.optString("msg");
				qqLoginBean.access_token = response.optString("access_token");

				// 发起登陆请求
				requestNetData(new LoginRequest(NetHeaderHelper
						.getInstance(), LoginActivity.this,
						qqLoginBean.openid, qqLoginBean.access_token,
						response.optLong("expires_in"), loginType));

			}
		}

		@Override
		public void onError(UiError e) {
			// QQ errors and cancels are only logged; the user sees no message.
			LogPrinter.debugError("onError==" + "code:" + e.errorCode + ", msg:"
					+ e.errorMessage + ", detail:" + e.errorDetail);
		}

		@Override
		public void onCancel() {
			LogPrinter.debugError("onCancel");
		}
	}

	/**
	 * 登陆请求返回后的回调
	 */
	@Override
	public void initLogin(LoginParser parser) {
		// A null reply leaves nothing stored and keeps the login screen open.
		if (parser != null) {
			// 登陆成功
			UserInfo.setUserId(this, parser.bean.user_id);
			UserInfo.setUserRegtype(this, parser.bean.user_regtype);
			UserInfo.setOpenId(this, parser.bean.open_id);
			UserInfo.setAccessToken(this, parser.bean.access_token);
			UserInfo.setExpireDate(this, parser.bean.expire_date);
			UserInfo.setName(this, parser.bean.name);
			UserInfo.setSnsName(this, parser.bean.sns_name);
			UserInfo.setSnsNickName(this, parser.bean.sns_nick_name);
			UserInfo.setStatus(this, parser.bean.status);
			UserInfo.setGender(this, parser.bean.gender);
			UserInfo.setPicture(this, parser.bean.picture);
			UserInfo.setMediumPicture(this, parser.bean.medium_picture);
			UserInfo.setBigPicture(this, parser.bean.big_picture);
			UserInfo.setEmail(this, parser.bean.email);
			UserInfo.setBirthday(this, parser.bean.birthday);
			UserInfo.setMobile(this, parser.bean.mobile);
			UserInfo.setTelephone(this, parser.bean.telephone);
			UserInfo.setIntroduction(this, parser.bean.introduction);
			UserInfo.setCreatedAt(this, parser.bean.created_at);
			UserInfo.setLastLoginTime(this, parser.bean.last_login_time);

			// 设置完毕后，关闭当前登陆界面
			finish();
		}
	}
}
