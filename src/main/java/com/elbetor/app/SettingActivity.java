/*
 * Settings screen: toggles a push flag kept in the "isOpen" preferences, shows the user's nickname
 * and the app's cache size, clears the cache, logs out, opens the about page, places a phone call
 * and checks for updates. The cache size flows from getpkginfo through PkgSizeObserver to
 * mHandler, which formats it with formatFileSize into the cache label; on API 26 and up it is
 * measured from the cache folder, below that through a reflective getPackageSizeInfo call. An
 * update check answers in init(CheckUpdateParser), which stores updateUrl and shows an optional or
 * forced dialog; confirming calls update(), which binds DownloadService, and conn then hands the
 * binder the URL, notification layout and icons and starts the download. onDestroy unbinds only
 * when no download is still running.
 */
package com.elbetor.app;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.library.BaseActivity;
import com.example.library.tools.DataCleanManager;
import com.example.library.tools.SDCardHelper;
import com.example.library.tools.MyDialogJoin;
import com.example.library.update.DownloadService;
import com.elbetor.app.myinterface.CheckUpdateInterface;
import com.elbetor.app.other.MyDialog;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.CheckUpdateParser;
import com.elbetor.app.request.CheckUpdateRequest;
import com.elbetor.app.request.NetHeaderHelper;
import com.elbetor.app.tools.Tools;

import java.lang.reflect.Method;

public class SettingActivity extends BaseActivity implements CheckUpdateInterface{

	private FrameLayout call; //联系我们
	private FrameLayout about; // 关于
	private FrameLayout check; //检查更新
	private FrameLayout loginOut;//退出登录
	private RelativeLayout clearCache;	//清除缓存
	
	private TextView cache;		//缓存
	
	private TextView name;
	
	private ImageView back; //返回
	
	private ImageView isPush;
	
	/**
	 * Mirrors the "isOpen" boolean in preferences; defaults to true on first run.
	 */
	private boolean isOpenPush;
	
	private SharedPreferences preferences;
	
    /**
     * Bundle key under which PkgSizeObserver passes stats to mHandler; the handler reads the same
     * literal key.
     */
    private static final String ATTR_PACKAGE_STATS = "PackageStats";

	private MyDialog myDialog;
	private MyDialogJoin seekDialog;
	/**
	 * 下载服务
	 */
	private DownloadService.DownloadBinder binder;

	/**
	 * Set by init before update() binds, and read in onServiceConnected, so it must be in place
	 * before binding.
	 */
	private String updateUrl;
	/**
	 * Runs only after bindService connects; everything the download needs is pushed into the
	 * binder here before start().
	 */
	private ServiceConnection conn = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder service) {
			binder = (DownloadService.DownloadBinder) service;
			binder.setActivity(SettingActivity.this);// 将当前Activity传给服务
			binder.setURL(updateUrl);
			binder.setNowOpen(true);
			// Downloaded files go to an "elbetor" folder under the SD card path.
			binder.setCacheFilePath(SDCardHelper.getInstance().getSDPath()
					+ "/elbetor/");
			binder.setNotificationLayout(R.layout.download_notification_layout);
			binder.setApkTextViewId(R.id.fileName);
			binder.setProgressBarId(R.id.Nprogress);
			binder.setRateTextViewId(R.id.rate);
			binder.setOnClikActivity(WelcomeActivity.class);
			binder.setIconId(R.drawable.ic_launcher);
			binder.setApkName(getString(R.string.app_name));
			binder.start();

		}

		public void onServiceDisconnected(ComponentName name) {
		}
	};
	


	@Override
	protected void initPageView() {
		name = (TextView) this.findViewById(R.id.setting_name);
		back = (ImageView) this.findViewById(R.id.setting_back);
		isPush = (ImageView) this.findViewById(R.id.setting_is_open_push);
		call = (FrameLayout) this.findViewById(R.id.setting_call);
		about =(FrameLayout) this.findViewById(R.id.setting_about);
		check = (FrameLayout) this.findViewById(R.id.setting_check);
		loginOut = (FrameLayout) this.findViewById(R.id.setting_login_out);
		clearCache = (RelativeLayout) this.findViewById(R.id.setting_clear);
		cache = (TextView) this.findViewById(R.id.setting_cache);
	}
	@Override
	protected void initPageViewListener() {
		isPush.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Flips the flag, swaps the icon (sz_05 on, sz_03 off, as in process) and saves at
				// once.
				if(isOpenPush) {
					isOpenPush = false;
					isPush.setBackgroundResource(R.drawable.sz_03);
				} else {
					isOpenPush =true;
					isPush.setBackgroundResource(R.drawable.sz_05);
				}
				preferences.edit().putBoolean("isOpen", isOpenPush).commit();
			}
		});
		
		check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The answer arrives in init(CheckUpdateParser).
				requestNetData(new CheckUpdateRequest(NetHeaderHelper.getInstance(), SettingActivity.this));
			}
		});
		
		about.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(SettingActivity.this, AboutAvtivity.class);
				startActivity(intent);	
			}
		});
		loginOut.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				myDialog = new MyDialog(SettingActivity.this, R.style.login_out_dialog, new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
						//清除账户信息
						UserInfo.clearUserInfo(SettingActivity.this);
						
						SharedPreferences preferences = getSharedPreferences("code", MODE_PRIVATE);
						preferences.edit().putString("code", "").commit();
						// clear() empties the whole "code" preferences file, including the key
						// written just above.
						preferences.edit().clear().commit();
						
						preferences.edit().commit();
						Intent intent = new Intent();
						intent.setClass(SettingActivity.this, HomeActivity.class);
						startActivity(intent);
						Toast.makeText(SettingActivity.this, "已退出登录", Toast.LENGTH_SHORT).show();
						myDialog.dismiss();
					}
					
				},
				new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
						myDialog.dismiss();
					}
					
				}, "确定要登出当前账户吗？");
				myDialog.show();
			}
		});
		
		clearCache.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
		
				myDialog = new MyDialog(SettingActivity.this, R.style.login_out_dialog, new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
						DataCleanManager.cleanInternalCache(SettingActivity.this);
						// Measures again so the label shows the size left after clearing.
						getpkginfo(getPackageName());
						myDialog.dismiss();
					}
					
				},
				new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
						myDialog.dismiss();
					}
					
				}, "确定清空缓存?");
				myDialog.show();
			}
		});
		
		
		back.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		call.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_CALL dials directly without the dialer's confirmation, which requires the
				// CALL_PHONE permission.
				Intent phoneIntent = new Intent("android.intent.action.CALL",
						Uri.parse("tel:" + "5550100199"));
				startActivity(phoneIntent);
			}
		});
	}
	@Override
	protected int initPageLayoutID() {
		return R.layout.setting;
	}
	@Override
	protected void process(Bundle savedInstanceState) {
		//读取出来的是上次保存的值，如果是初次，将获取默认值
		preferences = getSharedPreferences("isOpen",MODE_PRIVATE);
		isOpenPush = preferences.getBoolean("isOpen", true);
		
		if(isOpenPush) {
			isPush.setBackgroundResource(R.drawable.sz_05);
		}else {
			isPush.setBackgroundResource(R.drawable.sz_03);
		}
		name.setText(UserInfo.getSnsNickName(this));
		
		// Asynchronous: the label is filled later by mHandler.
		getpkginfo(getPackageName());
	}
	
	
	/**
	 * Reports the package's cache size to mHandler by one of two paths depending on the API level.
	 */
	public void getpkginfo(String pkg){  
	        PackageManager pm = getPackageManager();  
	        // Android 8+ no longer answers getPackageSizeInfo, so the cache is measured here
	        if (Build.VERSION.SDK_INT >= 26) {
	            // Only cacheSize is filled in; passing it to the same observer lets both paths
	            // share the handler.
	            PackageStats ps = new PackageStats(pkg);
	            ps.cacheSize = DataCleanManager.getFolderSize(getCacheDir());
	            new PkgSizeObserver().onGetStatsCompleted(ps, true);
	            return;
	        }
	        try {  
	            // 反射 参一:方法名称，参二:参数
	            Method method = pm.getClass().getMethod("getPackageSizeInfo",  
	                    String.class, IPackageStatsObserver.class);  
	            // Reached by reflection; any failure is swallowed and the label keeps its previous
	            // text.
	            method.invoke(pm, pkg,new PkgSizeObserver());   
	        } catch (Exception e) {  
	        }  
	    }  
	  

	  
	    /**
	     * On the reflective path the system calls back on a binder thread, so stats are posted to
	     * mHandler instead of touching views here.
	     */
	    class PkgSizeObserver extends IPackageStatsObserver.Stub{  
	        @Override  
	        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {  
	            // what 1 matches the handler's only case.
	            Message msg = mHandler.obtainMessage(1);  
	            Bundle data = new Bundle();  
	              
	            data.putParcelable(ATTR_PACKAGE_STATS, pStats);  
	            msg.setData(data);  
	            mHandler.sendMessage(msg);              
	        }  
	    }  
	  
	    /**
	     * Created without a Looper argument, so it runs on the thread that builds the activity,
	     * the main thread, where the label may be updated.
	     */
	    private Handler mHandler = new Handler(){  
	        public void handleMessage(android.os.Message msg) {  
	            switch (msg.what) {  
	            case 1:  
	                PackageStats newPs = msg.getData().getParcelable("PackageStats");
	                if(newPs!=null) {
	                	// Size is shown inside full-width parentheses.
	                	cache.setText("（" +formatFileSize(newPs.cacheSize)+"）");
	                }
	                break;  
	            }  
	              
	        };  
	          
	    };  
	    /**
	     * Picks the largest unit the size reaches, divides as float and keeps two decimals by
	     * cutting, not rounding; "000" is appended so two digits always follow the point. Example:
	     * 1536 gives "1.5", padded "1.5000", point at 1, substring(0, 3) is "1.50", so "1.50KB";
	     * 500 gives "500B".
	     */
	    public static String formatFileSize(long fileSize) {
	    	String  result = null;
	    	int sub_string = 0;
	    	if (fileSize >= 1073741824) {  
	    		// Position of the decimal point in the quotient, used to cut two places after it.
	    		sub_string = String.valueOf((float) fileSize / 1073741824).indexOf(".");  
	    		result = ((float) fileSize / 1073741824 + "000").substring(0, sub_string + 3) + "GB";  
	    	    } else if (fileSize >= 1048576) {  
	    		        sub_string = String.valueOf((float) fileSize / 1048576).indexOf(".");  
	    		        result = ((float) fileSize / 1048576 + "000").substring(0, sub_string + 3) + "MB";  
	    		    } else if (fileSize >= 1024) {  
	    		        sub_string = String.valueOf((float) fileSize / 1024).indexOf(".");  
	    		       result = ((float) fileSize / 1024 + "000").substring(0, sub_string + 3) + "KB";  
	    		    } else if (fileSize < 1024){  
	    		        result = Long.toString(fileSize) + "B";
	    		    }  
	    	return result;
	      }
	

	@Override
	public void init(CheckUpdateParser datas) {
		if(null == datas) return;
		// A positive result means the server version is newer than the installed one.
		if(Tools.compareVersion(datas.version, getString(R.string.version)) > 0) {
			updateUrl = datas.download_url;
			// is_forced "Y" selects the forced dialog (2); any other value gives the optional one
			// (1).
			int updateNum = "Y".equals(datas.is_forced) ? 2 : 1;
			switch (updateNum) {
			case 1:
				myDialog = new MyDialog(SettingActivity.this, R.style.login_out_dialog, 
						new View.OnClickListener(){
					@Override
					public void onClick(View arg0) {
						update();
						myDialog.dismiss();
					}
				}, 
				new View.OnClickListener(){
					public void onClick(View arg0) {
						myDialog.dismiss();
					}
				}, "发现新版本，是否现在更新？");
				// With back key swallowed and cancel disabled, the dialog closes only through its
				// buttons.
				myDialog.setOnKeyListener(keylistener);
				myDialog.setCancelable(false);
				myDialog.show();
				break;
			case 2:
				// 强制更新：只能升级
				seekDialog = new MyDialogJoin(SettingActivity.this, R.style.login_out_dialog,
						new View.OnClickListener(){
					@Override
					public void onClick(View arg0) {
						update();
						seekDialog.dismiss();
					}
				},
				new View.OnClickListener(){
					public void onClick(View arg0) {
						seekDialog.dismiss();
					}
				}, "发现新版本，请升级！");
				seekDialog.setOnKeyListener(keylistener);
				seekDialog.setCancelable(false);
				seekDialog.show();
				break;
				
			default:
				break;
			}
			
		} else {
			Toast.makeText(SettingActivity.this, "当前版本已是最新版本", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 更新
	 */
	private void update() {
		Intent intent_ = new Intent(SettingActivity.this, DownloadService.class);
		// bound records whether binding succeeded so onDestroy knows whether to unbind; the
		// broadcast goes out without waiting for the connection.
		bound = bindService(intent_, conn, BIND_AUTO_CREATE);
		Intent intent = new Intent();
		intent.setAction("runApk");
		sendBroadcast(intent);
	}
	
	private boolean bound;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The service cancels its download when its last client leaves, so a running download
		// keeps the connection.
		if (bound && (binder == null || binder.isCancelled() || binder.getProgress() >= 100)) {
			unbindService(conn);
		}
	}

	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface arg0, int keyCode,KeyEvent event) {
			// Consumes BACK events with repeat count 0 so the dialog ignores them; other keys fall
			// through.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				return true;
			} else {
				return false;
			}
		}
	};

}
