/*
 * Shows the signed-in user's profile page. It finds header views and record rows from the layout,
 * wires each one to open another screen, and fills in the nickname, avatar and red-dot indicator.
 * Views are looked up in initPageView, and initPageViewListener attaches listeners to those same
 * fields, so it needs them already set. A tab click set up in onCreate opens CaptureActivity with
 * request code 23. onActivityResult matches that code, decrypts the scanned text, and opens a
 * merchant or product screen or shows a notice dialog.
 */
package com.elbetor.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.library.BaseActivity;
import com.example.library.InitApplication;
import com.example.library.tools.MyDialogJoin;
import com.elbetor.app.other.AddressInfo;
import com.elbetor.app.other.DES;
import com.elbetor.app.other.RoundedImageView;
import com.elbetor.app.other.TabBarHelper;
import com.elbetor.app.other.UserInfo;

import java.net.URLDecoder;

public class MineActivity extends BaseActivity{
	private ImageView point;
	private ImageView setting;
	private ImageView notice;
	private ImageView search;
	private RelativeLayout zhangzhu;
	private RelativeLayout songchu;
	private RelativeLayout lingqu;
	private RelativeLayout duihuan;
	private RelativeLayout shouhuo;
	private RelativeLayout shezhi; 
	private TextView myWish;
	private TextView name;
	private TextView shouc;
	private RoundedImageView headImg;
	/**
	 * Kept as a field so both button listeners created in onActivityResult can reach the same
	 * dialog to dismiss it.
	 */
	private MyDialogJoin dialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the click handling of the tab keyed 1004. It stores that key in the shared
		// InitApplication.LIGHTMODELID, switches the tab to its selected image, and opens the
		// scanner expecting a result.
		barHelper.getTabViews().get(1004).getTabView().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InitApplication.LIGHTMODELID=1004;
				barHelper.getTabViews().get(1004).getTabView().setBackgroundResource(barHelper.getTabViews().get(1004).getSelectedImage());
				Intent intent =new Intent();
				intent.setClass(MineActivity.this, CaptureActivity.class);
				// Request code 23 is the value onActivityResult checks to recognise the scanner's
				// reply.
				startActivityForResult(intent, 23);
			}
		});
	}
	@Override
	protected void initPageView() {
		setTabBarHelper(new TabBarHelper(this));
		point=(ImageView)findViewById(R.id.mine_info_point);
		setting=(ImageView)findViewById(R.id.mine_setting);
		notice=(ImageView)findViewById(R.id.mine_info);
		search=(ImageView)findViewById(R.id.mine_search);
		zhangzhu=(RelativeLayout)findViewById(R.id.mine_zhangzhu_jilu);
		songchu=(RelativeLayout)findViewById(R.id.mine_send_jilu);
		lingqu=(RelativeLayout)findViewById(R.id.mine_lingqujilu_jilu);
		duihuan=(RelativeLayout)findViewById(R.id.mine_duihuanjilu_jilu);
		shouhuo=(RelativeLayout)findViewById(R.id.mine_shouhoudiz_jilu);
		shezhi=(RelativeLayout)findViewById(R.id.mine_addssting_jilu);
		myWish=(TextView)findViewById(R.id.mine_my_wish);
		name=(TextView)findViewById(R.id.mine_name);
		shouc=(TextView)findViewById(R.id.mine_my_shouc);
		headImg=(RoundedImageView)findViewById(R.id.mine_head);
	}

	@Override
	protected void initPageViewListener() {
		shouc.setOnClickListener(new OnClickListener() {//我的收藏
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(MineActivity.this, MyCollectionActivity.class);
				startActivity(intent);
			}
		});
		setting.setOnClickListener(new OnClickListener() {//设置
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(MineActivity.this, SettingActivity.class);
				startActivity(intent);
			}
		});
		notice.setOnClickListener(new OnClickListener() {//消息通知
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(MineActivity.this, NoticeActivity.class);
				startActivity(intent);
			}
		});
		search.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(MineActivity.this, SearchActivity.class);
				startActivity(intent);
			}
		});
		myWish.setOnClickListener(new OnClickListener() {//我的愿望
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(MineActivity.this, MyWishActivity.class);
				startActivity(intent);
			}
		});
		zhangzhu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(MineActivity.this, MyActionActivity.class);
				// All four record rows open MyActionActivity and differ only in the "numer" extra:
				// this row passes 0, lingqu 1, duihuan 2 and songchu 3.
				intent.putExtra("numer",0 );
				startActivity(intent);
			}
		});
		songchu.setOnClickListener(new OnClickListener() {//已送出
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(MineActivity.this, MyActionActivity.class);
				intent.putExtra("numer", 3);
				startActivity(intent);
			}
		});
		lingqu.setOnClickListener(new OnClickListener() {//已领取
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(MineActivity.this, MyActionActivity.class);
				intent.putExtra("numer",1 );
				startActivity(intent);
			}
		});
		duihuan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(MineActivity.this, MyActionActivity.class);
				intent.putExtra("numer",2);
				startActivity(intent);
			}
		});
		shouhuo.setOnClickListener(new OnClickListener() {//常用收货地址
			
			@Override
			public void onClick(View v) {
				// If an address is saved, the address list opens; otherwise the user goes straight
				// to the edit screen to create one.
				if(AddressInfo.isHaveAddress(MineActivity.this)){//地址
					Intent intent=new Intent();
					intent.setClass(MineActivity.this, CommonlyUsedAddressAvtivity.class);
					startActivity(intent);
				}else {
					Intent intent=new Intent();
					intent.setClass(MineActivity.this, EditCuAddressActivity.class);
					startActivity(intent);
				}
				
			}
		});
		// This row opens the same SettingActivity as the setting icon above.
		shezhi.setOnClickListener(new OnClickListener() {//在哪设置
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(MineActivity.this, SettingActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.mine;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		name.setText(UserInfo.getSnsNickName(this));
		inflateImageSj(UserInfo.getPicture(this), headImg, R.drawable.big_head);
		/** 获取用户红点数量*/
		if(getHomeNum()==0){
			point.setVisibility(View.GONE);
		}else {
			point.setVisibility(View.VISIBLE);
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==23){
			if(resultCode==CaptureActivity.RESULT_SCAN){
				if(data!=null){
					String result=data.getStringExtra("result");
					String DESresult=null;
					try {
							// Takes the segment after the first "data=" in the scanned text (up to
							// any second one), URL-decodes it as UTF-8, and passes it to
							// DES.decrypt_by_ecb. If the text has no "data=", indexing [1] throws.
							// A null result also throws when split is called on it. Both
							// exceptions are caught here, so DESresult stays null and nothing
							// further happens.
							DESresult=DES.decrypt_by_ecb(URLDecoder.decode(result.split("data=")[1], "UTF-8"), "YOUR_KEY");
						} catch (Exception e) {
							e.printStackTrace();
						}
					if(DESresult!=null&&!"".equals(DESresult)){
						// The decrypted text is split on colons, with the kind in field 1. For
						// example, "x:promotion:42" splits into three parts and opens
						// PromDetailsActivity with merchant_id "42".
						String[] whatDo=DESresult.split(":");
						// The length check comes first so that whatDo[2] is only read when a third
						// part exists.
						if(whatDo.length > 2 && "promotion".equals(whatDo[1])){//商户
							Intent intent=new Intent();
							intent.setClass(MineActivity.this, PromDetailsActivity.class);//商户详情
							intent.putExtra("merchant_id", whatDo[2]);
							startActivity(intent);
						}else if(whatDo.length > 1 && "commodity".equals(whatDo[1])){//活动
							Intent intent=new Intent();
							// No id from the scan is passed on, so the product screen opens with
							// no extras.
							intent.setClass(MineActivity.this, ProductDetailsActivity.class);///活动详情
							startActivity(intent);
						}else{//没有对应的活动和商户
							// Any other decrypted text, including "x:promotion" with no id, shows
							// a dialog whose two buttons both only dismiss it.
							dialog=new MyDialogJoin(MineActivity.this, R.style.login_out_dialog, new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									
								}
							}, new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									
								}
							}, "没有对应的商户或活动");
							dialog.show();
						}
					}
				}
			}
		}
	}
}
