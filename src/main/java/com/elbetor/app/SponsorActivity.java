/*
 * Lets the user sponsor a wish passed in the launching intent by picking an amount, choosing
 * Alipay or WeChat, and paying. The pay button checks the amount against the wish's remaining
 * balance and opens the pay-type popup. The popup's listener sets payString and sends a
 * PayWishRequest. initPay then either runs Alipay on a worker thread, with the result reaching
 * mHandler, or sends a WeChat PayReq. For WeChat, each return to the activity starts a 3-second
 * timer that queries the order status until getOrderStatus sees status 1 or 2. payString,
 * order_no, isRun and timer are shared across these steps.
 */
package com.elbetor.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.app.sdk.AliPay;
import com.example.library.ActivityManager;
import com.example.library.BaseActivity;
import com.example.library.tools.Tools;
import com.elbetor.app.bean.WishBean;
import com.elbetor.app.myinterface.GetOrderStatusInterface;
import com.elbetor.app.other.MyDialog;
import com.elbetor.app.other.PayTypePopupWindow;
import com.elbetor.app.other.Result;
import com.elbetor.app.parser.BaseParser;
import com.elbetor.app.parser.GetOrderStatusParser;
import com.elbetor.app.parser.GetPrepayPreParser;
import com.elbetor.app.parser.PayWishParser;
import com.elbetor.app.request.GetOrderStatusRequest;
import com.elbetor.app.request.NetHeaderHelper;
import com.elbetor.app.request.PayWishRequest;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Timer;
import java.util.TimerTask;

public class SponsorActivity extends BaseActivity implements GetOrderStatusInterface
{
	/**
	 * Shared by the back button and the back key; each cancel listener dismisses whichever dialog
	 * was assigned last.
	 */
	private MyDialog dialog;
	/**
	 * What codes for mHandler; both are handled alike, but only RQF_PAY is sent in this class.
	 */
	private final static int RQF_PAY = 1;
	private final static int RQF_LOGIN = 2;
	private RelativeLayout minus,add;
	private ImageView image,back;
	private TextView nickName,title,pay;
	public EditText count,message;
	public WishBean wishBean;
	private final int offset = 5;//点击加减按钮每次增减的金额
	/**
	 * Amount stepped by the plus and minus buttons, starting at 0. Typing in count does not update
	 * it, so after typing 30, one press of add shows 5.
	 */
	private int number;
	/**
	 * Set in process from the wish; it stays 0 without a wishBean, so any positive amount is then
	 * rejected.
	 */
	private double maxCount;
	private PayTypePopupWindow payWindow;
	IWXAPI api;
	/**
	 * Chooses the payment path in initPay and whether onRestart polls; the popup changes it, and
	 * Alipay is the default.
	 */
	public String payString = "alipayapp";
	@Override
	protected void initPageView()
	{
		message = (EditText)this.findViewById(R.id.sponsor_message);
		minus = (RelativeLayout)this.findViewById(R.id.sponsor_image_jian);
		add = (RelativeLayout)this.findViewById(R.id.sponsor_image_add);
		count = (EditText)this.findViewById(R.id.sponsor_image_fenshu_count);
		back = (ImageView)this.findViewById(R.id.sponsor_back);
		pay = (TextView)this.findViewById(R.id.sponsor_title_pay_now);
		image = (ImageView)this.findViewById(R.id.sponsor_image);
		title = (TextView)this.findViewById(R.id.sponsor_image_title);
		nickName = (TextView)this.findViewById(R.id.cn_image_name);
	}

	@Override
	protected void initPageViewListener()
	{
		// While the field has focus its hint is kept in the view tag and cleared; on losing focus
		// the hint is restored from that tag.
		message.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				EditText edit= (EditText)v;
				if(!hasFocus)
				{
					edit.setHint(edit.getTag().toString());
				}
				else
				{
					String hint=edit.getHint().toString();
					edit.setTag(hint);
					edit.setHint("");
				}
			}
		});
		count.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				EditText edit=(EditText)v;
				if(!hasFocus)
				{
					edit.setHint(edit.getTag().toString());
				}
				else
				{
					String hint=edit.getHint().toString();
					edit.setTag(hint);
					edit.setHint("");
				}
			}
		});
		pay.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v)
			{
				String price = count.getText().toString().trim();
				// trim never returns null; a lone "." is rejected along with empty text so
				// parseDouble is not handed it.
				if(price != null && !"".equals(price) && !".".equals(price))
				{
					// The limit is the same two-decimal string shown in the hint, so the user is
					// checked against the figure they saw.
					if(Double.parseDouble(price)>Double.parseDouble(Tools.getValue(maxCount, 2)))
					{
						showSimpleAlertDialog("金额超出愿望可赞助余额");
					}
					else
					{
						payWindow = new PayTypePopupWindow(SponsorActivity.this,payOnClick);
						payWindow.showAtLocation(pay, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				}
				else
				{
					showSimpleAlertDialog("赞助金额不能为空");
				}
			}

		});
		back.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v)
			{
				dialog = new MyDialog(SponsorActivity.this,R.style.login_out_dialog,new OnClickListener(){
					@Override
					public void onClick(View v)
					{
						finish();
					}
				},new OnClickListener(){
					@Override
					public void onClick(View v)
					{
						dialog.dismiss();
					}
				}, "退出此次赞助?");
				dialog.show();
			}
		});

		minus.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Clamps at zero: from 3 one press gives -2, shown as 0.
				number -= offset;
				if(number <= 0)
					number = 0;
				count.setText(number+"");
			}
		});
		add.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v)
			{
				// Clamps to the remaining balance, truncated to int: with 12.5 left and number 10,
				// a press gives 15, then 12.
				number +=offset;
				if(number >= (wishBean.target_amount- wishBean.current_amount))
					number = (int)(wishBean.target_amount- wishBean.current_amount);
				count.setText(number+"");
			}

		});

	}

	private OnClickListener payOnClick = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// An id other than the two cases leaves payString as it was, and the request is still
			// sent.
			payWindow.dismiss() ;
			switch (v.getId() )
			{

				//微信支付
				case R.id.title_pay_all_weixin:
					payString = "wxapp";
					break;

				//支付宝支付
				case R.id.title_pay_all_weibo:
					payString = "alipayapp";
					break;
			}
			requestNetData(new PayWishRequest(NetHeaderHelper.getInstance(),SponsorActivity.this));
			
		}
	};
	@Override
	protected int initPageLayoutID()
	{
		return R.layout.sponsor;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		ActivityManager.getActivityManager();
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			dialog = new MyDialog(SponsorActivity.this,R.style.login_out_dialog,new OnClickListener(){

				@Override
				public void onClick(View v)
				{
					finish();
				}},new OnClickListener(){

					@Override
					public void onClick(View v)
					{
						dialog.dismiss();
					}
				},"退出此次赞助?");
			dialog.show();
		}
		return false;
	}
	@Override
	protected void process(Bundle savedInstanceState)
	{
		Intent intent = getIntent();
		if(intent !=null)
		{
			// Without this extra the views keep their layout text and maxCount stays 0.
			wishBean = (WishBean)intent.getSerializableExtra("wishBean");
			if(wishBean !=null)
			{
				inflateImage(wishBean.gift_pic,image,R.drawable.ss);
				title.setText(wishBean.title);
				nickName.setText(wishBean.nick_name);
				// Remaining balance, e.g. target 100 and current 35 give 65, shown in the hint to
				// two places.
				maxCount = (wishBean.target_amount- wishBean.current_amount);
				count.setHint("还可赞助"+Tools.getValue(maxCount, 2)+"元");
			}
		}
	}
	/**
	 * Set by initPay and read by each status poll, so polling before initPay runs queries a null
	 * order.
	 */
	private String order_no;
	public void initPay(BaseParser parser)
	{
		if(parser != null)
		{
			// The parser type must match payString: PayWishParser for Alipay, GetPrepayPreParser
			// otherwise.
			if("alipayapp".equals(payString))
			{
				final PayWishParser p = (PayWishParser)parser;
				order_no = p.payBean.order_no;
				// AliPay.pay is called off the main thread; its result string is sent to mHandler
				// so the UI work runs on the main thread.
				new Thread()
				{
					public void run()
					{
						AliPay alipay = new AliPay(SponsorActivity.this, mHandler);
						//关闭沙箱模式，使用线上环境
						alipay.setSandBox(false);
						String result = alipay.pay(p.payBean.pay_info);
						
						Message msg = new Message();
						msg.what = RQF_PAY;
						msg.obj = result;
						mHandler.sendMessage(msg);
					}
				}.start();
			}
			else
			{
				// The WeChat result does not come back here; onRestart starts polling the order
				// status when the user returns.
				final GetPrepayPreParser p = (GetPrepayPreParser)parser;
				order_no = p.order_no;
				api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
				api.registerApp("YOUR_WX_APP_ID");
				if (api.isWXAppInstalled())
				{
				PayReq request = new PayReq();
				request.appId = p.appid;
				request.partnerId = p.partnerid;
				request.prepayId= p.prepayid;
				request.packageValue = p.packageStr;
				request.nonceStr= p.noncestr;
				request.timeStamp= p.timestamp;
				request.sign= p.sign;
				api.sendReq(request);
				}
				else
					Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT).show();
			}
		}

		
	}
	Handler mHandler = new Handler() 
	{
		public void handleMessage(Message msg) 
		{
			// The raw Alipay string is parsed first; only result "9000" finishes with code 23, and
			// any other outcome just shows the message and stays.
			Result result =new Result((String) msg.obj);
			switch (msg.what)
			{
			case RQF_PAY:
			case RQF_LOGIN:
				Toast.makeText(SponsorActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				if("9000".equals(result.getResult()))
				{
					setResult(23);
					finish();
				}
				break;
			}
		};
	};
	@Override
	protected void onRestart()
	{
		super.onRestart();
		if("wxapp".equals(payString))
		{
			// Re-armed on each return, since a status 2 or onDestroy clears it.
			isRun = true;
			// A new return replaces the previous return's timer.
			if (timer != null) {
				timer.cancel();
			}
			//每3秒查询一次微信支付的订单状态
		    timer = new Timer();
		    // No initial delay, then every 3000 ms. The task runs on the timer's thread, so it
		    // only posts a message and leaves the request to the handler.
		    timer.schedule(new TimerTask(){
		    public void run(){
		        Message msg = new Message();
		        msg.what = 0;
		        orderStatusHandler.sendMessage(msg);
		    }
	            }, 0, 3000);
		}
	}
	private Handler orderStatusHandler = new Handler() 
	{  
		public void handleMessage(android.os.Message msg) 
		{
			// Checked here as well as by cancelling, because messages already queued can still
			// arrive after the timer stops.
			if(isRun)
			{
		        switch (msg.what) 
		        {
		            case 0:
		                requestNetData(new GetOrderStatusRequest(NetHeaderHelper.getInstance(),SponsorActivity.this,order_no));
		                break;
		        }
			}
		}  
	};
	private boolean isRun = true;
	private Timer timer;
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// No request is sent after this, and the polling timer ends.
		isRun = false;
		if (timer != null) {
			timer.cancel();
		}
	}
	/**
	 * Status 1 finishes with result 23, as the Alipay path does. Status 2 shows a toast and stops
	 * the polling; other values are ignored.
	 */
	@Override
	public void getOrderStatus(GetOrderStatusParser parser)
	{
		if(parser !=null)
		{
			switch (parser.status)
			{
			case 1:
				Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
				setResult(23);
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
