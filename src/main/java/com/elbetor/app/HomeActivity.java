/*
 * The home screen, built through base-class hooks: initPageLayoutID supplies the layout,
 * initPageView binds views, initPageViewListener wires taps, and process builds the side drawer,
 * starts timers and requests home content. init takes the parsed home reply and fills a banner
 * carousel, three wish slots and four promotion slots. The slot tap handlers read the same stored
 * parser, behind the hasWishes and hasProms guards. One Timer posts to timerHandler on the main
 * thread: every five seconds it advances the banner, and every ten seconds it polls the unread
 * push count, which leads through initPushCount and initPushList to system notifications built in
 * addNotice. The scan tab opens a QR scanner, and onActivityResult decrypts the scanned payload
 * and routes it.
 */
package com.elbetor.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.app.sdk.Result;
import com.example.library.BaseActivity;
import com.example.library.InitApplication;
import com.example.library.tools.LogPrinter;
import com.example.library.tools.MyDialogJoin;
import com.example.library.tools.Tools;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnOpenListener;
import com.elbetor.app.adapter.BannerAdapter;
import com.elbetor.app.bean.BannerBean;
import com.elbetor.app.other.DES;
import com.elbetor.app.other.DrawerView;
import com.elbetor.app.other.IndicationDotList;
import com.elbetor.app.other.MyGallery;
import com.elbetor.app.other.RoundedImageView;
import com.elbetor.app.other.TabBarHelper;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.GetPushCountParser;
import com.elbetor.app.parser.GetPushParser;
import com.elbetor.app.parser.HomeParser;
import com.elbetor.app.request.GetPushCountRequest;
import com.elbetor.app.request.GetPushListRequest;
import com.elbetor.app.request.HomeRequest;
import com.elbetor.app.request.NetHeaderHelper;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends BaseActivity implements OnClickListener,OnOpenListener{
	/**
	 * Both codes are handled the same way by mHandler, which toasts the current payment result for
	 * either one.
	 */
	private final static int RQF_PAY = 1;
	private final static int RQF_LOGIN = 2;
	/**
	 * The horizontal distance handed to banner.onScroll on each automatic banner advance, just
	 * before the right-key event that moves to the next item.
	 */
	private final int DEFAULT_ITEM_SPACING = 13;
	private MyGallery banner;
	private IndicationDotList mDotList;
	private ArrayList<BannerBean> bannerList;
	private BannerAdapter adapter;
	private ImageView menu;
	private ImageView search;
	//三个馒头图
	private RoundedImageView wishBg1;
	private RoundedImageView wishBg2;
	private RoundedImageView wishBg3;
	//四个正方形图
	private RoundedImageView prom1;
	private RoundedImageView prom2;
	private RoundedImageView prom3;
	private RoundedImageView prom4;
	//两个按钮
	private RelativeLayout wishButton;
	private RelativeLayout promButton;
	
	private SlidingMenu side_drawer;
	
	private DrawerView dv;
	
	//解析
	private HomeParser parser;
	
	//许愿标题
	private TextView wishTitle1;
	private TextView wishTitle2;
	private TextView wishTitle3;
	//许愿时间
	private TextView time1;
	private TextView time2;
	private TextView time3;
	//许愿头像
	private RoundedImageView head1;
	private RoundedImageView head2;
	private RoundedImageView head3;
	//许愿人数
	private TextView number1;
	private TextView number2;
	private TextView number3;
	//许愿人姓名
	private TextView userName1;
	private TextView userName2;
	private TextView userName3;
	//许愿价格
	private TextView price1;
	private TextView price2;
	private TextView price3;
	/**
	 * Fetched again on every addNotice call rather than once.
	 */
	private NotificationManager nm;
	
	/**
	 * Kept as a field so the two button listeners created along with the dialog can reach it to
	 * dismiss it.
	 */
	private MyDialogJoin dialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setExitType(1);
		//点击扫码标签时执行的方法
		barHelper.getTabViews().get(1004)
				.getTabView().setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Marks tab 1004 as the highlighted one in the shared static and shows its
						// selected image before launching the scanner.
						InitApplication.LIGHTMODELID = 1004;
						barHelper.getTabViews().get(
								1004).getTabView()
								.setBackgroundResource(
										barHelper.getTabViews()
												.get(1004)
												.getSelectedImage());
						Intent intent = new Intent();
						intent.setClass(HomeActivity.this,
								CaptureActivity.class);
						// Request code 23 is the one onActivityResult checks before it reads a
						// scan result, so both values must change together.
						startActivityForResult(intent, 23);
					}
				});
		barHelper.getTabViews().get(
				1005).getTabView().setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						InitApplication.LIGHTMODELID = 1005;
						barHelper.getTabViews().get(1005).getTabView().setBackgroundResource(barHelper.getTabViews().get(1005).getSelectedImage());
						// Without a login, the user is sent to LoginActivity and the tab image is
						// reset to normal so the tab does not stay highlighted. With a login,
						// MineActivity opens directly.
						boolean isLogin = UserInfo.isLogin(HomeActivity.this);
						if (!isLogin) {
							if (!UserInfo.isLogin(HomeActivity.this)) {
								Intent intentLogin = new Intent();
								intentLogin.setClass(HomeActivity.this,
								LoginActivity.class);
								startActivity(intentLogin);
							}
							barHelper.getTabViews().get(
							1005).getTabView()
							.setBackgroundResource(
									barHelper.getTabViews()
											.get(1005)
											.getNormalImage());
						} else {
							Intent intent = new Intent();
							intent.setClass(HomeActivity.this,
									MineActivity.class);
							startActivity(intent);
						}

					}
				});
	}
	
	
	//轮播及推送数量查询的处理
	private Handler timerHandler = new Handler(){
		// Runs on the main thread, because the handler is created with the activity. The timer
		// tasks in process only post what codes here, and all view or network work happens in this
		// method.
		public void handleMessage(Message msg) {
			// Once onDestroy clears isRun, messages that were already queued are dropped.
			if(isRun){
				switch (msg.what) {
				case 0:
					// Before init has set an adapter, or when the reply had no banners, there is
					// nothing to scroll, so the tick is skipped.
					if(bannerList != null && bannerList.size() != 0){
						banner.onScroll(null,null,DEFAULT_ITEM_SPACING,0);
						banner.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
					}
					break;
				case 1:
					// Polling needs both a logged-in user and the "isOpen" preference. The
					// preference defaults to true when it was never written, so polling is on by
					// default.
					SharedPreferences spf = getSharedPreferences("isOpen", MODE_PRIVATE);
					boolean isOpen = spf.getBoolean("isOpen", true);
					if(UserInfo.isLogin(HomeActivity.this) && isOpen){
						requestNetData(new GetPushCountRequest(NetHeaderHelper.getInstance(), HomeActivity.this));
					}
					break;
				}
			
			}
		};
	};
	//支付结果提示
	Handler mHandler = new Handler(){
		// Any what value other than RQF_PAY or RQF_LOGIN is ignored.
		public void handleMessage(Message msg) {
			new Result();
			switch (msg.what) {
			case RQF_PAY:
			case RQF_LOGIN:
				Toast.makeText(HomeActivity.this, Result.getPayResult(), Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Cleared only in onDestroy. timerHandler reads it to stop handling ticks after the screen is
	 * gone.
	 */
	private boolean isRun=true;
	private Timer timer;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isRun=false;
		// One Timer carries both scheduled tasks, so a single cancel stops the banner rotation and
		// the push polling.
		timer.cancel();
		}
	
	@Override
	protected void initPageView() {
		setTabBarHelper(new TabBarHelper(this));
		setisHomeActivity(true);
		// Every id below belongs to R.layout.home, the layout returned by initPageLayoutID.
		mDotList = (IndicationDotList) findViewById(R.id.welcome_indication);
		banner = (MyGallery) findViewById(R.id.home_banner);
		menu = (ImageView) findViewById(R.id.home_back);
		search = (ImageView) findViewById(R.id.home_enter);
		
		wishBg1 = (RoundedImageView) findViewById(R.id.home_wish_item1_bg_new);
		wishBg2 = (RoundedImageView) findViewById(R.id.home_wish_item2_bg_new);
		wishBg3 = (RoundedImageView) findViewById(R.id.home_wish_item3_bg_new);
		
		prom1 = (RoundedImageView) findViewById(R.id.home_prom_1);
		prom2 = (RoundedImageView) findViewById(R.id.home_prom_2);
		prom3 = (RoundedImageView) findViewById(R.id.home_prom_3);
		prom4 = (RoundedImageView) findViewById(R.id.home_prom_4);
		
		wishButton = (RelativeLayout) findViewById(R.id.home_hot_wish_all);
		promButton = (RelativeLayout) findViewById(R.id.home_hot_prom_all);
		
		//许愿标题
		wishTitle1 = (TextView) findViewById(R.id.home_wish_item1_left_top_title);
		wishTitle2 = (TextView) findViewById(R.id.home_wish_item2_left_top_title);
		wishTitle3 = (TextView) findViewById(R.id.home_wish_item3_left_top_title);
		
		//许愿时间
		time1 = (TextView) findViewById(R.id.home_wish_item1_left_top_time);
		time2 = (TextView) findViewById(R.id.home_wish_item2_left_top_time);
		time3 = (TextView) findViewById(R.id.home_wish_item3_left_top_time);
		
		//许愿头像
		head1 = (RoundedImageView) findViewById(R.id.home_wish_item1_left_bottom);
		head2 = (RoundedImageView) findViewById(R.id.home_wish_item2_left_bottom);
		head3 = (RoundedImageView) findViewById(R.id.home_wish_item3_left_bottom);
		
		//许愿人数
		number1 = (TextView) findViewById(R.id.home_wish_item1_left_top_people);
		number2 = (TextView) findViewById(R.id.home_wish_item2_left_top_people);
		number3 = (TextView) findViewById(R.id.home_wish_item3_left_top_people);
		
		//许愿人姓名
		userName1 = (TextView) findViewById(R.id.home_wish_item1_left_bottom_name);
		userName2 = (TextView) findViewById(R.id.home_wish_item2_left_bottom_name);
		userName3 = (TextView) findViewById(R.id.home_wish_item3_left_bottom_name);
		
		//许愿价格
		price1 = (TextView) findViewById(R.id.home_wish_item1_left_bottom_price);
		price2 = (TextView) findViewById(R.id.home_wish_item2_left_bottom_price);
		price3 = (TextView) findViewById(R.id.home_wish_item3_left_bottom_price);
		
	}
	
	@Override
	protected void initPageViewListener() {
		banner.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The gallery position is reduced modulo the list size, so positions past the end
				// wrap around. For example, with 3 banners, position 7 gives index 1. A non-empty
				// promotion_id opens that promotion; otherwise the banner's banner_url opens in
				// WebActivity.
				String index = bannerList.get(position%bannerList.size()).promotion_id;
				if(index != null && !"".equals(index)){
					Intent it = new Intent();
					it.setClass(HomeActivity.this, PromDetailsActivity.class);
					it.putExtra("merchant_id",index );
					startActivity(it);
				}else{
					Intent it = new Intent();
					it.setClass(HomeActivity.this, WebActivity.class);
					it.putExtra("url", bannerList.get(position%bannerList.size()).banner_url);
					startActivity(it);
				}
			}
		});
		//dot小圆点跟着图片轮播
		banner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				// Uses the same modulo as the click handler so the highlighted dot matches the
				// banner shown.
				mDotList.setIndex(position % bannerList.size());
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		//返回侧滑栏显示
		menu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Toggles the drawer. Before opening it, the drawer data is reloaded and the menu
				// redrawn so it reflects the current login state.
				if(side_drawer.isMenuShowing()){
					side_drawer.showContent();
				}else{
					dv.initData();
					side_drawer.invalidate();
					side_drawer.showMenu();
				}
			}
		});
		//第1个图片促销点击
		prom1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Without a reply, or with fewer than four promotions, a tap does nothing instead
				// of indexing past the list. Each of the four slots opens the promotion at its own
				// index.
				if (!hasProms()) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(HomeActivity.this, PromDetailsActivity.class);
				// The id is turned into a String under "merchant_id", the same extra key the
				// banner and scan paths use for PromDetailsActivity.
				intent.putExtra("merchant_id", parser.promList.get(0).prom_id+"");
				HomeActivity.this.startActivity(intent);
			}
		});
//		第2个图片促销点击
		prom2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (!hasProms()) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(HomeActivity.this, PromDetailsActivity.class);
				intent.putExtra("merchant_id", parser.promList.get(1).prom_id+"");
				HomeActivity.this.startActivity(intent);
			}
		});
//		第3个图片促销点击
		prom3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (!hasProms()) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(HomeActivity.this, PromDetailsActivity.class);
				intent.putExtra("merchant_id", parser.promList.get(2).prom_id+"");
				HomeActivity.this.startActivity(intent);
			}
		});
//		第4个图片促销点击
		prom4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (!hasProms()) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(HomeActivity.this, PromDetailsActivity.class);
				intent.putExtra("merchant_id", parser.promList.get(3).prom_id+"");
				HomeActivity.this.startActivity(intent);
			}
		});
//		第1个许愿点击
		wishBg1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The same guard as the promotion slots, but requiring three wishes. Each wish
				// slot opens the wish at its own index.
				if (!hasWishes()) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(HomeActivity.this, WishDetailsActivity.class);
				intent.putExtra("wish_id", parser.wishList.get(0).wish_id+"");
				HomeActivity.this.startActivity(intent);
			}
		});
//		第2个许愿点击
		wishBg2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (!hasWishes()) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(HomeActivity.this, WishDetailsActivity.class);
				intent.putExtra("wish_id", parser.wishList.get(1).wish_id+"");
				HomeActivity.this.startActivity(intent);
			}
		});
//		第3个许愿点击
		wishBg3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (!hasWishes()) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(HomeActivity.this, WishDetailsActivity.class);
				intent.putExtra("wish_id", parser.wishList.get(2).wish_id+"");
				HomeActivity.this.startActivity(intent);
			}
		});
//		促销的按钮
		promButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(HomeActivity.this, RecommendActivity.class);
				HomeActivity.this.startActivity(intent);
			}
		});
//		热门许愿的按钮
		wishButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(HomeActivity.this, HotActivity.class);
				HomeActivity.this.startActivity(intent);
			}
		});
		search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(HomeActivity.this, SearchActivity.class);
				HomeActivity.this.startActivity(intent);
			}
		});
	}
	
	@Override
	protected int initPageLayoutID() {
		return R.layout.home;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// The open listener makes onOpen refresh the drawer when the user swipes it open, not only
		// when the menu button is tapped.
		dv = new DrawerView(this);
		side_drawer = dv.initSlidingMenu();
		side_drawer.setOnOpenListener(this);
		timer = new Timer();
		// A TimerTask runs on the Timer's background thread, so it only posts a message and leaves
		// all view changes to timerHandler. This task first fires after 5 s and then every 5 s,
		// advancing the banner.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 0;						
				timerHandler.sendMessage(msg);
			}
		}, 5000, 5000);
		
		// With no delay, the push count is asked for right away and then every 10 s, on the same
		// timer thread as the banner task.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 1;						
				timerHandler.sendMessage(msg);
			}
		}, 0, 10000);
		
		// Requests the content that init later lays out.
		requestNetData(new HomeRequest(NetHeaderHelper.getInstance(), this));
	}
	/**
	 * A null parser leaves the screen as it is. Otherwise the parser is kept so the tap handlers
	 * index the same lists that were drawn. Each section fills only if it has enough entries; with
	 * two wishes, for example, the three wish slots keep their layout defaults.
	 */
	public void init(HomeParser parser){
		if(parser != null){
			this.parser = parser;
			bannerList = parser.list ;
			if(bannerList != null && bannerList.size() != 0){
				adapter = new BannerAdapter(this, bannerList);
				banner.setAdapter(adapter);
				mDotList.setCount(bannerList.size());
				// A single banner hides the dot row, since one dot carries no position.
				if(bannerList.size() == 1){
					mDotList.setVisibility(View.GONE);
				}else{
					mDotList.setVisibility(View.VISIBLE);
				}
			}
			if(hasWishes()){
				// Slot n shows wish n-1: gift picture, title, formatted creation time, giver
				// count, nick name, current amount and user picture, each image paired with its
				// own fallback drawable.
				inflateImageSj(parser.wishList.get(0).gift_pic, wishBg1, R.drawable.as);
				inflateImageSj(parser.wishList.get(1).gift_pic, wishBg2, R.drawable.as);
				inflateImageSj(parser.wishList.get(2).gift_pic, wishBg3, R.drawable.as);
				wishTitle1.setText(parser.wishList.get(0).title);
				wishTitle2.setText(parser.wishList.get(1).title);
				wishTitle3.setText(parser.wishList.get(2).title);
				time1.setText(Tools.formatToString(parser.wishList.get(0).created_at));
				time2.setText(Tools.formatToString(parser.wishList.get(1).created_at));
				time3.setText(Tools.formatToString(parser.wishList.get(2).created_at));
				number1.setText(parser.wishList.get(0).user_give_count+"");
				number2.setText(parser.wishList.get(1).user_give_count+"");
				number3.setText(parser.wishList.get(2).user_give_count+"");
				userName1.setText(parser.wishList.get(0).nick_name);
				userName2.setText(parser.wishList.get(1).nick_name);
				userName3.setText(parser.wishList.get(2).nick_name);
				// The amount is shown after a yuan sign, exactly as the server sent it.
				price1.setText("￥"+parser.wishList.get(0).current_amount);
				price2.setText("￥"+parser.wishList.get(1).current_amount);
				price3.setText("￥"+parser.wishList.get(2).current_amount);
				inflateImageSj(parser.wishList.get(0).user_pic, head1, R.drawable.head);
				inflateImageSj(parser.wishList.get(1).user_pic, head2, R.drawable.head);
				inflateImageSj(parser.wishList.get(2).user_pic, head3, R.drawable.head);
			}
			if(hasProms()){
				inflateImageSj(parser.promList.get(0).prom_pic, prom1, R.drawable.h_f);
				inflateImageSj(parser.promList.get(1).prom_pic, prom2, R.drawable.h_f);
				inflateImageSj(parser.promList.get(2).prom_pic, prom3, R.drawable.h_f);
				inflateImageSj(parser.promList.get(3).prom_pic, prom4, R.drawable.h_f);
			}
		}
	}

	/** Whether the home reply has the three wishes that the wish slots show. */
	private boolean hasWishes() {
		// Wishes after the third are never shown.
		return parser != null && parser.wishList != null && parser.wishList.size() >= 3;
	}

	/** Whether the home reply has the four promotions that the promotion slots show. */
	private boolean hasProms() {
		return parser != null && parser.promList != null && parser.promList.size() >= 4;
	}

	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// When the activity is brought back with a new intent, the drawer is reloaded and redrawn.
		if(side_drawer!=null||dv!=null){
			dv.initData();
			side_drawer.invalidate();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogPrinter.debugError("requestCode == " + requestCode);
		LogPrinter.debugError("resultCode == " + resultCode);
		//处理扫码返回的结果
		if(requestCode == 23 && resultCode == CaptureActivity.RESULT_SCAN){
			LogPrinter.debugError("data == " + (data == null));
			if(data != null){
				String scanResult = data.getStringExtra("result");
				LogPrinter.debugError("scanResult == " + scanResult);
				String str = null;
				try {
					// Takes the text after the first "data=", URL-decodes it as UTF-8 and
					// DES-decrypts it in ECB mode. For "x?data=abc", "abc" is decoded. A missing
					// "data=", a null result or a failed decryption throws, the exception is
					// caught, str stays null, and the not-our-code dialog is shown.
					str = DES.decrypt_by_ecb(URLDecoder.decode(scanResult.split("data=")[1],"UTF-8"),"YOUR_KEY");
				} catch (Exception e) {
					e.printStackTrace();
				}	
				LogPrinter.debugError("str == " + str);
				if(str != null && !"".equals(str)){
					// The plain text is read as colon-separated fields, with the type in the
					// second field and the id in the third. For example, "a:promotion:42" opens
					// PromDetailsActivity with merchant_id "42". "commodity" opens
					// ProductDetailsActivity with no extra, and any other type does nothing.
					String[] s = str.split(":");
					if(s.length > 2 && "promotion".equals(s[1])){
						Intent intent = new Intent();
						intent.setClass(HomeActivity.this, PromDetailsActivity.class);
						intent.putExtra("merchant_id", s[2]);
						startActivity(intent);
					}else if(s.length > 1 && "commodity".equals(s[1])){
						Intent intent = new Intent();
						intent.setClass(HomeActivity.this, ProductDetailsActivity.class);
						startActivity(intent);
					}
				}else{
					// Both dialog buttons only close the dialog.
					dialog = new MyDialogJoin(HomeActivity.this, R.style.login_out_dialog, new OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					},new OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					}, "你扫的不是好愿提供的二维码");
					dialog.show();
				}
			}
		}
		
	}
	
	@Override
	public void onOpen() {
		// Called through the open listener registered in process; it reloads the drawer each time
		// it opens.
		dv.initData();
		side_drawer.invalidate();
	}
	
	public void initPushCount(GetPushCountParser parser){
		// Only a positive count sets the badge and fetches the list. A zero count or a null parser
		// leaves the badge as it is.
		if(parser != null  && parser.pushCount > 0){
			setHomeNum(parser.pushCount);
			requestNetData(new GetPushListRequest(NetHeaderHelper.getInstance(), HomeActivity.this));
		}
	}
	
	public void initPushList(GetPushParser parser){
		if(parser != null){
			// The loop test checks the list for null on every pass. Each entry becomes one
			// notification keyed by its own id.
			for (int i = 0; parser.list != null && i < parser.list.size(); i++) {
				addNotice(HomeActivity.this, parser.list.get(i).title, parser.list.get(i).content, parser.list.get(i).source_id, parser.list.get(i).ntype, parser.list.get(i).id, parser.list.get(i).wish_id);
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	private void addNotice(Context con,String title ,String content ,String id,int type,int noticeId,String wish_id){
		nm = (NotificationManager) con.getSystemService(Context.NOTIFICATION_SERVICE);

		// Uses the deprecated constructor and fills it with a custom RemoteViews layout instead of
		// the standard look.
		Notification notification = new Notification(R.drawable.ic_launcher, content,System.currentTimeMillis());

		RemoteViews contentView = new RemoteViews(con.getPackageName(), R.layout.notifi);
		contentView.setImageViewResource(R.id.image, R.drawable.ic_launcher);
		contentView.setTextViewText(R.id.title, title);
		contentView.setTextViewText(R.id.text, content);
		//  通知栏显示当前时间
		SimpleDateFormat   sDateFormat   =   new  SimpleDateFormat("yyyy-MM-dd   hh:mm:ss");       
		String date = sDateFormat.format(new Date());    
		contentView.setTextViewText(R.id.time, date);
		notification.contentView = contentView;
		notification.flags |= Notification.FLAG_AUTO_CANCEL; //在通知栏上点击此通知后自动清除此通知
		// Type 3 opens the wish given by the source id. Type 5 opens WishOKActivity with the
		// source id as p2p_id plus wish_id. Any other type sets no tap target here.
		if(type==3){
			Intent intent = new Intent(con,WishDetailsActivity.class);
			intent.putExtra("wish_id", id);		
			// Using the current time as the request code keeps the PendingIntents of different
			// notifications apart, so FLAG_UPDATE_CURRENT does not overwrite one notification's
			// extras with another's.
			PendingIntent pi = PendingIntent.getActivity(con, (int)System.currentTimeMillis(),
			intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(con, title, content, pi);
		}else if(type==5){
			Intent intent = new Intent(con,WishOKActivity.class);
			intent.putExtra("p2p_id", id);	
			intent.putExtra("wish_id", wish_id);	
			PendingIntent pi = PendingIntent.getActivity(con, (int)System.currentTimeMillis(),
			intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(con, title, content, pi);
		}
		 // 通过通知管理器来发起通知。如果id不同，则每click，在statu那里增加一个提示
		nm.notify(noticeId, notification);
	}
	

}
