/*
 * Runs the launch screen. process registers the bottom-bar activities with ActivityManager and
 * loads provinces and cities from db_pc.db into DefaultVariable.pcList. One second later it posts
 * message 0 to mHandler, which sends a CheckUpdateRequest. init takes the parsed result and shows
 * an optional or a forced update dialog, or goes straight to selectTo. selectTo shows a three-page
 * gallery on the first launch, as recorded in the "isFirst" preferences, and otherwise opens
 * HomeActivity. update binds DownloadService, whose connection callback configures and starts the
 * download, and onDestroy decides whether to unbind.
 */
package com.elbetor.app;

import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.example.library.ActivityManager;
import com.example.library.BaseActivity;
import com.example.library.tools.LogPrinter;
import com.example.library.tools.MyDialogJoin;
import com.example.library.tools.SDCardHelper;
import com.example.library.update.DownloadService;
import com.elbetor.app.adapter.ImageAdapter;
import com.elbetor.app.bean.AddressBean;
import com.elbetor.app.bean.BannerBean;
import com.elbetor.app.myinterface.CheckUpdateInterface;
import com.elbetor.app.other.AssetsDatabaseManager;
import com.elbetor.app.other.IndicationDotList;
import com.elbetor.app.other.MyDialog;
import com.elbetor.app.other.MyGallery;
import com.elbetor.app.parser.CheckUpdateParser;
import com.elbetor.app.request.CheckUpdateRequest;
import com.elbetor.app.request.NetHeaderHelper;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity implements
		CheckUpdateInterface {
	private MyGallery gallery;
	private IndicationDotList mDotList;
	/**
	 * Cleared in onDestroy, so a check message that arrives after the activity is destroyed sends
	 * no request.
	 */
	private boolean isRun = true;
	private MyDialog myDialog;
	private MyDialogJoin seekDialog;

	/**
	 * A Handler built with no Looper argument uses the Looper of the creating thread, here the
	 * main thread. The Timer thread's message is therefore handled on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (isRun) {
				switch (msg.what) {
				case 0:
					// Passes this activity, which implements CheckUpdateInterface, to the request.
					requestNetData(new CheckUpdateRequest(NetHeaderHelper
							.getInstance(), WelcomeActivity.this));
					break;
				}
			}
		}
	};

	@Override
	protected void initPageView() {
		this.gallery = (MyGallery) this.findViewById(R.id.welcome_gallery);
		this.mDotList = (IndicationDotList) this
				.findViewById(R.id.welcome_indication);
	}

	@Override
	protected void initPageViewListener() {
		this.gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 2 is the third and last of the pages added in selectTo, so tapping the
				// final page ends the guide and closes this screen.
				if (position == 2) {
					Intent intent = new Intent();
					intent.setClass(WelcomeActivity.this, HomeActivity.class);
					startActivity(intent);
					WelcomeActivity.this.finish();
				}
			}
		});
		this.gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Keeps the dot indicator on the same page as the gallery; selectTo gives it one
				// dot per page.
				WelcomeActivity.this.mDotList.setIndex(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.welcome;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		ActivityManager.homeActivity = HomeActivity.class;
		ActivityManager.getActivityManager().setBottomActivities(
				HomeActivity.class);
		ActivityManager.getActivityManager().setBottomActivities(
				HotActivity.class);
		ActivityManager.getActivityManager().setBottomActivities(
				RecommendActivity.class);
		ActivityManager.getActivityManager().setBottomActivities(
				CaptureActivity.class);
		ActivityManager.getActivityManager().setBottomActivities(
				MineActivity.class);
		ActivityManager.getActivityManager().setBottomActivities(
				LaunchDesire1Activity.class);
		LogPrinter.debugError(
				"屏幕大小",
				mDisplayMetrics.widthPixels + "x" + mDisplayMetrics.heightPixels);
		// Runs synchronously before the timer is scheduled, so pcList is filled before the update
		// check can start.
		getProSet();
		// TimerTask.run executes on the Timer's own thread, which is why it only posts a message
		// instead of touching the request or views.
		Timer t = new Timer();
		t.schedule(new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 0;
				WelcomeActivity.this.mHandler.sendMessage(msg);
			}
		}, 1000);

	}

	/**
	 * Replaces pcList with a new list on every call. For each province row it queries citys with
	 * province_id equal to the province _id minus one, so province _id 5 reads cities with
	 * province_id 4. If an exception is thrown the loop stops, and pcList keeps the provinces
	 * added so far.
	 */
	public void getProSet() {
		AssetsDatabaseManager.initManager(getApplication());
		AssetsDatabaseManager manager = AssetsDatabaseManager.getManager();
		SQLiteDatabase db = manager.getDatabase("db_pc.db");

		DefaultVariable.pcList = new ArrayList<AddressBean>();

		String CHECK_DATA = "SELECT _id,name FROM provinces";
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(CHECK_DATA, null);
			while (cursor.moveToNext()) {
				AddressBean pb = new AddressBean();
				pb.id = cursor.getInt(0);
				pb.name = cursor.getString(1);
				String selectCitys = "SELECT city_num,name FROM citys where province_id="
						+ (pb.id - 1);
				Cursor cursorCitys = db.rawQuery(selectCitys, null);
				pb.cityList = new ArrayList<AddressBean>();
				while (cursorCitys.moveToNext()) {
					// split drops trailing empty parts, so a name with no inner dot, such as "abc"
					// or "abc.", gives one part and is kept. A name such as "ab.c" gives two parts
					// and is skipped.
					String[] str = cursorCitys.getString(1).split("\\.");
					if (str.length < 2) {
						AddressBean pbCity = new AddressBean();
						pbCity.id = cursorCitys.getInt(0);
						pbCity.name = str[0];
						pb.cityList.add(pbCity);
					}
				}
				cursorCitys.close();
				DefaultVariable.pcList.add(pb);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The province cursor and the database are closed after the catch, so they are released
		// whether or not the loop finished.
		if (cursor != null) {
			cursor.close();
		}
		if (db != null) {
			db.close();
		}
	}

	/**
	 * A null parser does nothing, so the screen stays on the welcome page. If Tools.compareVersion
	 * says the server version is greater than R.string.version, a dialog is chosen; otherwise
	 * selectTo continues the launch.
	 */
	@Override
	public void init(CheckUpdateParser parser) {
		if(parser!=null){
			if (Tools.compareVersion(parser.version, getString(R.string.version)) > 0) {
				this.updateUrl = parser.download_url;
				int type;
				// Only the exact string "Y" makes the update forced (type 2). Any other value,
				// including null, gives the optional dialog (type 1).
				if ("Y".equals(parser.is_forced)) {
					type = 2;
				} else {
					type = 1;
				}
				switch (type) {
				case 1:
					// Both buttons of the optional dialog call selectTo, so the launch continues
					// whether or not the user takes the update.
					this.myDialog = new MyDialog(this, R.style.login_out_dialog,
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									update();
									selectTo();
									myDialog.dismiss();
								}
							}, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									selectTo();
									myDialog.dismiss();
								}
							}, "发现新版本，是否现在更新？");
					// setCancelable(false) blocks the outside tap, and keylistener blocks the back
					// key, so only the buttons close the dialog.
					this.myDialog.setOnKeyListener(this.keylistener);
					this.myDialog.setCancelable(false);
					this.myDialog.show();
					break;
				case 2:
					// In the forced dialog neither button calls selectTo, so the app never moves
					// past the welcome screen from here.
					this.seekDialog = new MyDialogJoin(this,
							R.style.login_out_dialog, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// 开始更新
									update();
									WelcomeActivity.this.seekDialog.dismiss();
								}
							}, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									WelcomeActivity.this.seekDialog.dismiss();
								}
							}, "发现新版本，请升级！");
					this.seekDialog.setOnKeyListener(this.keylistener);
					this.seekDialog.setCancelable(false);
					this.seekDialog.show();
					break;
				}
			}else{
				selectTo();
			}
		}
	}

	/**
	 * Set in init before either dialog can call update; read in onServiceConnected.
	 */
	private String updateUrl;
	// Swallows the back key so the update dialogs cannot be dismissed with it
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Only the first back event, with repeat count zero, is consumed here.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0)
				return true;
			return false;
		}
	};

	private DownloadService.DownloadBinder binder;
	/**
	 * onServiceConnected sets every binder option before the final start call. It also keeps the
	 * binder so onDestroy can check its state.
	 */
	private ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			binder = (DownloadService.DownloadBinder) service;
			binder.setActivity(WelcomeActivity.this);
			binder.setURL(updateUrl);
			binder.setNowOpen(true);
			// Downloads are cached in an elbetor folder under the path from SDCardHelper.
			binder.setCacheFilePath(SDCardHelper.getInstance().getSDPath() + "/elbetor/");
			binder.setNotificationLayout(R.layout.download_notification_layout);
			binder.setApkTextViewId(R.id.fileName);
			binder.setProgressBarId(R.id.Nprogress);
			binder.setRateTextViewId(R.id.rate);
			binder.setOnClikActivity(WelcomeActivity.class);
			binder.setIconId(R.drawable.ic_launcher);
			binder.setApkName(getString(R.string.app_name));
			binder.start();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}
	};

	/**
	 * Stores bindService's result in bound for onDestroy. The runApk broadcast is sent right after
	 * the bind request, without waiting for the connection.
	 */
	private void update() {
		Intent intent = new Intent(this, DownloadService.class);
		bound = bindService(intent, conn, Service.BIND_AUTO_CREATE);
		Intent intent_ = new Intent();
		intent_.setAction("runApk");
		sendBroadcast(intent_);
	}

	private void selectTo() {
		// A missing key reads as "yes", so the first launch shows the guide. commit writes "no"
		// synchronously, so later launches go straight to HomeActivity.
		SharedPreferences preferences = getSharedPreferences("isFirst", MODE_PRIVATE);
		String str = preferences.getString("isFirst", "yes");
		if ("yes".equals(str)) {
			this.gallery.setVisibility(View.VISIBLE);
			ArrayList<BannerBean> list = new ArrayList<BannerBean>();
			BannerBean bb1 = new BannerBean();
			bb1.id = R.drawable.w1;
			BannerBean bb2 = new BannerBean();
			bb2.id = R.drawable.w2;
			BannerBean bb3 = new BannerBean();
			bb3.id = R.drawable.w3;
			list.add(bb1);
			list.add(bb2);
			list.add(bb3);
			this.gallery.setAdapter(new ImageAdapter(this, list));
			// The dot count matches the three guide pages.
			this.mDotList.setCount(list.size());
			preferences.edit().putString("isFirst", "no").commit();
		} else {
			this.gallery.setVisibility(View.GONE);
			Intent intent = new Intent();
			intent.setClass(this, HomeActivity.class);
			startActivity(intent);
			finish();
		}

	}

	private boolean bound;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.isRun = false;
		// The service cancels its download when its last client leaves, so a running download
		// keeps the connection.
		if (bound && (binder == null || binder.isCancelled() || binder.getProgress() >= 100)) {
			// Unbinds only if no binder has connected yet, the download was cancelled, or progress
			// has reached 100. At progress 40 the connection stays.
			unbindService(conn);
		}
	}

}
