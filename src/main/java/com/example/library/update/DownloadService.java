/*
 * Bound service that downloads one file from a URL on a worker thread and shows progress in an
 * ongoing notification. The file goes to cacheFilePath on external storage when the card is
 * mounted with enough free space, otherwise to the activity's private files. Clients fill in
 * DownloadBinder's setters and then call start(). The worker thread shares length and totalLength
 * with the main-thread handler and posts UPDATE messages; the handler turns them into a percentage
 * and refreshes or replaces the notification. The cancelled flag stops the copy loop at the next
 * chunk and removes the notification; the static updateHandler opens the finished file on message
 * 22.
 */
package com.example.library.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.webkit.URLUtil;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.example.library.BaseActivity;
import com.example.library.R;
import com.example.library.tools.LogPrinter;
import com.example.library.tools.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 *  [后台下载服务]
 */
public class DownloadService extends Service {
	private BaseActivity activity;
	public static UpdateHandler updateHandler;
	private int apkTextId;
	private int notificationLayout;
	private Class activityClass;
	private boolean cancelled;
	private int iconId;
	private String apkName;
	private static final int UPDATE=0x7f;
	private TextView num;
	private ProgressBar pb;
	private boolean nowOpen;
	private String strURL;
	private String cacheFilePath;
	/**
	 * Bytes written so far, read back from the file size after each chunk.
	 */
	private long length;
	/**
	 * From getContentLength(), which is -1 when the server sends no length.
	 */
	private long totalLength;
	private int progress;
	/**
	 * Last percentage that was posted, so UPDATE is sent at most once per whole-percent increase.
	 */
	private int index;
	private  int progressBarId;
	private int rateTextViewId;
	/**
	 * The same id is used to create, update and cancel the notification, so each notify replaces
	 * the previous one.
	 */
	private static final int NOTIFY_ID = 0;
	private NotificationManager mNotificationManager;
	private Notification mNotification;
	private DownloadBinder binder = new DownloadBinder();
	File myTempFile;
	File myTempFile_;
	private String fileName;
	/**
	 * The setters write straight into service fields, so they must all be called before start().
	 * setUpNotification reads the activity, layout, icon and view IDs.
	 */
	public class DownloadBinder extends Binder {
		public void start() {
			// The notification is built before the download because the handler's UPDATE branch
			// writes into mNotification.
			progress = 0;
			setUpNotification();
			startDownload();
		}
		public void setActivity(BaseActivity activity) {
			DownloadService.this.activity = activity;
		}
		//获取url
		public void setURL(String url) {
			DownloadService.this.strURL= url;
		}
		//设置sd卡文件路径
		public void setCacheFilePath(String apkPath) {
			DownloadService.this.cacheFilePath = apkPath;
		}
		//设置下载apk名称
		public void setApkName(String apkName) {
			DownloadService.this.apkName = apkName;
		}
		//设置标题上图标ID
		public void setIconId(int iconId) {
			DownloadService.this.iconId = iconId;
		}
		
		/**
		 * Polled by VersionBaseActivity every 200 ms; it becomes 100 when the handler processes
		 * the final UPDATE.
		 */
		public int getProgress() {
			return DownloadService.this.progress;
		}
		//布局设置
		public void setNotificationLayout(int notificationLayout) {
			DownloadService.this.notificationLayout = notificationLayout;
		}
		//ApkTextViewId设置
		public void setApkTextViewId(int apkTextViewId) {
			DownloadService.this.apkTextId = apkTextViewId;
		}
		//ProgressBarId设置
		public void setProgressBarId(int progressBarId) {
			DownloadService.this.progressBarId = progressBarId;
		}
		//rateTextViewId设置
		public void setRateTextViewId(int rateTextViewId) {
			DownloadService.this.rateTextViewId = rateTextViewId;
		}
		//onClickActivity设置
		public void setOnClikActivity(Class<?> onClickActivity) {
			DownloadService.this.activityClass = onClickActivity;
		}
		
		
		public void cancel() {
			// Only sets the flag; the copy loop checks it after each 1024-byte read.
			DownloadService.this.cancelled = true;
		}
		//是否需要下载完成后就执行方法
		public void setNowOpen(boolean isNowOpen) {
			nowOpen = isNowOpen;	
		}
		public boolean isCancelled() {
			return DownloadService.this.cancelled;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Static, so each newly created service instance replaces the handler that other code
		// reaches.
		updateHandler =new UpdateHandler();
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}
	// 收到消息22时打开已下载的文件
	class UpdateHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 22:
				// Chooses the file by the current storage state, the same test downloadAPKFile
				// used to decide where to write.
				if(isExternalStorageState()){
					if (myTempFile!=null) {
						openFile(myTempFile);
					}
				}else{
					if (myTempFile_!=null) {
						openFile(myTempFile_);	
					}

				}
				break;
			default:
				break;
			}

		}	
	}
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A copy loop that is still running sees this at its next chunk and stops.
		cancelled = true;
	}

	// 创建通知
	private void setUpNotification() {
		// 通知栏图标
		int icon = iconId;
		// 通知栏显示所用到的提示文字
		CharSequence tickerText =getString( R.string.startLoading);

		// 通知时间
		long when = System.currentTimeMillis();
		// 创建一个Notification对象
		mNotification = new Notification(icon, tickerText, when);	
		// 定义一个Notification状态的显示方式为：正在运行，即一直执行直到应用程序取消
		mNotification.flags = Notification.FLAG_ONGOING_EVENT;
		// 设置通知信息
		RemoteViews contentView = new RemoteViews(activity
				.getPackageName(), notificationLayout);// notification为自己创建的资源文件
		// Puts the apk name into the view apkTextId inside the supplied notification layout.
		contentView.setTextViewText(apkTextId, apkName);

		mNotification.contentView = contentView;
		// Tapping the ongoing notification opens activityClass.
		Intent intent = new Intent(this, activityClass);// onClickActivity为自己创建的点击时跳转的Activity
		PendingIntent contentIntent = PendingIntent.getActivity(
				activity, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		mNotification.contentIntent = contentIntent;
		// 将此通知放到通知栏的"Ongoing"即"正在运行"组中
		mNotificationManager.notify(NOTIFY_ID, mNotification);

	}

	// 开始下载
	private void startDownload() {
		// Clears any earlier cancellation so that a new start() can run its loop.
		cancelled = false;
		// The download begins only when Tools.isAccessNetwork reports network access.
		if (Tools.isAccessNetwork(activity)) {
			download();
			if (cancelled) {
				handler.sendEmptyMessage(0);
			}
		}
	}

	//判断是否有sdcard用于于下载
	public  static boolean isExternalStorageState() { 
		boolean isExternalStorageState=false;
		String sdStatus = Environment.getExternalStorageState(); 
		// True only when the card is mounted and Tools.getSDSize() exceeds 5485760. Every other
		// state, including mounted with less space, returns false.
		if(sdStatus.equals(Environment.MEDIA_MOUNTED)){   //内存卡正常挂载
			if(Tools.getSDSize()>5485760L){
				isExternalStorageState=true;
			}		
		}else{
			isExternalStorageState=false;
		}

		return isExternalStorageState;
	}
	/**
	 * Created on the service's main thread, so the notification updates posted by the download
	 * thread run there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 取消通知
			case 0:
				mNotificationManager.cancel(NOTIFY_ID);
				break;
			case UPDATE:				
				// 更新通知栏中的下载进度
				int percent = (int) (length * 100 / totalLength);
				progress = percent;
				// Below 100 the bar and rate text are refreshed. At 100 the notification becomes
				// auto-cancel, and tapping it sends a "runApk" broadcast instead of opening an
				// activity.
				if (progress < 100) {
					mNotification.contentView.setTextViewText(rateTextViewId, percent
							+ "%");
					mNotification.contentView.setProgressBar(progressBarId, 100, percent,
							false);
				} else {
					// 当100%时将进度条换掉，点击通知时发送runApk广播
					mNotification.flags = Notification.FLAG_AUTO_CANCEL;
					mNotification.contentView = null;
					Intent intent = new Intent();
					intent.setAction("runApk");
					PendingIntent contentIntent = PendingIntent
							.getBroadcast(activity, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);

					mNotification.contentIntent = contentIntent;
					mNotification.setLatestEventInfo(activity,
							getString(R.string.loadingOk),"" + getString(R.string.loadingOk_), contentIntent);
					/* 表示更新完成 */
				}
				// Reposts under NOTIFY_ID so the existing notification is replaced, not
				// duplicated.
				mNotificationManager.notify(NOTIFY_ID, mNotification);
				break;
			}
		}
	};

	/** 下载方法 */
	public void download() {
		// A null or empty URL only logs an error; no thread is started.
		if (strURL != null && !strURL.equals("")) {
			// Takes the text after the last '/', for example "a/b/app.apk" gives "app.apk". With
			// no '/', lastIndexOf returns -1, so the whole URL is used.
			fileName = strURL.substring(strURL
					.lastIndexOf("/") + 1, strURL.length());
			new Thread(new Runnable() {
				public void run() {
					if(isExternalStorageState()){
						// Empties cacheFilePath before writing, but only on the external-storage
						// path.
						Tools.deleteAllFiles(cacheFilePath);
						/*删除前所有内容再下载*/
					}
					downloadAPKFile();
				}
			}).start();
		} else {
			LogPrinter.debugError(getString(R.string.loadingUrlNo));
		}
	}
	/** 下载APK文件 */
	public void downloadAPKFile() {
		// Non-http(s) URLs are not downloaded; the bound activity is finished instead.
		if (URLUtil.isNetworkUrl(strURL)) {
			try {
				URL url = new URL(strURL);
				URLConnection con = url.openConnection();
				con.setDoInput(true);
				con.connect();
				InputStream is = con.getInputStream();
				totalLength = con.getContentLength();				
				if (is == null) {
					throw new RuntimeException("stream is null");
				}
				if (isExternalStorageState()) {
					File path = new File(cacheFilePath);
					/*如果文件不存在就建上*/
					if(!path.exists()){	   
						path.mkdirs();
					} 	
					// cacheFilePath is joined to fileName with no separator, so it must end with
					// "/" for the file to land inside that directory.
					myTempFile = new File(cacheFilePath + fileName);
					//打开文件输出流
					FileOutputStream fos = new FileOutputStream(myTempFile);
					byte buf[] = new byte[1024];
					int numread = 0;
					do {
						numread = is.read(buf);
						if (numread <= 0 || cancelled){
							break;
						}						
						else {
							fos.write(buf, 0, numread);
							// Progress comes from the file size on disk, not from summing numread.
							length = myTempFile.length();   									
							// For example, 300000 of 1200000 bytes gives 25. With an unknown
							// length the value stays 0, so no UPDATE is posted during the loop.
							int i = totalLength > 0 ? (int) (length * 100 / totalLength) : 0;
							// i == 100 makes sure completion is posted even if 100 was already
							// recorded.
							if (index < i || i == 100) {
								index = i;
								handler.sendEmptyMessage(UPDATE);
							}
						}
					} while (totalLength <= 0 || length < totalLength);
					// Runs before openFile, so the final notification state is posted before the
					// file is opened.
					downloadEnded();

					if (nowOpen && !cancelled) {
						openFile(myTempFile);
					}
					fos.flush();
					fos.close();
					is.close();
				} else {
					// Fallback without a usable card: the file is written into the activity's
					// private files directory.
					FileOutputStream fos = activity.openFileOutput(fileName,
							MODE_PRIVATE);
					byte buf[] = new byte[1024];
					int numread = 0;
					do {
						numread = is.read(buf);
						if (numread <= 0 || cancelled)
							break;
						else {
							fos.write(buf, 0, numread);
							length = activity.getFileStreamPath(fileName).length();
							int i = totalLength > 0 ? (int) (length * 100 / totalLength) : 0;
							if (index < i || i == 100) {
								index = i;
								handler.sendEmptyMessage(UPDATE);
							}
						}
					} while (totalLength <= 0 || length < totalLength);
					downloadEnded();
					fos.flush();
					fos.close();
					is.close();
					// Points at the same file openFileOutput wrote, so message 22 and openFile can
					// reach it.
					myTempFile_ = new File(activity.getFilesDir() + "/"
							+ fileName);
					if (nowOpen && !cancelled) {
						openFile(myTempFile_);
					}
				}

			}catch (MalformedURLException e) {
				e.printStackTrace();
				downloadFailed();
			} catch (IOException e) {
				e.printStackTrace();
				downloadFailed();
			}
		} else {
			activity.finish();
		}
	}
	// 取消时撤下通知；不知道总长度时，下载完再按已下载的长度报告完成
	private void downloadEnded() {
		if (cancelled) {
			handler.sendEmptyMessage(0);
		} else if (totalLength <= 0 && length > 0) {
			totalLength = length;
			handler.sendEmptyMessage(UPDATE);
		}
	}

	// 下载失败：撤下正在下载的通知，并通过isCancelled告诉绑定的一方
	private void downloadFailed() {
		cancelled = true;
		handler.sendEmptyMessage(0);
	}

	// 根据文件类型的不同，获取到对应类型的Intent
	private void openFile(File f) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 设置intent的action属性
		intent.setAction(Intent.ACTION_VIEW);
		// 获取MimType属性
		String type = getMIMEType(f);
		// 将该文件、类型关联到属性上
		intent.setDataAndType(Uri.fromFile(f), type);
		activity.startActivity(intent);
		// 文件下载完后，就会调用相应的工具打开此文件。并结束该Activity
		activity.finish();

	}

	// 根据文件扩展名（不区分大小写）来返回不同的mimeType类型
	private String getMIMEType(File file) {
		String type = "";
		String fName = file.getName();
		String end = fName.substring(fName.lastIndexOf(".") + 1,
				fName.length()).toLowerCase();
		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
				|| end.equals("xmf") || end.equals("ogg")
				|| end.equals("wav")) {
			type = "audio";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
				|| end.equals("jpeg") || end.equals("bmp")) {
			type = "image";
		} else if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		} else {
			type = "*";
		}
		if (!end.equals("apk")) {
			type += "/*";
		}
		return type;
	}
}
