/*
 * Shows one product from a ProductBean and a PromBean passed in the starting Intent, and lets the
 * user pick a quantity. It then forwards to ConfirmNumberActivity or opens a share popup. process
 * fills the views and creates ShareTools, and the quantity stepper keeps num between 1 and the
 * promotion's max_single_count. The two action buttons send the same extras and differ only in
 * their type value. Sharing needs a logged-in user: shareItemsOnClick builds the message and
 * promotion link for the chosen channel, and onActivityResult passes results to the matching SSO
 * handler so sign-in for that channel can finish.
 */
package com.elbetor.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.library.BaseActivity;
import com.elbetor.app.bean.ProductBean;
import com.elbetor.app.bean.PromBean;
import com.elbetor.app.other.SharePicPopupWindow;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.tools.ShareTools;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

public class ProductDetailsActivity extends BaseActivity{
	private TextView giveYou, iWant, des , title , pd_price , pd_pinpai , pd_duihuantype
	, pd_unit , pd_gps , count;
	private ImageView back , img , share;
	private ProductBean bean;
	private PromBean promBean;
	private SharePicPopupWindow shareWindow;
	private ShareTools shareTools;
	private RelativeLayout pd_add , pd_jian;
	/**
	 * Starts at 1 and is shown in count by process. Every change goes through the two stepper
	 * buttons.
	 */
	private int num = 1;

	@Override
	protected void initPageView() {
		giveYou = (TextView) findViewById(R.id.pd_give_friend);
		iWant = (TextView) findViewById(R.id.pd_i_want);
		des = (TextView) findViewById(R.id.product_details_product_con);
		title = (TextView) findViewById(R.id.product_details_product_title);
		pd_price = (TextView) findViewById(R.id.pd_price);
		pd_pinpai = (TextView) findViewById(R.id.pd_pinpai);
		pd_duihuantype = (TextView) findViewById(R.id.pd_duihuantype);
		pd_unit = (TextView) findViewById(R.id.pd_unit);
		pd_gps = (TextView) findViewById(R.id.pd_gps);
		img = (ImageView) findViewById(R.id.product_details_image);
		pd_add = (RelativeLayout) findViewById(R.id.pd_add);
		pd_jian = (RelativeLayout) findViewById(R.id.pd_jian);
		count = (TextView) findViewById(R.id.pd_fenshu_count);
		share = (ImageView) findViewById(R.id.product_details_enter);
		back = (ImageView) findViewById(R.id.product_details_back);
	}

	@Override
	protected void initPageViewListener() {
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A user who is not logged in is sent to LoginActivity and sees no popup. For a
				// logged-in user a new popup is built on each tap, and its item listener dismisses
				// it.
				boolean isLogin = UserInfo.isLogin(ProductDetailsActivity.this);
				if(!isLogin){
					Intent intent = new Intent();
					intent.setClass(ProductDetailsActivity.this , LoginActivity.class);
					startActivity(intent);
				}else{
					shareWindow = new SharePicPopupWindow(
							ProductDetailsActivity.this, shareItemsOnClick , "分享到");
					// Anchored to the share view's window, at the bottom and centred horizontally,
					// with no offset.
					shareWindow.showAtLocation(share, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		pd_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is the upper bound. For example, with max_single_count 3, taps take num
				// from 1 to 2 to 3, and further taps are ignored. If the limit is 1 or less, num
				// stays at 1.
				if(num < promBean.max_single_count){
					num++;
					count.setText(num + "");
				}
			}
		});
		pd_jian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is the lower bound, so num never drops below 1.
				if(num > 1){
					num--;
					count.setText(num + "");
				}
			}
		});
		iWant.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ProductDetailsActivity.this, ConfirmNumberActivity.class);
				intent.putExtra("bean", bean);
				// Type "0" here and "1" for giveYou are the only differences between the two
				// buttons. The quantity is sent as a string, and the PromBean goes under the key
				// "promId".
				intent.putExtra("type", "0");
				intent.putExtra("num", num + "");
				intent.putExtra("promId", promBean);
				startActivity(intent);
			}
		});
		giveYou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ProductDetailsActivity.this, ConfirmNumberActivity.class);
				intent.putExtra("bean", bean);
				intent.putExtra("type", "1");
				intent.putExtra("num", num + "");
				intent.putExtra("promId", promBean);
				startActivity(intent);
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.product_details;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if(null != intent){
			// The PromBean arrives under the key "parser" and is passed on as "promId".
			bean = (ProductBean) intent.getSerializableExtra("bean");
			promBean = (PromBean) intent.getSerializableExtra("parser");
			// Only bean is checked here, yet promBean fields are read in this branch too.
			if(bean != null){
				pd_pinpai.setText(promBean.merchant_name);
				pd_price.setText("\uffe5" + bean.price);
				count.setText(num + "");
				inflateImage(bean.commodity_pic, img, R.drawable.product_);
				title.setText(bean.commodity_name);
				// The description is HTML, so it is rendered through Html.fromHtml rather than
				// shown as raw text.
				des.setText(Html.fromHtml(bean.description));
				// Only "0" and "2" have their own labels. Any other value, including null, gets
				// the third label.
				if("0".equals(promBean.exchange_type)){
					pd_duihuantype.setText("店内兑换");
				}else if("2".equals(promBean.exchange_type)){
					pd_duihuantype.setText("实物配送");
				}else{
					pd_duihuantype.setText("虚拟产品");
				}
				pd_gps.setText(promBean.province_options);
				// Created only inside this branch. The share listener and onActivityResult both
				// use it.
				shareTools = new ShareTools(this);
			}
		}
	}
	
	/**
	 * Builds one message per channel from the product name between the two text pieces, plus a
	 * link that ends with the promotion id. For example, prom_id 42 gives a link ending in
	 * "prom_id=42".
	 */
	private View.OnClickListener shareItemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			String findurl = "http://app.shop.example/open/app_url?page_type=promotion&prom_id=";
			int prom_id = promBean.prom_id;
			String conStart = "找好友一起享受\"";
			String conEnd = "\",没钱也能任性,大家都已经玩疯了!";
			// Dismissed before the switch, so every tap closes the popup, including taps on ids
			// that match no case.
			shareWindow.dismiss();
			switch (v.getId()) {
			case R.id.share_wx:
				// 微信分享
				shareTools.addWxInfo(bean.commodity_name,
						conStart + bean.commodity_name + conEnd, bean.commodity_pic,
						findurl + prom_id);
				shareTools.performShare(SHARE_MEDIA.WEIXIN);
				break;
			case R.id.share_wx_pyq:
				// 微信朋友圈
				shareTools.addWxCircInfo(bean.commodity_name, conStart + bean.commodity_name + conEnd,
						bean.commodity_pic, findurl + prom_id);
				shareTools.performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
				break;
			case R.id.share_qq:
				// QQ is checked for an installed client first. Without one the user gets a toast
				// and nothing is shared.
				boolean isInstall = shareTools.qqSsoHandler.isClientInstalled();
				if (!isInstall) {
					Toast.makeText(ProductDetailsActivity.this, "未安装QQ客户端",
							Toast.LENGTH_SHORT).show();
				} else {
					// QQ
					shareTools.addQQInfo(bean.commodity_name, conStart + bean.commodity_name + conEnd,
							bean.commodity_pic, findurl + prom_id);
					shareTools.performShare(SHARE_MEDIA.QQ);
				}
				break;
			case R.id.share_sms:
				// 短信
				Uri smsToUri = Uri.parse("smsto:");
			    // "smsto:" with no number opens a messaging app with the recipient left empty. The
			    // text and the link go into sms_body, separated by a newline.
			    Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			    mIntent.putExtra("sms_body", conStart+bean.commodity_name+conEnd + "\n" + findurl + prom_id);
			    startActivity(mIntent);
				break;
			case R.id.share_sina:
				// 新浪(分享:带文字和图片)
				shareTools.addSina(conStart + bean.commodity_name + conEnd + "\n" + findurl + prom_id, bean.commodity_pic);
				// Sina gets the text and the link as a single string plus the picture, with no
				// separate title.
				shareTools.performShare(SHARE_MEDIA.SINA);
				break;
			case R.id.share_qqkj:
				// QQ空间
				shareTools.addQZoneInfo(bean.commodity_name, conStart + bean.commodity_name + conEnd,
						bean.commodity_pic, findurl + prom_id);
				shareTools.performShare(SHARE_MEDIA.QZONE);
				break;
			case R.id.share_email:
				// 邮件
				Intent data = new Intent(Intent.ACTION_SENDTO);
				// A "mailto:" URI with ACTION_SENDTO offers only apps that handle mail. The
				// product name becomes the subject.
				data.setData(Uri.parse("mailto:"));
				data.putExtra(Intent.EXTRA_SUBJECT, bean.commodity_name);
				data.putExtra(Intent.EXTRA_TEXT, conStart + bean.commodity_name + conEnd + "\n" + findurl + prom_id);
				startActivity(data);
				break;
			case R.id.share_copy:
				// This case hands the same text, link and picture to ShareTools, which then shares
				// through the EMAIL media type.
				shareTools.addEmail(bean.commodity_name, conStart+bean.commodity_name+conEnd + "\n" + findurl + prom_id, bean.commodity_pic);
				shareTools.performShare(SHARE_MEDIA.EMAIL);
				break;
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The SSO handler is looked up by request code. When it is null, the result did not come
		// from a share sign-in and is ignored.
		UMSsoHandler ssoHandler = shareTools.mController
				.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
