/*
 * Provides an abstract Activity base that builds the window, layout and views through four
 * abstract hooks, and adds shared behaviour for back-key exits, image loading, tab bar badges,
 * network requests and dialogs. onCreate fixes the order: window features, display metrics, the
 * image helpers, then initPageLayoutID, initPageView, initPageViewListener, process and finally
 * the tab bar, after which the instance is handed to the package's ActivityManager. Image loading
 * tries the memory cache, then (in all but one overload) a local file, then an ImageTask whose
 * result comes back through a Handler and is applied only if the view's tag still holds the same
 * URL. Static state (exitType, isActive and InitApplication.BackKeyCount) is shared by every
 * subclass, so an exit mode set on one page applies to all.
 */
package com.example.library;

import android.app.Activity;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.library.image.CacheManager;
import com.example.library.image.ImageFactory;
import com.example.library.image.ImageTask;
import com.example.library.image.ImageTaskExecutor;
import com.example.library.net.ConnectNetHelper;
import com.example.library.net.DataRequestTask;
import com.example.library.net.NetworkWrapperFactory;
import com.example.library.tabbar.TabBar;
import com.example.library.tabbar.TabBarHelperInterface;
import com.example.library.tabbar.TabBarInterface;
import com.example.library.tools.LogPrinter;
import com.example.library.tools.MyDialogJoin;
import com.example.library.tools.SDCardHelper;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Subclasses that change the title, fullscreen or home flags must do so before calling
 * super.onCreate, because onCreate reads each of them once.
 */
public abstract class BaseActivity extends Activity {
	

	private boolean isHomeActivity = false;
	/**
	 * Filled with the default display's metrics in onCreate; null until then.
	 */
	public DisplayMetrics mDisplayMetrics = null;
	private boolean isHaveTitle = true;
	private boolean isFullScreen = false;
	/**
	 * Holds the most recent progress dialog; the back key and onDestroy dismiss it.
	 */
	protected ProgressDialog mLoadingDialog = null;
	/**
	 * Must be set through setTabBarHelper before onCreate reaches initTableBar, for example inside
	 * process; while null, the tab bar and badge methods do nothing.
	 */
	protected TabBarHelperInterface barHelper = null;
	protected TabBarInterface tabBar;
	protected DataRequestTask mRequestTask = null;
	/**
	 * True from onCreate until onDestroy; the dialog methods return early when it is false.
	 */
	public boolean mIsActive = false;
	protected ConnectNetHelper connectNetHelper = null;
	protected AlertDialog mSimpleAlertDialog = null;
	
	/**
	 * Both helpers are created per instance in onCreate; an inflate call made before that throws a
	 * NullPointerException that the method catches and logs.
	 */
	protected ImageTaskExecutor mTaskExecutor = null;
	protected ImageFactory mImageFactory = null;
	
	/**
	 * Static, so setExitType on any page changes the back-key behaviour of all; 0 asks for
	 * confirmation, 1 needs two presses, and any other value makes the home page ignore the back
	 * key.
	 */
	private static int exitType = 0;
	
	/**
	 * Lets a caller transform a bitmap before it is shown; the custom overloads run it on cached,
	 * local and downloaded images.
	 */
	public interface Custom {
		public Bitmap perform(Bitmap bitmap);
	}
	
	/**
	 * Static flag raised in onStop when the app is no longer in the foreground; the next onResume
	 * clears it and resets the back-press count, so a press made before leaving the app does not
	 * count after returning.
	 */
	public static boolean isActive = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(!getIsHaveTitle()){
			// Window features must be requested before setContentView, which is why this runs
			// ahead of the layout hooks.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		
		if(getIsFullScreen()){
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		mIsActive = true;
		
		mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		
		mImageFactory = new ImageFactory();
		mTaskExecutor = new ImageTaskExecutor();
		
		// A layout ID of 0 skips setContentView, so a subclass returning 0 must supply its content
		// another way.
		if(initPageLayoutID() != 0)setContentView(initPageLayoutID());
		initPageView();
		
		// 事件的初始化设置
		initPageViewListener();
		// process runs after the views and listeners exist; a tab bar helper set here is picked up
		// by initTableBar just below.
		process(savedInstanceState);
		
		initTableBar();
		
		// Hands this instance to the package's ActivityManager; onDestroy removes it again and
		// onKeyDown asks it whether this is the bottom page.
		ActivityManager.getActivityManager().add(this);
		
		// isHomeActivity must already be set by the subclass at this point, otherwise homeActivity
		// keeps its previous value and the back key may not lead to the exit flow on this page.
		if(isHomeActivity){
			ActivityManager.homeActivity = this.getClass();
		}
		
		
	}
	protected abstract int initPageLayoutID();
	protected abstract void initPageView();
	protected abstract void initPageViewListener();
	protected abstract void process(Bundle savedInstanceState);
	/**
	 * 重写onStart
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so the analytics library sees each visible period.
		EasyTracker.getInstance(this).activityStart(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(tabBar != null){
			// Redraws the tab highlight on every resume, not only when the bar is first built.
			tabBar.onDrawBottomLightImage();
		}
		// Reads the stored count from preferences on every resume, so a setHomeNum call made on
		// another page shows up here when this page returns.
		displayHomeInfo(getHomeNum());
		if(isActive){
			isActive = false;
			InitApplication.BackKeyCount = 0;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
		// A stop caused by moving to another page of the app leaves the app in the foreground and
		// the flag untouched; only leaving the app raises it.
		if(!isAppOnForeground()){
			isActive = true;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();	
		// Callbacks that arrive after this show no more dialogs on the destroyed window.
		mIsActive = false;
		// Dismisses a progress dialog still attached to this window before the instance is
		// removed.
		dismissLoadingDialog();
		
		ActivityManager.getActivityManager().removeActivity(this);
	}
	public void setIsHaveTitle(boolean isHaveTitle){
		this.isHaveTitle = isHaveTitle;
	}
	public boolean getIsHaveTitle(){
		return isHaveTitle;
	}
	public void setIsFullScreen(boolean isFullScreen){
		this.isFullScreen = isFullScreen;
	}
	public boolean getIsFullScreen(){
		return isFullScreen;
	}
	/**
	 * 设置当前Activity是否是首页
	 * @param isHome true:当前Activity是首页，false:当前Activity不是首页
	 */
	public void setisHomeActivity(boolean isHome)
	{
		isHomeActivity = isHome;
	}
	/**
	 * 检查当前Activity是否是首页
	 * @return true:当前Activity是首页，false:当前Activity不是首页
	 */
	public boolean getIsHomeActivity()
	{
		return isHomeActivity;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		ActivityManager mActivityManager = ActivityManager.getActivityManager();
		// Only the first down event of the back key is handled, so holding the key does not repeat
		// the action; every other key, and every handled case except one, returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) 
		{
			// A showing progress dialog absorbs the back press: it is dismissed and the page
			// stays.
			if(mLoadingDialog != null && mLoadingDialog.isShowing())
			{
				dismissLoadingDialog();
			}
			else
			{
				// Compared by class, so any instance of the home page's class counts as the home
				// page.
				if(this.getClass() != ActivityManager.homeActivity)
				{
					if(!mActivityManager.isBottomActivity(this))
					{
						// For a page that is not at the bottom, the slide animation is set and the
						// framework's default back handling runs.
						overridePendingTransition(R.anim.push_up_out, R.anim.push_up_in);
						return super.onKeyDown(keyCode, keyEvent);
					}
					else
					{
						// A non-home page at the bottom is not closed here; the press goes to
						// backIndex instead.
						mActivityManager.backIndex(this);
					}
				}
				else
				{
					// On the home page the back key leads to the exit flow chosen by exitType.
					showExit();
				}
			}
		}
		return false;
	}
	
	private void showExit(){
		// Example with exitType 1: the first press raises BackKeyCount from 0 to 1 and shows the
		// toast; a second press within 10 seconds makes it 2 and opens the launcher, while after
		// 10 seconds MyTask has reset it to 0 and the cycle starts over.
		switch(exitType){
		case 0:// 退出提示框
			new AlertDialog.Builder(this)
			.setTitle(getString(R.string.tip_title1))
			.setMessage(getString(R.string.enter_exit))
			.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Calls exit on the shared ActivityManager, then finishes this page as well.
					ActivityManager.getActivityManager().exit();
					finish();
				}
			})
			.setNegativeButton(getString(R.string.Cancel) , new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			})
			.show();
			break;
		case 1:// 连续按两次退回键
			InitApplication.BackKeyCount++;
			if(InitApplication.BackKeyCount >=2) {
				// Sends the user to the launcher without finishing any page; BackKeyCount is reset
				// later by MyTask or by the next return from the background.
				Intent i=new Intent(Intent.ACTION_MAIN);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.addCategory(Intent.CATEGORY_HOME);
				startActivity(i);
			}else{
				Toast.makeText(BaseActivity.this,getString(R.string.duoble_exit),Toast.LENGTH_SHORT).show();
				// A Timer starts its own thread anyway, so this extra thread only creates and
				// schedules it; each first press schedules another reset.
				new Thread(new Runnable() {
					@Override
					public void run() {
						Timer timer = new Timer();
						timer.schedule(new MyTask(timer), 10000);
					}
				}).start();
				
			}
			break;
		}
		
	}
	/**
	 * Runs on the Timer's thread, resets the shared back-press count and ends that thread.
	 */
	class MyTask extends TimerTask {
		private Timer timer;
		MyTask(Timer timer) {
			this.timer = timer;
		}
		public void run() {
			InitApplication.BackKeyCount = 0;
			timer.cancel();
		}
	}
	
	/**
	 * 加载背景图片，缓存中有图片则直接加载；否则进行异步加载
	 * @param imgUrl									图片的连接地址
	 * @param view										需要加载背景图片的控件；如果是对图片进行操作请使用{@link #inflateImageSj(String, ImageView, int)}
	 * @param error_bg_Id								加载失败图片的ID
	 * @param custom									图片处理类
	 */
	public void inflateImage(final String imgUrl, final View view, 
			final int error_bg_Id, final Custom custom) {
		try {
			if(imgUrl != null){	
				// The tag records which URL the view is waiting for; a later call with another URL
				// overwrites it, and the handler then drops the stale result.
				view.setTag(imgUrl);
				// On a memory cache hit the image is shown at once through custom, with no task
				// queued.
				Bitmap bmp = mImageFactory.getCachedImage(imgUrl);
				if(bmp != null){
					bmp = custom.perform(bmp);
					view.setBackgroundDrawable(new BitmapDrawable(bmp));
				}else{
					// The Handler below is a field of this task, so it is created while the task
					// is constructed on the calling thread and handleMessage runs on that thread's
					// Looper; execute only stores bmp and posts an empty message.
					ImageTask task = new ImageTask(imgUrl) {
						Bitmap bmp = null;
						@Override
						public void execute() {
							// Unlike the overloads with a local-file step, this one queues the
							// download straight after a cache miss and always saves under the SD
							// card path.
							bmp = mImageFactory.getAsynchronousImage(imgUrl, true, SDCardHelper.getInstance().getSDPath());
							bmp = custom.perform(bmp);

							inflateHandler.sendMessage(new Message());
						}
						
						Handler inflateHandler = new Handler(){
							@Override
							public void handleMessage(Message msg) {
								// 控件仍对应该地址时才设置图片
								if(view != null && imgUrl.equals(view.getTag())){
									// On failure the error resource is decoded and also passed
									// through custom, so the placeholder is processed the same way
									// as a real image.
									if(bmp == null){
										bmp  =BitmapFactory.decodeResource(getResources(), error_bg_Id);
										bmp = custom.perform(bmp);
									}
									
									view.setBackgroundDrawable(new BitmapDrawable(bmp));
								}
							}
						};
					};
					// Only queued here; when it runs depends on ImageTaskExecutor.
					mTaskExecutor.addNewTask(task);
				}
			}
		} catch (Exception e) {
			// Any exception, including one from a null view, is logged and swallowed, leaving the
			// view unchanged.
			LogPrinter.debugError("Error --> BaseActivity.inflateImage(): e = " + e.toString());
		}
	}
	

	
	/**
	 * 加载背景图片，如果本地图片则在本地进行加载，不进行异步加载；如果不是本地图片则会进行网络加载
	 * @param imgUrl									图片的连接地址
	 * @param view										需要加载背景图片的控件；如果是对图片进行操作请使用{@link #inflateImageSj(String, ImageView, int)}
	 * @param error_bg_Id								加载失败图片的ID
	 * @param isSaveImage								图片是否保存到本地
	 * @param saveImagePath								保存图片路径
	 * @param custom									图片处理类
	 */
	public void inflateImage(final String imgUrl, final View view, 
			final int error_bg_Id,final boolean isSaveImage,final String saveImagePath, final Custom custom) {
		try {
			if(imgUrl != null){	
				view.setTag(imgUrl);
				Bitmap bmp = mImageFactory.getCachedImage(imgUrl);
				if(bmp != null){
					// The direct paths set any view's background; the download path sets it only
					// on an ImageView.
					bmp = custom.perform(bmp);
					view.setBackgroundDrawable(new BitmapDrawable(bmp));
				}else{
					// Lookup order is memory cache, then the local file under saveImagePath, then
					// the network. Only the network path is asynchronous.
					final CacheManager mCacheManager = new CacheManager(InitApplication.taskCount);
					// A new CacheManager is built per call with the shared taskCount and used only
					// for this synchronous file lookup.
					Bitmap bmp1 = mCacheManager.loadLocalImage(imgUrl,saveImagePath);
					if(bmp1 == null)
					{
						ImageTask task = new ImageTask(imgUrl) {
							Bitmap bmp = null;
							@Override
							public void execute() {
								// The same saveImagePath is given to the local lookup above and to
								// this download; isSaveImage decides whether the download is
								// stored.
								bmp = mImageFactory.getAsynchronousImage(imgUrl, isSaveImage,saveImagePath);
								bmp = custom.perform(bmp);
								inflateHandler.sendMessage(new Message());
							}
							
							Handler inflateHandler = new Handler(){
								@Override
								public void handleMessage(Message msg) {
									// Besides the tag check, the result is applied only to an
									// ImageView; any other view keeps its old background.
									if(view != null && view instanceof ImageView && imgUrl.equals(view.getTag())){
										// Here the error image is shown as is, without custom.
										if(bmp == null){
											bmp  =BitmapFactory.decodeResource(getResources(), error_bg_Id);
										}
										
										((ImageView) view).setBackgroundDrawable(new BitmapDrawable(bmp));
									}
								}
							};
						};
						mTaskExecutor.addNewTask(task);
					}else{
						// A local file hit is processed and shown synchronously on the calling
						// thread.
						bmp1 = custom.perform(bmp1);
						view.setBackgroundDrawable(new BitmapDrawable(bmp1));
					}
				}
			}
		} catch (Exception e) {
			LogPrinter.debugError("Error --> BaseActivity.inflateImage(): e = " + e.toString());
		}
	}
	
	/**
	 * 加载背景图片，如果本地图片则在本地进行加载，不进行异步加载；如果不是本地图片则会进行网络加载
	 * @param imgUrl									图片的连接地址
	 * @param view										需要加载背景图片的控件；如果是对图片进行操作请使用{@link #inflateImageSj(String, ImageView, int)}
	 * @param error_bg_Id								加载失败图片的ID
	 */
	public void inflateImage(final String imgUrl, final View view, final int error_bg_Id) {
		try {
			if(imgUrl != null){	
				view.setTag(imgUrl);
				Bitmap bmp = mImageFactory.getCachedImage(imgUrl);
				if(bmp != null){
					view.setBackgroundDrawable(new BitmapDrawable(bmp));
				}else{  		
					// Same three-step lookup as the overload with a save path, but fixed to the SD
					// card path from SDCardHelper and with downloads always saved.
					final CacheManager mCacheManager = new CacheManager(InitApplication.taskCount);
					Bitmap bmp1 = mCacheManager.loadLocalImage(imgUrl,SDCardHelper.getInstance().getSDPath());
					if(bmp1 == null)
					{
						ImageTask task = new ImageTask(imgUrl) {
							Bitmap bmp = null;
							@Override
							public void execute() {
								bmp = mImageFactory.getAsynchronousImage(imgUrl, true, SDCardHelper.getInstance().getSDPath());
								inflateHandler.sendMessage(new Message());
							}
							
							Handler inflateHandler = new Handler(){
								@Override
								public void handleMessage(Message msg) {
									// As in the other overloads, a view that is not an ImageView
									// never receives the downloaded or error image.
									if(view != null && view instanceof ImageView && imgUrl.equals(view.getTag())){
										if(bmp == null){
											bmp  =BitmapFactory.decodeResource(getResources(), error_bg_Id);
										}
										
										((ImageView) view).setBackgroundDrawable(new BitmapDrawable(bmp));
									}
								}
							};
						};
						mTaskExecutor.addNewTask(task);
					}else{
						view.setBackgroundDrawable(new BitmapDrawable(bmp1));
					}
				}
			}
		} catch (Exception e) {
			LogPrinter.debugError("Error --> BaseActivity.inflateImage(): e = " + e.toString());
		}
	}
	
	/**
	 * 加载ImageView控件的图片，如果本地图片则在本地进行加载，不进行异步加载；如果不是本地图片则会进行网络加载
	 * @param imgUrl									加载的图片地址
	 * @param view										需要加载的控件
	 * @param error_bg_Id								加载失败图片的ID
	 */
	public void inflateImageSj(final String imgUrl, final ImageView view, final int error_bg_Id) {
		try {
			if(imgUrl != null){	
				// Sets the image content rather than the background, and makes the view visible
				// whenever an image is applied.
				view.setTag(imgUrl);
				Bitmap bmp = mImageFactory.getCachedImage(imgUrl);
				if(bmp != null){
					view.setVisibility(View.VISIBLE);
					view.setImageBitmap(bmp);
				}else{  		
					final CacheManager mCacheManager = new CacheManager(InitApplication.taskCount);
					Bitmap bmp1 = mCacheManager.loadLocalImage(imgUrl,SDCardHelper.getInstance().getSDPath());
					if(bmp1 == null)
					{
						ImageTask task = new ImageTask(imgUrl) {
							Bitmap bmp = null;
							@Override
							public void execute() {
								bmp = mImageFactory.getAsynchronousImage(imgUrl, true, SDCardHelper.getInstance().getSDPath());
								inflateHandler.sendMessage(new Message());
							}
							
							Handler inflateHandler = new Handler(){
								@Override
								public void handleMessage(Message msg) {
									// view is typed as ImageView, so only the tag check remains; a
									// stale tag still drops the result.
									if(imgUrl.equals(view.getTag())){
										if(bmp == null){
											// A failed download shows the error resource as the
											// image and still makes the view visible.
											bmp  =BitmapFactory.decodeResource(getResources(), error_bg_Id);
										}
										
										view.setVisibility(View.VISIBLE);
										view.setImageBitmap(bmp);
									}
								}
							};
						};
						mTaskExecutor.addNewTask(task);
					}else{
						view.setVisibility(View.VISIBLE);
						view.setImageBitmap(bmp1);
					}
				}
			}
		} catch (Exception e) {
			LogPrinter.debugError("Error --> BaseActivity.inflateImage(): e = " + e.toString());
		}
	}
	
	/**
	 * 加载背景图片，如果本地图片则在本地进行加载，不进行异步加载；如果不是本地图片则会进行网络加载
	 * @param imgUrl									图片的连接地址
	 * @param view										需要加载背景图片的控件；如果是对图片进行操作请使用{@link #inflateImageSj(String, ImageView, int)}
	 * @param error_bg_Id								加载失败图片的ID
	 * @param isSaveImage								图片是否保存到本地
	 * @param saveImagePath								保存图片路径
	 */
	public void inflateImage(final String imgUrl, final View view, 
			final int error_bg_Id,final boolean isSaveImage,final String saveImagePath) {
		try {
			if(imgUrl != null){	
				view.setTag(imgUrl);
				Bitmap bmp = mImageFactory.getCachedImage(imgUrl);
				if(bmp != null){
					view.setBackgroundDrawable(new BitmapDrawable(bmp));
				}else{
					// Works like the custom overload with a save path, minus the transform.
					final CacheManager mCacheManager = new CacheManager(InitApplication.taskCount);
					Bitmap bmp1 = mCacheManager.loadLocalImage(imgUrl,saveImagePath);
					if(bmp1 == null)
					{
						ImageTask task = new ImageTask(imgUrl) {
							Bitmap bmp = null;
							@Override
							public void execute() {
								bmp = mImageFactory.getAsynchronousImage(imgUrl, isSaveImage, saveImagePath);
								inflateHandler.sendMessage(new Message());
							}
							
							Handler inflateHandler = new Handler(){
								@Override
								public void handleMessage(Message msg) {
									if(view != null && view instanceof ImageView && imgUrl.equals(view.getTag())){
										if(bmp == null){
											bmp  =BitmapFactory.decodeResource(getResources(), error_bg_Id);
										}
										
										((ImageView) view).setBackgroundDrawable(new BitmapDrawable(bmp));
									}
								}
							};
						};
						mTaskExecutor.addNewTask(task);
					}else{
						view.setBackgroundDrawable(new BitmapDrawable(bmp1));
					}
				}
			}
		} catch (Exception e) {
			LogPrinter.debugError("Error --> BaseActivity.inflateImage(): e = " + e.toString());
		}
	}
	
	/**
	 * 关闭进度条
	 */
	public void dismissLoadingDialog(){
		// Does nothing before the first dialog is created.
		if(mLoadingDialog != null)mLoadingDialog.dismiss();
	}
	/**
	 * 初始化底部导航栏
	 */
	public void initTableBar(){
		// Runs once from onCreate; a helper whose getTabViews returns null only causes a log line,
		// leaving tabBar null.
		if(barHelper != null){
			if(barHelper.getTabViews() == null){
				LogPrinter.debugError("如果没底部导航tabbar栏请先配置hastTabBar变量为false，如果有底部导航栏请先设置底部导航view，调用方法getTabBarViews()");
			}else{
				tabBar = new TabBar(this, barHelper.getTabViews());
				tabBar.setOnClickListeners();
				tabBar.onDrawBottomLightImage();
			}
		}
	}
	/**
	 * 显示导航首页的角标数
	 * @param number		要显示的数量
	 */
	public void drawHomeInfoNum(int number){
		if(barHelper != null){
			// Needs the built tab bar plus both the badge view and its backgrounds; otherwise
			// nothing is drawn and only a log line is written.
			if(tabBar != null && barHelper.initHomeInfoNumView() != null && barHelper.initHomeInfoNumBgs() != null){
				tabBar.drawHomeInfoNum(barHelper.initHomeInfoNumBgs(), barHelper.initHomeInfoNumView(), number);
			}else{
				LogPrinter.debugError("请初始化首页数量背景图片以及显示首页数量控件");
			}
		}
	}
	/**
	 * 设置底部通知小红点的显示
	 * @param number 购物车的数量
	 */
	public void displayHomeInfo(int number){
		if(barHelper != null){
			// Example: a stored count of 3 with a built tab bar shows the badge view; a count of
			// 0, or no tab bar, hides it.
			if(tabBar != null && barHelper.initHomeInfoNumView() != null && number != 0){
				barHelper.initHomeInfoNumView().setVisibility(View.VISIBLE);
			}else{
				if(barHelper.initHomeInfoNumView() != null){
					barHelper.initHomeInfoNumView().setVisibility(View.GONE);
					LogPrinter.debugError("请初始化首页数量背景图片以及显示首页数量控件????????????????????????");
				}
			}
		}
	}
	
	/**
	 * 进行网络申请
	 * @param helper			网络加载帮助类
	 */
	public void requestNetData(ConnectNetHelper helper){
		if(helper == null){
			LogPrinter.debugError("没有通讯辅助类");
		}else{
			// Stored before the task starts so getConnectNetHelper returns the helper of the
			// latest request.
			connectNetHelper = helper;
			mRequestTask = new DataRequestTask(this, helper);
			// Arguments reach the task in this order: the Apache network type as a Byte, then the
			// helper's parameters, parser and server URL; each call creates a new task and
			// overwrites mRequestTask.
			mRequestTask.execute(Byte.valueOf(NetworkWrapperFactory.API_TYPE_APACHE), connectNetHelper.initParameter(),
					connectNetHelper.initParser(), connectNetHelper.initServerUrl()); 
		}
	}
	public ConnectNetHelper getConnectNetHelper(){
		return connectNetHelper;
	}
	
	public void setTabBarHelper(TabBarHelperInterface helper){
		barHelper = helper;
	}
	/**
	 * 显示进度条
	 * @param msg			进度条显示的文本内容
	 */
	public void showLoadingDialog(String msg){
		LogPrinter.debugError("showLoadingDialog  mIsActive = " + mIsActive);
		if(!mIsActive)return;
		// While a dialog is already showing, a second call keeps it along with its old message.
		if(mLoadingDialog == null || !mLoadingDialog.isShowing()){
			mLoadingDialog = new ProgressDialog(this);
			mLoadingDialog.setMessage(msg);
			// This overload cannot be cancelled by touching outside; the title overload keeps the
			// default.
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.show();
		}
			
	}
	/**
	 * 显示进度条
	 * @param title			进度条显示的标题
	 * @param msg			进度条显示的文本内容
	 */
	public void showLoadingDialog(String title,String msg){
		LogPrinter.debugError("showLoadingDialog  mIsActive = " + mIsActive);
		if(!mIsActive)return;
		if(mLoadingDialog == null || !mLoadingDialog.isShowing()){
			mLoadingDialog = new ProgressDialog(this);
			mLoadingDialog.setTitle(title);
			mLoadingDialog.setMessage(msg);
			mLoadingDialog.show();
		}
	}
	private MyDialogJoin myDialog;
	/**
	 * 是否显示自定义的dialog窗口
	 * @param msg			窗口显示内容
	 */
	public void showSimpleAlertDialog(String msg){
		if(!mIsActive)return;
		
		// myDialog is a field so the first click listener can dismiss the dialog it belongs to;
		// each call builds a new one.
		myDialog = new MyDialogJoin(this,
				R.style.login_out_dialog, new View.OnClickListener() {

			@Override
			public void onClick(View v) {	
				myDialog.dismiss();
			}					
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		},msg);
		myDialog.show();			
	}
	/**
	 * 显示简单提示窗口，点击确定按钮后不会finish当前页面
	 * @param msg			窗口显示内容
	 */
	public void showSimpleAlertDialogNoFinish(String msg){
		if(!mIsActive)return;
		// The positive button has no listener, so it only closes the dialog and the page stays
		// open.
		mSimpleAlertDialog = new AlertDialog.Builder(this)
		.setTitle(getString(R.string.tip_title1))
		.setMessage(msg)
		.setPositiveButton(getString(R.string.OK),null).create();
		mSimpleAlertDialog.show();
	}
	/**
	 * 获取首页数量
	 * @return			首页数量
	 */
	public int getHomeNum() {
		SharedPreferences pref = getSharedPreferences("homeInfoNumTable", Context.MODE_PRIVATE);
		// Example: with nothing stored, getInt returns 0 and onResume hides the badge.
		return pref.getInt("shopcarNum", 0);
	}
	/**
	 * 设置首页数量
	 */
	public void setHomeNum(int num){
		SharedPreferences pref = getSharedPreferences("homeInfoNumTable", Context.MODE_PRIVATE);
		// commit writes synchronously, so a following getHomeNum on any page reads the new value.
		pref.edit().putInt("shopcarNum", num).commit();
	}
	/**
	 * Request code the call's result comes back with in onActivityResult.
	 */
	public final int CALLPHONEBACK = 103;
	public void callPhone(String phoneNum){
		// ACTION_CALL places the call directly rather than opening the dialer and needs the
		// CALL_PHONE permission; the number is appended to tel: as given.
		Intent phoneIntent = new Intent(
				"android.intent.action.CALL", Uri.parse("tel:"+phoneNum));
		startActivityForResult(phoneIntent,CALLPHONEBACK);
	}
	
	public void setExitType(int type){
		exitType = type;
	}
	public int getExitType(){
		return exitType;
	}
	 public boolean isAppOnForeground() {
		 boolean isForeground = false;
	        // Returns a list of application processes that are running on the device
	        android.app.ActivityManager activityManager = (android.app.ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
	        String packageName = getApplicationContext().getPackageName();
	         
	        List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
	        // A null process list is treated as being in the background.
	        if (appProcesses == null)
	            return false;
	 
	        // Scans every process without stopping at the first match; the result is true if any
	        // process named as the package is in the foreground.
	        for (RunningAppProcessInfo appProcess : appProcesses) {
	            if (appProcess.processName.equals(packageName)
	                && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
	            	isForeground =   true;
	            }
	        }
	         
	        return isForeground;
	    }
}
