/*
 * Shows a gift received through a web link and lets the user claim it, then exchange it or pass it
 * on. process reads wish_id, p2p_id, sign and from out of the VIEW link's query and sends
 * GetSignDetailsRequest. init fills the gift card from the parsed WishOkBean and shows only the
 * claim button. Claiming needs a login; with a non-empty sign it first fetches a p2p id through
 * getP2pId, and either way it ends in initButton(1), which swaps the claim button for the exchange
 * and give buttons. Depending on exchange_type, exchange either sends a request whose result
 * reaches initTicket or opens RealExchangeActivity directly.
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
import com.elbetor.app.parser.GetP2pIdParser;
import com.elbetor.app.parser.WishExchangeXuNiParser;
import com.elbetor.app.parser.WishOkParser;
import com.elbetor.app.request.GetP2pIdRequest;
import com.elbetor.app.request.GetSignDetailsRequest;
import com.elbetor.app.request.NetHeaderHelper;
import com.elbetor.app.request.zsWishExchangeXuNiRequest;

public class FromWebShouDaoLiWuActivity extends BaseActivity  implements WishExchangeXuNiInterface{
	
	private RelativeLayout wish_ok_jieshou_all;
	
	private RoundedImageView wish_ok_jieshou_head;
	
	private TextView wish_ok_now_linqu;
	
	private TextView wish_ok_jieshou_name;
	
	private TextView wish_ok_jieshou_time;
	
	private TextView wish_ok_title;
	
	private TextView address;
	
	private TextView peisong;
	
	private TextView yuyue;
	
	private ImageView back;
	
	private TextView duihuan;
	
	private TextView zhuansong;
	
	private RoundedImageView promIcon;
	
	private TextView con;
	
	private TextView promPrice;
	
	private ImageView bigImg;
	
	private TextView productTitle;
	
	private TextView productCount;
	
	/**
	 * Read from the link query in process; a non-empty sign makes the claim button fetch a p2p id
	 * before the exchange and give buttons appear.
	 */
	public String sign;
	public String from;
	
	public String wishId;
	
	/**
	 * Taken from the link, then replaced by the id from getP2pId when a non-empty one arrives; it
	 * is passed on to the exchange and give screens.
	 */
	public String p2p_id;
	
	/**
	 * Gift details from the last parsed WishOkParser; it stays null until init receives one, and
	 * while it is null the exchange button does nothing.
	 */
	private WishOkBean bean;

	
	
	@Override
	protected void initPageView() {
		wish_ok_jieshou_all=(RelativeLayout) findViewById(R.id.wish_ok_jieshou_all);
		wish_ok_jieshou_head=(RoundedImageView) findViewById(R.id.wish_ok_jieshou_head);
		wish_ok_now_linqu=(TextView) findViewById(R.id.wish_ok_now_linqu);
		wish_ok_jieshou_name=(TextView) findViewById(R.id.wish_ok_jieshou_name);
		wish_ok_jieshou_time=(TextView) findViewById(R.id.wish_ok_jieshou_time);
		wish_ok_title=(TextView) findViewById(R.id.wish_ok_title);
		address=(TextView) findViewById(R.id.wish_ok_prom_address_con);
		peisong=(TextView) findViewById(R.id.wish_ok_prom_peisong_con);
		yuyue=(TextView) findViewById(R.id.wish_ok_prom_no_yuyue_con);
		back=(ImageView) findViewById(R.id.wish_ok_back);
		duihuan=(TextView) findViewById(R.id.wish_ok_i_want);
		zhuansong=(TextView) findViewById(R.id.wish_ok_give_friend);
		promIcon=(RoundedImageView) findViewById(R.id.wish_ok_prom_icon);
		con=(TextView) findViewById(R.id.wish_ok_prom_con);
		promPrice=(TextView) findViewById(R.id.wish_ok_prom_price);
		bigImg=(ImageView) findViewById(R.id.wish_ok_prom_big_img);
		productTitle=(TextView) findViewById(R.id.wish_ok_product_title);
		productCount=(TextView) findViewById(R.id.wish_ok_product_count);
		
	}

	@Override
	protected void initPageViewListener() {
		duihuan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (bean!=null) {
					// Exchange type "0" goes through a request whose ticket list comes back in
					// initTicket. Any other type opens RealExchangeActivity for a result with
					// request code 23, with this activity's name in "from".
					if ("0".equals(bean.exchange_type)) {
						requestNetData(new zsWishExchangeXuNiRequest(NetHeaderHelper.getInstance() , 
								FromWebShouDaoLiWuActivity.this, p2p_id));
					}else{
						Intent intent=new Intent();
						intent.setClass(FromWebShouDaoLiWuActivity.this, RealExchangeActivity.class);
						intent.putExtra("from", "FromWebShouDaoLiWuActivity");
						intent.putExtra("bean", bean);
						intent.putExtra("p2p_id", p2p_id);
						startActivityForResult(intent, 23);
					}
					
				}
			}
		});
		
		zhuansong.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent =new Intent();
				intent.setClass(FromWebShouDaoLiWuActivity.this, GiveAvtivity.class);
				intent.putExtra("bean", bean);
				intent.putExtra("p2p_id", p2p_id);
				startActivity(intent);
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		wish_ok_now_linqu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Claiming requires a login; without one the click opens LoginActivity and ends
				// there.
				if (!UserInfo.isLogin(FromWebShouDaoLiWuActivity.this)) {
					Intent intent=new Intent();
					intent.setClass(FromWebShouDaoLiWuActivity.this, LoginActivity.class);
					startActivity(intent);
					return;
				}
				
				// With a sign, the buttons switch only once getP2pId receives a non-empty id;
				// without a sign they switch at once.
				if (sign!=null&&!"".equals(sign)) {
					requestNetData(new GetP2pIdRequest(NetHeaderHelper.getInstance(), 
							FromWebShouDaoLiWuActivity.this));
					return;
				}
				
				
				initButton(1);
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.wish_ok;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent=getIntent();
		if (intent!=null) {
			String action=intent.getAction();
			// Query values are read only for ACTION_VIEW intents that carry data. Any other launch
			// leaves them null but still sends the sign details request.
			if (Intent.ACTION_VIEW.equals(action)) {
				Uri uri=intent.getData();
				if (uri!=null) {
					
					wishId=uri.getQueryParameter("wish_id");
					p2p_id=uri.getQueryParameter("p2p_id");
					sign=uri.getQueryParameter("sign");
					from=uri.getQueryParameter("from");
				}
			}
			
			requestNetData(new GetSignDetailsRequest(NetHeaderHelper.getInstance(), 
					FromWebShouDaoLiWuActivity.this));
		}
	}
	
	public void init(WishOkParser parser){
		if (parser==null) {
			return;
		}
		bean=parser.bean;
		
		if (bean==null) {
			return;
		}
		
		
		// The sender row becomes visible and only the claim button is shown; the exchange and give
		// buttons stay hidden until a claim.
		wish_ok_jieshou_all.setVisibility(View.VISIBLE);
		wish_ok_jieshou_name.setText(bean.user_nickname);
		wish_ok_jieshou_time.setText(bean.user_nickname);
		initButton(0);
		wish_ok_title.setText("有人送你一份礼物");
		inflateImageSj(bean.user_pic, wish_ok_jieshou_head, R.drawable.big_head);
		wish_ok_jieshou_time.setText(bean.created_at);
		// commodity_desc is treated as HTML markup and rendered as styled text.
		con.setText(Html.fromHtml(bean.commodity_desc));
		inflateImageSj(bean.merchant_logo, promIcon,  R.drawable.prom_logo);
		inflateImage(bean.gift_pic, bigImg, R.drawable.duih);
		promPrice.setText("￥"+bean.gift_price);
		productTitle.setText(bean.gift_name);
		productCount.setText(bean.gift_count+"份");
		// exchange_type picks the delivery label: "0" is in-store exchange, "2" is physical
		// delivery, and any other value, null included, is a virtual product.
		if ("0".equals(bean.exchange_type)) {
			peisong.setText("店内兑换");
		} else if ("2".equals(bean.exchange_type)) {
			peisong.setText("实物配送");
		}else {
			peisong.setText("虚拟产品");
		}
		// Only an exact "Y" means booking is needed; any other value, null included, shows that no
		// booking is required.
		yuyue.setText("Y".equals(bean.booking_required)?"需要预约":"无需预约");
		
		address.setText(bean.province_options);
	}
	
	
	public void getP2pId(GetP2pIdParser parser){
		if (parser==null) {
			return;
		}
		// A missing or empty id leaves the buttons unchanged, so the user stays on the claim
		// button.
		if (parser.p2p_id==null||"".equals(parser.p2p_id)) {
			return;
		}
		
		p2p_id=parser.p2p_id;
		
		initButton(1);
		
		
	}
	
	public void initButton(int type){
		// Type 0 shows just the claim button; type 1 hides it and shows exchange and give; other
		// values change nothing.
		switch (type) {
		case 0:
			wish_ok_now_linqu.setVisibility(View.VISIBLE);
			duihuan.setVisibility(View.GONE);
			zhuansong.setVisibility(View.GONE);
			break;
		
		case 1:
			wish_ok_now_linqu.setVisibility(View.GONE);
			duihuan.setVisibility(View.VISIBLE);
			zhuansong.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void initTicket(WishExchangeXuNiParser parser) {
		if (parser==null) {
			return;
		}
		// An empty ticket list opens nothing. Otherwise RealExchangeActivity gets the list and the
		// current bean, but no p2p_id and no request code.
		if (parser.list==null||parser.list.size()==0) {
			return;
		}
		Intent intent=new Intent();
		intent.setClass(this, RealExchangeActivity.class);
		intent.putExtra("list", parser.list);
		intent.putExtra("bean", bean);
		startActivity(intent);
	}

}
