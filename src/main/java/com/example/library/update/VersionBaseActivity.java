/*
 * Abstract activity that reads the download URL, message and optional save path from its launching
 * intent's extras, shows the message, and hands the download to DownloadService. Subclasses supply
 * the layout, views, notification layout, view IDs and icon through abstract methods, which are
 * called back while the binder is configured. A new instance starts unbound, so onCreate requests
 * a binding and sends a "runApk" broadcast. When the connection arrives, conn pushes the settings
 * into the binder, calls start() and begins polling progress every 200 ms on a background thread.
 * onDestroy unbinds if bound.
 */
package com.example.library.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.library.ActivityManager;
import com.example.library.R;

/**
 * [如果需要检测更新则继承此activity]
 */
 public  abstract class VersionBaseActivity extends Activity {
	//对应布局文件中进度显示文字
	 public  TextView num;
	 //对应布局文件中进度条
	 public  ProgressBar progress;
	 /**
	  * Must be non-null whenever the intent carries a non-empty vermsgString, because setText is
	  * called on it.
	  */
	 protected TextView vermsg;
	 private String vermsgString; 
	 //新版apk下载地址
	 private String url; 
	 //新版apk名字
	 private String apkName;
	 //系统默认文件路径
	  private String apkPath = ""+Environment.getExternalStorageDirectory();
	 	
	  /**
	   * Null until onServiceConnected assigns it; listenProgress depends on it.
	   */
	  private DownloadService.DownloadBinder binder;
	  private boolean binded;
	  /**
	   * Receives the polled progress value in arg1 on each tick of listenProgress.
	   */
	  private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				int progress = msg.arg1;
			}
		};
		
	@Override   	
		protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//全屏且不显示标题
		  requestWindowFeature(Window.FEATURE_NO_TITLE);  
		    //这里需要在setContentView前面(去掉标题必须在setContentView前)  
		    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN );  
		    boolean isToUpdateAPK=true;
		// Returning 0 skips setContentView; each abstract method here is called twice.
		if(initPageLayoutID()!=0){
			setContentView(initPageLayoutID());
		}
		Intent in = getIntent();
		if (in != null) {
			Bundle bundle = in.getExtras();			
			if (bundle != null) {
				url = bundle.getString("url");
				vermsgString = bundle.getString("vermsgString");
				// Without this extra, the external storage root chosen at field initialisation is
				// kept.
				if (bundle.getString("apkPath") != null) {
					apkPath = bundle.getString("apkPath");
				}
				if (url != null) {
					// Same rule as DownloadService: the part after the last '/'.
					apkName=url.substring(url.lastIndexOf("/") + 1, url.length());
				}
			}
		}
		// A null return leaves the field unchanged.
		if(setVermsg()!=null){
			vermsg=setVermsg();
		}
		if(setNum()!=null){
			num=setNum();
		}
		if(setProgress()!=null){
			progress=setProgress();
		}
		
		// The equals call is made on the literal, so a null vermsgString does not throw before the
		// null check.
		if (!"".equals(vermsgString)&&vermsgString!=null) {
			vermsg.setText(vermsgString);
		}
		if (!"".equals(url)&&url!=null) {
			if(isToUpdateAPK){
			// binded is false in a newly created instance, so the first pass takes the else branch
			// and the setup runs later in conn.
			if(binded){
				binder.setURL(url);
				//sd卡缓存路径
				binder.setCacheFilePath(apkPath);
				//需要下载后立即执行
				binder.setNowOpen(setIsNowOpen());
				//下载过程中显示的布局
				binder.setNotificationLayout(setNotificationLayout());
				//下载过程中显示的apk文件名路径ID
				binder.setApkTextViewId(setApkTextViewId());
				//下载过程中显示的进度条ID
				binder.setProgressBarId(setProgressBarId());
				//下载过程中数字文字显示ID
				binder.setRateTextViewId(setRateTextViewId());
				//下载过程中点击下载后开启此Activity
				binder.setOnClikActivity(setOnClikActivity());
				//标题栏上文 开始下载后提示信息的小图标
				binder.setIconId(setIconId());
				//开始下载bapk文件名
				binder.setApkName(apkName);
				binder.start();
				listenProgress();
		}else {		
			Intent intent = new Intent(VersionBaseActivity.this,DownloadService.class);
			// BIND_AUTO_CREATE creates the service if needed. The return value only says whether
			// the bind was requested; the binder arrives later in onServiceConnected.
			binded = bindService(intent, conn, Context.BIND_AUTO_CREATE);
			Intent intent_=new Intent();
			intent_.setAction("runApk");
			sendBroadcast(intent_);
			}
			}
		}
	}
	protected   abstract  String downLoadUrl();
	 //设置页面
	  protected   abstract int initPageLayoutID();
	  //设置显示进度的文字
		protected   abstract TextView setNum();
	    //设置显示进度的进度条
		protected   abstract ProgressBar setProgress();
	  //设置 显示版本更新消息
		protected   abstract  TextView setVermsg();
		
  //需要下载后立即执行
	protected  abstract boolean setIsNowOpen();
  //下载过程中显示的通知布局
	protected  abstract int setNotificationLayout();
  //下载过程中显示的apk文件名路径ID
	protected  abstract int setApkTextViewId();
	 //下载过程中显示的进度条ID
	protected  abstract int setProgressBarId();
  //下载过程中数字文字显示ID
	protected  abstract int setRateTextViewId();
  //下载过程中点击下载后开启此Activity
	protected  abstract Class<?> setOnClikActivity();
  //标题栏上文 开始下载后提示信息的小图标
	protected  abstract int setIconId();
	
	/**
	 * Back shows a confirmation dialog, and only OK leaves, via ActivityManager.exit() followed by
	 * finish(). Other keys go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		/* 如果Keycode为KEYCODE_BACK */
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			AlertDialog mSimpleAlertDialog = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.tip_title1))
					.setMessage(getString(R.string.loadingExit))
					.setPositiveButton(getString(R.string.OK),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int whichButton) {
									//按确定后退出应用程序
									ActivityManager.getActivityManager().exit();
									VersionBaseActivity.this.finish();
								}
							}).create();
			mSimpleAlertDialog.show();

			/* 这里同样复写了onKeyDown方法，让KEYCODE_BACK不起作用 */
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (binded) {
			unbindService(conn);
		}
	}
	/**
	 * Polls until the binder reports cancellation or progress above 100, or until it has sent a
	 * progress of exactly 100. For example, at 100 the message is sent and the loop breaks without
	 * sleeping.
	 */
	private void listenProgress() {
		new Thread() {
			public void run() {
				while (true) {
					if(binder.isCancelled()){break;};
					if(binder.getProgress()>100) break;
					int progress = binder.getProgress();				
					Message msg = handler.obtainMessage();
					msg.arg1 = progress;					
					handler.sendMessage(msg);
					if(progress==100) break;
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
	/**
	 * Runs on the main thread once bindService succeeds. It configures the binder before start(),
	 * because start() reads those settings immediately.
	 */
	private ServiceConnection conn = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder service) {
			binder = (DownloadService.DownloadBinder) service;
			// Recorded here too so that onDestroy unbinds.
			binded = true;
			binder.setURL(url);
			//需要下载后立即执行
			binder.setNowOpen(setIsNowOpen());
			//sd卡缓存路径
			binder.setCacheFilePath(apkPath);
			//下载过程中显示的通知布局
			binder.setNotificationLayout(setNotificationLayout());
			//下载过程中显示的apk文件名路径ID
			binder.setApkTextViewId(setApkTextViewId());
			//下载过程中显示的进度条ID
			binder.setProgressBarId(setProgressBarId());
			//下载过程中数字文字显示ID
			binder.setRateTextViewId(setRateTextViewId());
			//下载过程中点击下载后开启此Activity
			binder.setOnClikActivity(setOnClikActivity());
			//标题栏上文 开始下载后提示信息的小图标
			binder.setIconId(setIconId());
			//开始下载bapk文件名
			binder.setApkName(apkName);
			binder.start();
			listenProgress();
		}
		public void onServiceDisconnected(ComponentName name) {
		}
	};
}
