/*
 * Lists wishes near the device. The location client gets one fix before any request is sent.
 * process either starts the client or, when Tools.isOPen returns false, asks the user to open the
 * location settings. The first network or GPS fix is stored in latitude and longitude, a
 * NearWishRequest is sent, and the client is stopped. init then appends the parsed results to list
 * and shows them. onRestart retries process when the user comes back from settings with location
 * on. onStop stops the client. The tab bar's scan and personal-centre tabs are wired in onCreate,
 * and scan results are decoded in onActivityResult.
 */
package com.elbetor.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.library.BaseActivity;
import com.example.library.InitApplication;
import com.example.library.tools.MyDialogJoin;
import com.example.library.tools.Tools;
import com.elbetor.app.adapter.NearWishAdapter;
import com.elbetor.app.bean.NearWishBean;
import com.elbetor.app.other.DES;
import com.elbetor.app.other.MyDialog;
import com.elbetor.app.other.TabBarHelper;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.NearWishParser;
import com.elbetor.app.request.NearWishRequest;
import com.elbetor.app.request.NetHeaderHelper;

import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * 周边愿望
 * */
public class NearWishActivity extends BaseActivity {
	private NearWishAdapter adapter;// 适配器
	private ImageView back;// 返回
	private ListView listView;// 数据容器
	private ArrayList<NearWishBean> list;// 数据源
	/**
	 * Set to 20 on every init call with a non-null parser.
	 */
	public int pageCount;// 页数
	private TextView empty;
	/**
	 * Counts responses handled with a non-empty list. 0 means the adapter has not been set up yet.
	 */
	public int pageCur;// 当前页
	private boolean isRefresh = true;// 设置刷新状态
	private LocationClient mLocationClient;// 定位
	/**
	 * latitude and longitude are public and are filled from the first usable fix before the
	 * request is built.
	 */
	public double latitude;// 纬度
	public double longitude;// 经度
	/**
	 * The mode initLocation passes to the client options.
	 */
	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
	/**
	 * Shown only when location is off. onRestart checks it to decide whether to retry process.
	 */
	private MyDialog dialog;// 弹出框提示用来打开GPS
	/**
	 * Kept apart from dialog so a scan message never replaces the location prompt that onRestart
	 * checks.
	 */
	private MyDialogJoin scanDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//二维码的监听
		barHelper.getTabViews().get(1004).getTabView().setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
				// Marks tab 1004 as current and shows its selected image before opening the
				// scanner under request code 23.
				InitApplication.LIGHTMODELID=1004;
				barHelper.getTabViews().get(1004).getTabView().setBackgroundResource(barHelper.getTabViews().get(1004).getSelectedImage());
				Intent intent=new Intent();
				intent.setClass(NearWishActivity.this, CaptureActivity.class);
				startActivityForResult(intent, 23);
			}
		});
		//个人中心的监听
		barHelper.getTabViews().get(1005).getTabView().setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
				// Tab 1005 is highlighted first. If the user is logged out, LoginActivity opens
				// and the tab returns to its normal image. If logged in, MineActivity opens.
				InitApplication.LIGHTMODELID=1005;
				barHelper.getTabViews().get(1005).getTabView().setBackgroundResource(barHelper.getTabViews().get(1005).getSelectedImage());
				if(!UserInfo.isLogin(NearWishActivity.this)){
					if (!UserInfo.isLogin(NearWishActivity.this)) {
						Intent intent = new Intent();
						intent.setClass(NearWishActivity.this, LoginActivity.class);
						startActivity(intent);
					}
					barHelper.getTabViews().get(1005).getTabView().setBackgroundResource(barHelper.getTabViews().get(1005).getNormalImage());
				}else{
					Intent intent=new Intent();
					intent.setClass(NearWishActivity.this, MineActivity.class);
					startActivity(intent);
				}
			}
		});
	}
	@Override
	protected void initPageView() {
		setTabBarHelper(new TabBarHelper(this));
		back = (ImageView) findViewById(R.id.near_wishback);
		listView = (ListView) findViewById(R.id.nearWishListview);
		empty = (TextView) findViewById(R.id.nearWishempty);
	}

	@Override
	protected void initPageViewListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent = new Intent();
				intent.setClass(NearWishActivity.this,
						WishDetailsActivity.class);
				// The id of the bean at position is sent as the "wish_id" string extra.
				intent.putExtra("wish_id", list.get(position).id + "");
				startActivity(intent);
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.near_wish;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if (Tools.isOPen(this)) {
			// The client is created only on this branch, so mLocationClient stays null while the
			// location-off dialog is up.
			mLocationClient = new LocationClient(this);
			mLocationClient
					.registerLocationListener(new BDLocationListener() {

						@Override
						public void onReceiveLocation(BDLocation location) {
							// Only network or GPS fixes are accepted. Other callbacks are ignored,
							// and the client keeps reporting at the interval set in initLocation.
							if (location != null
									&& (location.getLocType() == BDLocation.TypeNetWorkLocation
											|| location.getLocType() == BDLocation.TypeGpsLocation)) {
								latitude = location.getLatitude();
								longitude = location.getLongitude();

								// 刚进入应用搜索一次数据
								requestNetData(new NearWishRequest(
										NetHeaderHelper.getInstance(),
										NearWishActivity.this));
								// Stopping after the first accepted fix ends the once-per-second
								// updates, so one fix leads to one request.
								mLocationClient.stop();
							}
						}
					});
			// The options must be set before start so the first scan uses them.
			initLocation();
			mLocationClient.start();
		} else {
			dialog = new MyDialog(NearWishActivity.this,
					R.style.login_out_dialog, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setAction(
									android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							// NEW_TASK opens the system location settings screen. The user then
							// returns through onRestart.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						}
					}, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(NearWishActivity.this,
									HotActivity.class);
							startActivity(intent);
							// Declining sends the user to HotActivity and closes this page,
							// because the list cannot load without a location.
							finish();
						}
					}, "没有打开GPS定位，是否打开？");
			// Not cancelable, so the dialog closes only through one of its two buttons or
			// onRestart.
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	/**
	 * A null parser changes nothing. Returned items are appended. If the combined list is still
	 * empty, the empty view is shown and pageCur stays unchanged.
	 */
	public void init(NearWishParser parser) {
		if (parser != null) {
			this.pageCount = 20;
			/* 判断当前集合是否存在 */
			if (list == null) {
				list = new ArrayList<NearWishBean>();
			}
			/* 添加到当前集合 */
			if (parser.list != null && parser.list.size() != 0) {
				list.addAll(parser.list);
			}
			/* 刷新 */
			if (list == null || list.size() == 0) {
				empty.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				/* 判断第一次加载 */
				if (pageCur == 0) {
					empty.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					/* 设置适配器 */
					if (adapter == null) {
						adapter = new NearWishAdapter(this, list);
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				}
				/* 刷新 */
				else {
					// 判断当前数据是否为空
					if (adapter == null) {
						return;
					}
					adapter.notifyDataSetChanged();
					// Lets a later page load run. Nothing shown in this class clears the flag.
					this.isRefresh = true;
				}
				/* 递增一页 */
				pageCur++;
			}
		}
	}

	/**
	 * 设置LocationClient参数
	 * */
	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(tempMode);
		// Coordinates come in gcj02, and updates repeat every 1000 ms until stop is called. No
		// address lookup is requested.
		option.setCoorType("gcj02");
		option.setScanSpan(1000);
		option.setIsNeedAddress(false);
		mLocationClient.setLocOption(option);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Back from the location settings: once location is on, the page looks it up as it does
		// when it opens.
		if (mLocationClient == null && dialog != null && dialog.isShowing() && Tools.isOPen(this)) {
			dialog.dismiss();
			// process does not read its Bundle, so null is enough. With location now on, it
			// creates mLocationClient, and later restarts then skip this block.
			process(null);
		}
	}

	@Override
	protected void onStop() {
		// 未打开GPS时定位客户端不会被创建
		if (mLocationClient != null) {
			// Also ends the periodic updates when the page leaves the screen before a usable fix
			// has arrived.
			mLocationClient.stop();
		}
		super.onStop();
	}
	/**
	 * 处理二维码扫描结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 23:// 二维码扫描
			switch (resultCode) {
			case CaptureActivity.RESULT_SCAN:
				if (data != null) {// 拿到扫描信息
					Intent intent = null;
					String result = data.getStringExtra("result");
					String decode = null;
					try {
						// The text after the first "data=" is URL-decoded as UTF-8 and then
						// decrypted. A null result or a missing "data=" throws here and leaves
						// decode null.
						decode = URLDecoder.decode(result.split("data=")[1],"UTF-8");
						decode=DES.decrypt_by_ecb(decode, "YOUR_KEY");
					} catch (Exception e) {
						e.printStackTrace();
					}
					// A null or empty decode ends handling with nothing shown.
					if (decode == null || "".equals(decode)) {
						
					} else {
						String [] parts = decode.split(":");
						// The second colon-separated field chooses the page. Example:
						// "x:promotion:42" opens PromDetailsActivity with merchant_id "42", and
						// "x:commodity" opens ProductDetailsActivity with no extras.
						if(parts.length > 2 && "promotion".equals(parts[1])){
							intent=new Intent();
							intent.setClass(NearWishActivity.this, PromDetailsActivity.class);
							intent.putExtra("merchant_id",parts[2]);
							startActivity(intent);
						}else if(parts.length > 1 && "commodity".equals(parts[1])){
							intent=new Intent();
							intent.setClass(NearWishActivity.this, ProductDetailsActivity.class);
							startActivity(intent);
						}else{
							// Anything else shows a message that no matching merchant or activity
							// exists. Both buttons just dismiss it.
							scanDialog = new MyDialogJoin(
									NearWishActivity.this,
									R.style.login_out_dialog,
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											scanDialog.dismiss();
										}
									}, new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											scanDialog.dismiss();
										}
									}, "没有对应的商户或活动");
								scanDialog.show();
						}
					}
				}
				break;
			}
			break;
		}
	}
}
