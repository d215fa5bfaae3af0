/*
 * Receives WeChat SDK payment results, shows a completion or failure toast and closes. Both
 * process and onNewIntent hand the incoming intent to the SDK, which reports back through onResp.
 */
package com.elbetor.app.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.example.library.BaseActivity;
import com.example.library.tools.LogPrinter;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler{
	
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
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
    	api.registerApp("YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls return the new one. The api
		// field set in process must already exist here.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		LogPrinter.debugError("onPayFinish, errCode = " + resp.errCode);
		// Only pay responses are handled; any other type leaves the activity open without a
		// message.
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			if(resp.errCode == BaseResp.ErrCode.ERR_OK){
				Toast.makeText(WXPayEntryActivity.this, "微信支付完成", Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(WXPayEntryActivity.this, "微信支付失败", Toast.LENGTH_LONG).show();
			}
			finish();
		}
	}
}
