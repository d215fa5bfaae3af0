/*
 * Receives the WeChat SDK's callback after a login authorization and turns its code into a
 * signed-in user. process passes the launching intent to the SDK, which calls onResp. A successful
 * SendAuth response saves the code in the "code" preferences and sends a WXDataRequest. initWX
 * takes parsed WeChat data (openid, access token, expiry) and sends a LoginRequest of type "W".
 * initLogin copies the returned bean's fields into UserInfo and closes the activity.
 */
package com.elbetor.app.wxapi;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.example.library.BaseActivity;
import com.elbetor.app.R;
import com.elbetor.app.myinterface.WxInterface;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.LoginParser;
import com.elbetor.app.parser.WXDataParser;
import com.elbetor.app.request.LoginRequest;
import com.elbetor.app.request.NetHeaderHelper;
import com.elbetor.app.request.WXDataRequest;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler, WxInterface{
	
	private IWXAPI api;

	@Override
	protected void initPageView() {
		
	}

	@Override
	protected void initPageViewListener() {
		
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
        api.handleIntent(getIntent(),this);
	}

	@Override
	public void onReq(BaseReq arg0) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		// Holds a string resource id for the toast at the end of the method; each branch of the
		// switch sets it.
		int result = 0;
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			// An OK response that is not an auth response gets the success toast and closes at
			// once; only an auth response goes on to the network exchange.
			if (resp instanceof SendAuth.Resp) {
				SendAuth.Resp authResp = (SendAuth.Resp) resp;
				String code = authResp.code;
				// A null or empty code returns with no toast and no request, leaving the activity
				// open.
				if(code == null || "".equals(code)){
					return;
				}
				SharedPreferences sp = this.getSharedPreferences("code", MODE_PRIVATE);
				// commit writes synchronously, so the code is stored before the request is sent.
				sp.edit().putString("code", code).commit();
				requestNetData(new WXDataRequest(NetHeaderHelper.getInstance(), this, code));
			}else{
				Toast.makeText(this, result, Toast.LENGTH_LONG).show();
				finish();
				return;
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}
		// Cancel, denial and unknown codes reach here with only a toast; the activity is not
		// finished. A successful auth also shows its toast here while the request runs.
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}

	public void initWX(WXDataParser parser) {
		// A null parser sends nothing, so the login step never runs.
		if(parser != null){
			requestNetData(new LoginRequest(NetHeaderHelper.getInstance(), this, parser.openid, parser.access_token, parser.expires_in, "W"));
		}
		
	}

	@Override
	public void initLogin(LoginParser parser) {
		// Only a non-null parser stores the profile and calls finish; a null one leaves the
		// activity open.
		if(parser != null){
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
			finish();
		}
	}
}
