/*
 * Lets the user pick a quantity of a product and either start a wish for it or pay for it as a
 * friend. When the intent's type is "0", the pay button sends MakeProductWishRequest and init
 * opens the new wish's details. Otherwise a PayTypePopupWindow picks Alipay or WeChat,
 * MakeP2PWishRequest follows, initP2P keeps the wish parser and sends PayFriendRequest, and
 * paySuccess, given the payment reply, starts the chosen payment. Alipay reports back through
 * mHandler; for WeChat, onRestart polls the order status every three seconds through
 * orderStatusHandler.
 */
package com.elbetor.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.app.sdk.AliPay;
import com.example.library.BaseActivity;
import com.example.library.tools.Tools;
import com.elbetor.app.bean.ProductBean;
import com.elbetor.app.bean.PromBean;
import com.elbetor.app.myinterface.GetOrderStatusInterface;
import com.elbetor.app.other.PayTypePopupWindow;
import com.elbetor.app.other.Result;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.BaseParser;
import com.elbetor.app.parser.GetOrderStatusParser;
import com.elbetor.app.parser.GetPrepayPreParser;
import com.elbetor.app.parser.PayWishParser;
import com.elbetor.app.parser.WishDetailsParser;
import com.elbetor.app.request.GetOrderStatusRequest;
import com.elbetor.app.request.MakeP2PWishRequest;
import com.elbetor.app.request.MakeProductWishRequest;
import com.elbetor.app.request.NetHeaderHelper;
import com.elbetor.app.request.PayFriendRequest;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 确认产品数量并付款界面
 *
 */
public class ConfirmNumberActivity extends BaseActivity implements GetOrderStatusInterface{

	private TextView des;
	private TextView title;
	private ImageView img;
	private RelativeLayout minus;
	private RelativeLayout add;
	public TextView count;
	private TextView price;
	
	private ImageView back;
	
	private TextView pay;
	private TextView tip;
	
	/**
	 * Parsed from the bean's price string in process; it stays 0 if no bean was passed, so every
	 * total then shows 0.
	 */
	private float unitPrice;//商品单价
	/**
	 * Starts from the "num" extra; minus never lowers it below 1 and add never raises it past
	 * promBean.max_single_count.
	 */
	private int number;
	private String type;//0表示愿望
	
	public  ProductBean bean;
	public PromBean promBean;
	
	public WishDetailsParser parser;//好友帮付时参数
	
	private PayTypePopupWindow payWindow;
	/**
	 * Decides how paySuccess casts its parser and whether onRestart polls; only "wxapp" starts
	 * polling.
	 */
	public String payString="alipayapp";// alipayapp,wxapp; 支付方式

	/**
	 * Set in paySuccess from either payment reply and sent with each GetOrderStatusRequest.
	 */
	private String order_no;//活动生成的订单号
	IWXAPI api;         //微信配置类
	/**
	 * Gate read by orderStatusHandler; it is cleared on destroy or a failed status and set again
	 * by onRestart.
	 */
	private boolean isRun = true;
	@Override
	protected void initPageView() {
		des = (TextView) findViewById(R.id.cn_image_name21);
		title = (TextView) findViewById(R.id.cn_image_title);
		img = (ImageView) findViewById(R.id.cn_image);
		minus = (RelativeLayout) findViewById(R.id.cn_image_jian);
		add = (RelativeLayout) findViewById(R.id.cn_image_add);
		count = (TextView) findViewById(R.id.cn_image_fenshu_count);
		price = (TextView) findViewById(R.id.cn_title_price_count);
		back = (ImageView) findViewById(R.id.cn_back);
		pay = (TextView) findViewById(R.id.cn_title_pay_now);
		tip = (TextView) findViewById(R.id.cn_title_tip);
	}

	@Override
	protected void initPageViewListener() {
		pay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A user who is not logged in is sent to LoginActivity and nothing is requested,
				// so they must tap pay again after returning.
				if(!UserInfo.isLogin(ConfirmNumberActivity.this)){
					Intent intent = new Intent();
					intent.setClass(ConfirmNumberActivity.this, LoginActivity.class);
					startActivity(intent);
				}else{
					if("0".equals(type)){
						requestNetData(new MakeProductWishRequest(NetHeaderHelper.getInstance(), ConfirmNumberActivity.this));		
					}else{
						payWindow = new PayTypePopupWindow(ConfirmNumberActivity.this, payOnClick);
						payWindow.showAtLocation(pay, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				}
					
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		minus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stops at 1: with number 2 and unitPrice 12.5, a tap gives 1 and passes 12.5 to
				// Tools.getValue.
				if(number > 1){
					number--;
					count.setText(number+"");
					price.setText(Tools.getValue(number*unitPrice,2));
				}
			}
		});
		add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With max_single_count 5 and number 5 the toast shows and number stays 5;
				// promBean must be non-null here.
				if(number >=  promBean.max_single_count){
					Toast.makeText(ConfirmNumberActivity.this, "最多只能"+promBean.max_single_count+"份", Toast.LENGTH_SHORT).show();
					return ;
				}else{
					number++;
					count.setText(number+"");
					price.setText(Tools.getValue(number*unitPrice,2));
				}
				
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.confirm_number;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		
		Intent intent = getIntent();
		if(intent != null){
			bean = (ProductBean) intent.getSerializableExtra("bean");
			type = intent.getStringExtra("type");
			promBean = (PromBean) intent.getSerializableExtra("promId");
			// The "num" extra must be a decimal integer string, since Integer.parseInt throws on
			// null or other text.
			number = Integer.parseInt((intent.getStringExtra("num")));
			
			//type为0表示发起心愿，否则为帮付
			if("0".equals(type)){
				pay.setText("确认发起");
				tip.setText("确定数量,发起心愿,等待好友们来赞助你");
			}else{
				pay.setText("立即支付");
			}
				
			
			if(bean != null){
				count.setText(number+"");
				inflateImage(bean.thumb_pic, img, R.drawable.ss);
				title.setText(bean.commodity_name);
				des.setText(bean.short_desc);
				unitPrice = Float.parseFloat(bean.price);
				price.setText(Tools.getValue(unitPrice*number, 2));
			}
		}
	}

	/**
	 * Handles a created wish: given a parser with a bean, it opens WishDetailsActivity for that
	 * wish_id, marked as coming from "confirm", and closes this screen; otherwise it does nothing.
	 */
	public void init(WishDetailsParser parser){
		if(parser != null && parser.bean != null){
			Intent intent = new Intent();
			intent.setClass(this, WishDetailsActivity.class);
			intent.putExtra("wish_id", parser.bean.wish_id+"");
			intent.putExtra("from", "confirm");
			startActivity(intent);
			finish();
		}
	}
	
	/**
	 * Keeps the wish parser, whose bean.wish_id later opens WishOKActivity after payment, and
	 * requests the friend payment for that wish.
	 */
	public void initP2P(WishDetailsParser parser){
		if(parser != null  && parser.bean != null){
			this.parser = parser;
			requestNetData(new PayFriendRequest(NetHeaderHelper.getInstance(), this, parser.bean.wish_id+""));
		}
	}
	/**
	 * RQF_PAY tags the Alipay result; mHandler handles RQF_LOGIN the same way, but nothing here
	 * sends it.
	 */
	private static final int RQF_PAY = 1;
	private static final int RQF_LOGIN = 2;
	private View.OnClickListener payOnClick = new View.OnClickListener(){
		public void onClick(View v) {
			payWindow.dismiss();
			// Ids other than the two pay buttons leave payString unchanged, and the request is
			// sent in every case.
			switch (v.getId()) {
			case R.id.title_pay_all_weixin:		
				//微信付款
				payString = "wxapp";
				break;
			case R.id.title_pay_all_weibo:
				//支付宝付款
				payString = "alipayapp";
				break;
			}
			requestNetData(new MakeP2PWishRequest(NetHeaderHelper.getInstance(), ConfirmNumberActivity.this));		
		}
	};

	/**
	 * The parser's type must match payString: PayWishParser for "alipayapp" and GetPrepayPreParser
	 * otherwise, or the cast throws.
	 */
	public void paySuccess(BaseParser parser){
		if(parser != null){
			if("alipayapp".equals(payString)){
				final PayWishParser p = (PayWishParser)parser;
				order_no = p.payBean.order_no;
				// 支付宝支付
				Thread payThread = new Thread() {
					@Override
					public void run() {
						AliPay alipay = new AliPay(ConfirmNumberActivity.this, mHandler);

						// 关闭沙箱模式，使用线上环境
						alipay.setSandBox(false);

						String result = alipay.pay(p.payBean.pay_info);
						
						Message msg = new Message();
						msg.what = RQF_PAY;
						msg.obj = result;
						mHandler.sendMessage(msg);
					}
				};

				payThread.start();
			}else{
				final GetPrepayPreParser p = (GetPrepayPreParser)parser;
				order_no = p.order_no;
				// 微信支付
				api = WXAPIFactory.createWXAPI(ConfirmNumberActivity.this,
						"YOUR_WECHAT_APP_ID", false); // 传入第三方APP
														// Key -> 开放平台申请的
														// APP_ID
				api.registerApp("YOUR_WECHAT_APP_ID"); // 将上述 APP_ID 注册到微信
				boolean isPaySupported = api.isWXAppInstalled();

				if (isPaySupported) { // 检查手机是否安装微信
					// Every PayReq field is copied from the prepay reply; after sendReq, the
					// outcome is learned by polling when the activity restarts, not from a
					// callback here.
					PayReq request = new PayReq();
					request.appId = p.appid;
					request.partnerId = p.partnerid;
					request.prepayId = p.prepayid;
					request.packageValue = p.packageStr;
					request.nonceStr = p.noncestr;
					request.timeStamp = p.timestamp;
					request.sign = p.sign;
					api.sendReq(request);
				} else {
					Toast.makeText(ConfirmNumberActivity.this, "未安装微信", Toast.LENGTH_SHORT).show();
				}
			}
				
		}
	}
	
	/**
	 * Created during construction on the main thread, so the Alipay thread's result is handled
	 * there and may touch views and start activities.
	 */
	Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			Result result = new Result((String) msg.obj);
			switch (msg.what) {
			case RQF_PAY:
			case RQF_LOGIN: {
				Toast.makeText(ConfirmNumberActivity.this, result.getMessage(),
						Toast.LENGTH_SHORT).show();
				// Only result code "9000" leads on; any other code just shows its message toast
				// and leaves the user here.
				if("9000".equals(result.getResult())){
					Intent intent = new Intent();
					intent.setClass(ConfirmNumberActivity.this, WishOKActivity.class);
					intent.putExtra("wish_id", parser.bean.wish_id+"");
					startActivity(intent);
					finish();
				}
			}
				break;
			}
		};
	};
	/**
	 * Receives timer ticks on the main thread so requestNetData is not called from the Timer
	 * thread; ticks that arrive after isRun is cleared are dropped.
	 */
	private Handler orderStatusHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			// 微信支付回调，查询状态
			if(isRun){
				switch (msg.what) {
				case 0:
					requestNetData(new GetOrderStatusRequest(NetHeaderHelper.getInstance(), ConfirmNumberActivity.this, order_no));		
					break;
				default:
					break;
				}
			}
			
		}
	};
	protected void onRestart() {
		super.onRestart();
		// Polling starts on every restart while payString is "wxapp", with the first tick at once
		// and then every 3000 ms, e.g. at 0, 3 and 6 seconds.
		if("wxapp".equals(payString)){
			isRun = true;
			// A new return replaces the previous return's timer.
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer();
			timer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 0;
					orderStatusHandler.sendMessage(msg);
				}
			},0,3000);
		}
	};
	private Timer timer;
	protected void onDestroy() {
		super.onDestroy();
		// Stops orderStatusHandler from sending further status requests, and ends the polling
		// timer.
		isRun = false;
		if (timer != null) {
			timer.cancel();
		}
	};
	@Override
	public void getOrderStatus(GetOrderStatusParser parser) {
		if(parser != null){
			// Status 1 goes on to WishOKActivity and 2 shows a failure toast and stops polling. Any
			// other status is ignored, so polling continues.
			switch (parser.status) {
			case 1:
				Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.setClass(this, WishOKActivity.class);
				intent.putExtra("wish_id", this.parser.bean.wish_id+"");
				startActivity(intent);
				finish();
				break;
			case 2:
				Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
				// A failed payment ends the polling until the next return from WeChat.
				isRun = false;
				timer.cancel();
				break;
			}
		}
	}
}
