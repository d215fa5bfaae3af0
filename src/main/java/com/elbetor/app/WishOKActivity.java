/*
 * Shows one wish or gift item. process takes wish_id and p2p_id from the extras, or from the URI
 * query parameters for an ACTION_VIEW intent, then sends a WishOkRequest with this activity. init
 * fills the page from the returned WishOkBean, and a non-empty p2p_id also shows the
 * wish_ok_jieshou_all block. The duihuan button either sends an exchange request, whose list
 * initTicket passes on to RealExchangeActivity, or opens RealExchangeActivity for request code 23.
 * Result 23, or a new intent with isFinish "yes", is passed back as result 23 and this screen
 * closes.
 */
package com.elbetor.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.library.BaseActivity;
import com.elbetor.app.bean.WishOkBean;
import com.elbetor.app.myinterface.WishExchangeXuNiInterface;
import com.elbetor.app.other.RoundedImageView;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.WishExchangeXuNiParser;
import com.elbetor.app.parser.WishOkParser;
import com.elbetor.app.request.NetHeaderHelper;
import com.elbetor.app.request.WishExchangeXuNiRequest;
import com.elbetor.app.request.WishOkRequest;
import com.elbetor.app.request.zsWishExchangeXuNiRequest;

public class WishOKActivity extends BaseActivity implements
		WishExchangeXuNiInterface {
	private TextView productCount, productTitle, address,
			zhuansong, duihuan, peisong, yuyue,con,promPrice;
	private ImageView back,bigImg;
	private RoundedImageView promIcon,wish_ok_jieshou_head;
	private TextView wish_ok_now_linqu;
	private RelativeLayout wish_ok_jieshou_all;
	private TextView wish_ok_jieshou_time,wish_ok_jieshou_name,wish_ok_title;
	private WishOkBean bean;
	/**
	 * Public holders of the ids read in process; the buttons forward them to the next screens.
	 */
	public String wishId,p2p_id,count;

	@Override
	protected void initPageView() {
		wish_ok_jieshou_all=(RelativeLayout) findViewById(R.id.wish_ok_jieshou_all);
		wish_ok_jieshou_head = (RoundedImageView) findViewById(R.id.wish_ok_jieshou_head);
		wish_ok_now_linqu=(TextView) findViewById(R.id.wish_ok_now_linqu);
		wish_ok_jieshou_name=(TextView) findViewById(R.id.wish_ok_jieshou_name);
		wish_ok_jieshou_time=(TextView) findViewById(R.id.wish_ok_jieshou_time);
		wish_ok_title=(TextView) findViewById(R.id.wish_ok_title);
		this.address = (TextView) findViewById(R.id.wish_ok_prom_address_con);
		this.peisong = (TextView) findViewById(R.id.wish_ok_prom_peisong_con);
		this.yuyue = (TextView) findViewById(R.id.wish_ok_prom_no_yuyue_con);
		this.back = (ImageView) findViewById(R.id.wish_ok_back);
		this.duihuan = (TextView) findViewById(R.id.wish_ok_i_want);
		this.zhuansong = (TextView) findViewById(R.id.wish_ok_give_friend);
		this.promIcon = (RoundedImageView) findViewById(R.id.wish_ok_prom_icon);
		this.con=(TextView) findViewById(R.id.wish_ok_prom_con);
		this.promPrice=(TextView) findViewById(R.id.wish_ok_prom_price);
		this.bigImg = (ImageView) findViewById(R.id.wish_ok_prom_big_img);
		this.productTitle = (TextView) findViewById(R.id.wish_ok_product_title);
		this.productCount = (TextView) findViewById(R.id.wish_ok_product_count);
	}

	@Override
	protected void initPageViewListener() {
		this.back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		this.duihuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing until init has stored a bean.
				if(bean!=null){
					// For exchange_type "0" the list is requested from the server. The zs request
					// is used when p2p_id is non-empty, and the plain request when it is null or
					// empty. Any other type opens RealExchangeActivity directly.
					if("0".equals(bean.exchange_type)){
						if(p2p_id!=null&&!"".equals(p2p_id)){
							requestNetData(new zsWishExchangeXuNiRequest(
									NetHeaderHelper.getInstance(), WishOKActivity.this,p2p_id));
						}else{
							requestNetData(new WishExchangeXuNiRequest(
									NetHeaderHelper.getInstance(), WishOKActivity.this));
						}
					}else{
						Intent intent=new Intent();
						intent.setClass(WishOKActivity.this, RealExchangeActivity.class);
						intent.putExtra("bean", bean);
						intent.putExtra("p2p_id", p2p_id);
						// Request code 23 is the one onActivityResult checks.
						startActivityForResult(intent, 23);
					}
				}
			}
		});
		this.zhuansong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(WishOKActivity.this, GiveAvtivity.class);
				intent.putExtra("p2p_id", p2p_id);
				intent.putExtra("bean", bean);
				startActivity(intent);
			}
		});
		wish_ok_now_linqu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// If the user is not logged in, the login screen opens on top of this one. If
				// logged in, a fresh WishOKActivity starts with the same ids and this one
				// finishes, so the page reloads.
				if (!UserInfo.isLogin(WishOKActivity.this)) {
					Intent intent = new Intent();
					intent.setClass(WishOKActivity.this,
							LoginActivity.class);
					startActivity(intent);
				} else {
					Intent it = new Intent();
					it.setClass(WishOKActivity.this,
							WishOKActivity.class);
					it.putExtra("wish_id", wishId);
					it.putExtra("p2p_id", p2p_id);
					startActivity(it);
					WishOKActivity.this.finish();
				}
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.wish_ok;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent != null) {
			wishId = intent.getStringExtra("wish_id");
			p2p_id=intent.getStringExtra("p2p_id");
			// A view link carries its ids in the address rather than as extras.
			if ((wishId != null && !"".equals(wishId))||(p2p_id != null && !"".equals(p2p_id))
					|| Intent.ACTION_VIEW.equals(intent.getAction())) {
				String action = intent.getAction();
				if (Intent.ACTION_VIEW.equals(action)) {
					Uri uri = intent.getData();
					if (uri != null) {
						wishId = uri.getQueryParameter("wish_id");
						p2p_id = uri.getQueryParameter("p2p_id");
					}
				}
				requestNetData(new WishOkRequest(NetHeaderHelper
						.getInstance(), this));
			}
		}
	}

	public void init(WishOkParser parser) {
		if(parser!=null){
			this.bean=parser.bean;
			if(this.bean!=null){
				// A non-empty p2p_id switches to the received-gift view. That view shows the
				// user's nickname, their picture (big_head as fallback) and created_at.
				if(p2p_id!=null&&!"".equals(p2p_id)){
					wish_ok_jieshou_all.setVisibility(View.VISIBLE);
					wish_ok_jieshou_name.setText(bean.user_nickname);
					wish_ok_jieshou_time.setText(bean.user_nickname);
					wish_ok_title.setText("收到礼物");
					inflateImageSj(bean.user_pic, wish_ok_jieshou_head,
							R.drawable.big_head);
					wish_ok_jieshou_time.setText(bean.created_at);
				}else{
					wish_ok_jieshou_all.setVisibility(View.GONE);
				}
				
				// commodity_desc is rendered as HTML.
				this.con.setText(Html.fromHtml(bean.commodity_desc));
				inflateImageSj(bean.merchant_logo, this.promIcon, R.drawable.prom_logo);
				inflateImage(bean.gift_pic, this.bigImg, R.drawable.duih);
				this.promPrice.setText("￥"+bean.gift_price);
				this.productTitle.setText(bean.gift_name);
				this.productCount.setText(bean.gift_count+"份");
				// exchange_type "0" and "2" each get their own label, and every other value,
				// including null, gets the third.
				if("0".equals(bean.exchange_type)){
					peisong.setText("店内兑换");
				}else if("2".equals(bean.exchange_type)){
					peisong.setText("实物配送");
				}else{
					peisong.setText("虚拟产品");
				}
				// Only the exact string "Y" in booking_required selects the booking-required
				// label.
				this.yuyue.setText("Y".equals(bean.booking_required) ? "需要预约":"无需预约");
				this.address.setText(bean.province_options);
			}
		}
	}

	@Override
	public void initTicket(WishExchangeXuNiParser parser) {
		// Opens RealExchangeActivity only for a non-null, non-empty list. Otherwise nothing
		// happens.
		if(parser!=null&&parser.list!=null&&parser.list.size()!=0){
			Intent intent=new Intent();
			intent.setClass(this, RealExchangeActivity.class);
			intent.putExtra("list", parser.list);
			intent.putExtra("bean", bean);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(intent!=null){
			String str=intent.getStringExtra("isFinish");
			if("yes".equals(str)){
				setResult(23, intent);
				finish();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes a 23/23 result on unchanged, so each screen in the chain closes back to the one
		// that started it with code 23.
		if(requestCode==23&&resultCode==23){
			setResult(23, data);
			finish();
		}
	}
}
