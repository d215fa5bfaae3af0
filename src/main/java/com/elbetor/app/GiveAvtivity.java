/*
 * Shows a gift bean passed in the launching intent and lets the user send it through a chosen
 * share channel. initPageView binds the views, process fills them from the bean and creates the
 * ShareTools, and the give button opens a SharePicPopupWindow whose item listener maps the tapped
 * channel to a pair of codes and issues a WishZhuanSongRequest. For Sina, the request waits until
 * a friend is picked in GetFriendsAvtivity and comes back through onActivityResult. wishSendCon
 * takes a parsed share payload and a type code and hands title, description, image and link to the
 * matching ShareTools method before performing the share.
 */
package com.elbetor.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.library.BaseActivity;
import com.example.library.tools.LogPrinter;
import com.example.library.tools.Tools;
import com.elbetor.app.bean.WishOkBean;
import com.elbetor.app.other.SharePicPopupWindow;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.WishShareParser;
import com.elbetor.app.request.NetHeaderHelper;
import com.elbetor.app.request.WishZhuanSongRequest;
import com.elbetor.app.tools.ShareTools;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

public class GiveAvtivity extends BaseActivity  {

	private TextView give;
	private ImageView back;
	
	private TextView price;
	/**
	 * Read from the "bean" serializable extra in process; when it is absent no view is filled and
	 * shareTools stays unset.
	 */
	public WishOkBean bean;
	
	private TextView pinpai;
	private TextView unit;
	private TextView type;
	private TextView gps;
	private TextView address;
	private ImageView promIcon;
	private TextView promPrice;
	private ImageView bigImg;
	private TextView productTitle;
	private TextView productCount;
	public String p2p_id;
	@Override
	protected void initPageView() {
		back = (ImageView) findViewById(R.id.give_back);
		
		give = (TextView) findViewById(R.id.give_button);
		
		price = (TextView) findViewById(R.id.give_price);
		
		pinpai = (TextView) findViewById(R.id.give_pinpai);
		unit = (TextView) findViewById(R.id.give_unit);
		type = (TextView) findViewById(R.id.give_duihuantype);
		gps = (TextView) findViewById(R.id.give_gps);
		address = (TextView) findViewById(R.id.give_address);
		promIcon = (ImageView) findViewById(R.id.give_prom_icon1);
		promPrice = (TextView) findViewById(R.id.give_prom_price);
		bigImg = (ImageView) findViewById(R.id.give_prom_big_img);
		productTitle = (TextView) findViewById(R.id.give_product_title);
		productCount = (TextView) findViewById(R.id.give_product_count);
	}

	@Override
	protected void initPageViewListener() {
		give.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new popup is built on every tap and kept in shareWindow so itemsOnClick can
				// dismiss the one that is showing.
				shareWindow = new SharePicPopupWindow(GiveAvtivity.this,itemsOnClick,"通过以下方式送出");
				shareWindow.showAtLocation(give, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.give;
	}
	private ShareTools shareTools;
	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if(intent != null){
			bean = (WishOkBean) intent.getSerializableExtra("bean");
			p2p_id = intent.getStringExtra("p2p_id");
			if(bean != null){
				// The total is unit price times count, so gift_price must parse as a double; for
				// example "12.5" with gift_count 2 shows "￥25.0".
				price.setText("￥"+Double.parseDouble(bean.gift_price)*bean.gift_count);
				pinpai.setText(bean.merchant_name);
				unit.setText(bean.gift_count+"");
				type.setText("份");
				// exchange_type "0" and "2" each pick a fixed label; any other value, null
				// included, falls to the last label.
				if("0".equals(bean.exchange_type)){
					gps.setText("店内兑换");
				}else if("2".equals(bean.exchange_type)){
					gps.setText("实物配送");
				}else{
					gps.setText("虚拟产品");
				}
				address.setText(bean.province_options);
				inflateImage(bean.merchant_logo, promIcon,R.drawable.prom_logo, new BaseActivity.Custom() {
					
					@Override
					public Bitmap perform(Bitmap bitmap) {
						return Tools.getRoundedCornerBitmap(bitmap);
					}
				});
				inflateImage(bean.gift_pic, bigImg,R.drawable.duih);
				
				promPrice.setText("￥"+bean.gift_price);
				productTitle.setText(bean.gift_name);
				productCount.setText(bean.gift_count+"份");
				// shareTools exists only when a bean arrived; the QQ check, wishSendCon and the
				// SSO branch of onActivityResult all read it.
				shareTools = new ShareTools(this);
			}
		}
	}
	private SharePicPopupWindow shareWindow;
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String hd_key = "";
			String platform = "";
			// Dismissing before the switch closes the popup for every choice, including the
			// branches that return early.
			shareWindow.dismiss();
			switch (v.getId()) {
			case R.id.share_wx:
				hd_key = "W";
				platform = "W";
				break;
			case R.id.share_wx_pyq:
				hd_key = "W";
				platform = "WC";
				break;
			case R.id.share_qq:
				hd_key = "T";
				platform = "T";
				// Only the QQ option checks that the client is installed; when it is missing a
				// toast is shown and no request is made.
				if(!shareTools.qqSsoHandler.isClientInstalled()){
					Toast.makeText(GiveAvtivity.this, "未安装QQ客户端", Toast.LENGTH_SHORT).show();
					return ;
				}
				break;
			case R.id.share_qqkj:
				platform = "TZ";
				hd_key = "T";
				break;
			case R.id.share_sms:
				platform = "M";
				hd_key = "M";
				break;
			case R.id.share_email:
				platform = "E";
				hd_key = "E";
				break;
			case R.id.share_sina:
				// The user id is split on ':' and its first segment must be "X"; for example
				// "X:123" gives "X" and continues, while an id with no colon yields the whole id
				// as split[0].
				String[] split = UserInfo.getUserId(GiveAvtivity.this).split(":"); 
				if(!"X".equals(split[0])){
					showSimpleAlertDialog("只有新浪微博用户才能转送给微博好友");
					return;
				}
				platform = "X";
				hd_key = "X";
				Intent intent = new Intent();
				intent.setClass(GiveAvtivity.this, GetFriendsAvtivity.class);
				// Request code 23 is the value onActivityResult tests to recognise the friend
				// picker's reply.
				GiveAvtivity.this.startActivityForResult(intent, 23);
				break;
			default:
				break;
			}
			// Sina sends its request after a friend is picked in onActivityResult
			if(!"".equals(hd_key)&&!"X".endsWith(hd_key)){
				requestNetData(new WishZhuanSongRequest(NetHeaderHelper.getInstance(), GiveAvtivity.this, hd_key,platform));
			}
		}
	};
	/**
	 * The type codes tested here are the same strings itemsOnClick assigns to platform; an
	 * unmatched type does nothing.
	 */
	public void wishSendCon(WishShareParser parser,String type){
		LogPrinter.debugError("type == " + type);
		if("X".equals(type)){
			shareTools.addSina(parser.desc, parser.img_url);
			shareTools.performShare(SHARE_MEDIA.SINA);
		}else if("T".equals(type)){
			shareTools.addQQInfo(parser.title, parser.desc, parser.img_url, parser.link);
			shareTools.performShare(SHARE_MEDIA.QQ);
		}else if("TZ".equals(type)){
			shareTools.addQZoneInfo(parser.title, parser.desc, parser.img_url, parser.link);
			shareTools.performShare(SHARE_MEDIA.QZONE);
		}else if("WC".equals(type)){
			shareTools.addWxCircInfo(parser.title, parser.desc, parser.img_url, parser.link);
			shareTools.performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
		}else if("M".equals(type)){
			shareTools.addSms(parser.desc, parser.img_url);
			shareTools.performShare(SHARE_MEDIA.SMS);
		}else if("E".equals(type)){
			shareTools.addEmail(parser.title, parser.desc, parser.img_url);
			shareTools.performShare(SHARE_MEDIA.EMAIL);
		}else if("W".equals(type)){
			shareTools.addWxInfo(parser.title, parser.desc, parser.img_url, parser.link);
			shareTools.performShare(SHARE_MEDIA.WEIXIN);
		}
	}
	/**
	 * Set only in onActivityResult from the picker's "openId" and "name" extras, just before the
	 * Sina request is sent.
	 */
	public String fri_open_id;
	public String fri_name;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and the result code must be 23; a picker reply without data sends
		// nothing.
		if(requestCode == 23 && resultCode == 23){
			if(data != null){
				fri_open_id = data.getStringExtra("openId");
				fri_name = data.getStringExtra("name");
				requestNetData(new WishZhuanSongRequest(NetHeaderHelper.getInstance(), GiveAvtivity.this, "X","X"));						
			}
		}else{
			// Every other result is offered to the share SDK's SSO handler for that request code
			// so its authorization callback can finish.
			UMSsoHandler ssoHandler = shareTools.mController.getConfig().getSsoHandler(requestCode) ;
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}
}
