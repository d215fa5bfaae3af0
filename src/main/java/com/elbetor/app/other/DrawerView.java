/*
 * Builds the left sliding menu for the home activity and routes taps on its entries.
 * initSlidingMenu configures the SlidingMenu, attaches it and sets its menu layout. It then calls
 * initView, which looks up views inside that menu and registers this object as their click
 * listener, and initData, which fills in the login-dependent text and the badge. onClick first
 * checks the login-only entries and sends logged-out users to the login screen. Otherwise it
 * starts the activity for the tapped entry or, for logout, shows a confirm dialog.
 */
package com.elbetor.app.other;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.elbetor.app.AboutAvtivity;
import com.elbetor.app.HomeActivity;
import com.elbetor.app.LaunchDesire2Activity;
import com.elbetor.app.LoginActivity;
import com.elbetor.app.MineActivity;
import com.elbetor.app.MyActionActivity;
import com.elbetor.app.MyWishActivity;
import com.elbetor.app.NoticeActivity;
import com.elbetor.app.R;
import com.elbetor.app.RecommendActivity;
import com.elbetor.app.SettingActivity;

public class DrawerView implements View.OnClickListener{

	/**
	 * Typed as HomeActivity for getHomeNum and inflateImageSj; the constructor's cast throws
	 * ClassCastException if another Activity is passed.
	 */
	private HomeActivity activity;
	
    private RelativeLayout head_all;
    private RoundedImageView img;
    private TextView head_name;
    private LinearLayout head_xinyuan;
    private LinearLayout head_zanzhuqingd;
    private LinearLayout head_lingqujilu;
    private LinearLayout head_duihuanjilu;
    private LinearLayout head_couifengzi;
    private LinearLayout head_yiqihuodong;
    private LinearLayout head_finszhiyuan;
    private LinearLayout head_jingxuanshanghu;
    private LinearLayout head_tongzhi;
    private LinearLayout head_shezhi;
    private LinearLayout head_guanyu;
    private LinearLayout head_dengchu;
	private TextView head_dengchu_word;
    private ImageView point;
    
	private SlidingMenu localSlidingMenu;
	
	/**
	 * Kept in a field so the dialog's own button listeners can reach it and dismiss it.
	 */
	private MyDialog myDialog;
    
	public DrawerView(Activity activity){
		this.activity=(HomeActivity) activity;
	}

	/**
	 * 初始化slidingMenu控件
	 */
	public SlidingMenu initSlidingMenu() {
		localSlidingMenu = new SlidingMenu(activity);
		//左右
		localSlidingMenu.setMode(SlidingMenu.LEFT);
		// TOUCHMODE_MARGIN lets the menu be dragged open only from the screen edge, not from
		// anywhere on the content.
		localSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		//阴影
        localSlidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        localSlidingMenu.setShadowDrawable(R.drawable.shadow);
        // The behind offset is how much of the content stays visible while the menu is open.
        localSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        localSlidingMenu.setFadeDegree(0.35F);
        // SLIDING_CONTENT slides only the content area and leaves the window decor in place.
        localSlidingMenu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);
        // The menu layout must be set before initView runs, because initView searches this menu
        // for its views.
        localSlidingMenu.setMenu(R.layout.left_drawer_fragment);
        // initView must run before initData, which writes into the views it assigns.
        initView();
        initData();
		return localSlidingMenu;
	}
	
	public void initView(){
		 head_all=(RelativeLayout) localSlidingMenu.findViewById(R.id.head_all);
	     img=(RoundedImageView) localSlidingMenu.findViewById(R.id.head_img);
	     head_name=(TextView) localSlidingMenu.findViewById(R.id.head_name);
	     head_xinyuan=(LinearLayout) localSlidingMenu.findViewById(R.id.head_xinyuan);
	     head_dengchu_word=(TextView) localSlidingMenu.findViewById(R.id.head_dengchu_word);
	     point=(ImageView) localSlidingMenu.findViewById(R.id.head_points);
	     head_zanzhuqingd=(LinearLayout) localSlidingMenu.findViewById(R.id.head_zanzhuqingd);
	     head_lingqujilu=(LinearLayout) localSlidingMenu.findViewById(R.id.head_lingqujilu);
	     head_duihuanjilu=(LinearLayout) localSlidingMenu.findViewById(R.id.head_duihuanjilu);
	     head_couifengzi=(LinearLayout) localSlidingMenu.findViewById(R.id.head_couifengzi);
	     head_yiqihuodong=(LinearLayout) localSlidingMenu.findViewById(R.id.head_yiqihuodong);
	     head_finszhiyuan=(LinearLayout) localSlidingMenu.findViewById(R.id.head_finszhiyuan);
	     head_jingxuanshanghu=(LinearLayout) localSlidingMenu.findViewById(R.id.head_jingxuanshanghu);
	     head_tongzhi=(LinearLayout) localSlidingMenu.findViewById(R.id.head_tongzhi);
	     head_shezhi=(LinearLayout) localSlidingMenu.findViewById(R.id.head_shezhi);
	     head_guanyu=(LinearLayout) localSlidingMenu.findViewById(R.id.head_guanyu);
	     head_dengchu=(LinearLayout) localSlidingMenu.findViewById(R.id.head_dengchu);
	     
	     head_all.setOnClickListener(this);
	     head_xinyuan.setOnClickListener(this);
	     head_zanzhuqingd.setOnClickListener(this);
	     head_lingqujilu.setOnClickListener(this);
	     head_duihuanjilu.setOnClickListener(this);
	     head_couifengzi.setOnClickListener(this);
	     head_yiqihuodong.setOnClickListener(this);
	     head_finszhiyuan.setOnClickListener(this);
	     head_jingxuanshanghu.setOnClickListener(this);
	     head_tongzhi.setOnClickListener(this);
	     head_shezhi.setOnClickListener(this);
	     head_guanyu.setOnClickListener(this);
	     head_dengchu.setOnClickListener(this);
	     // head_name passes the same login check as head_all but has no case in the second switch,
	     // so a tap on it while logged in opens nothing.
	     head_name.setOnClickListener(this);
	}
	
	public void initData(){
		// The badge shows only when the home count is non-zero; e.g. 0 hides it and 3 shows it.
		if(activity.getHomeNum()==0)
			point.setVisibility(View.GONE);
		else
			point.setVisibility(View.VISIBLE);
		// Both branches load the stored picture with not_login_icon as the fallback; only the
		// label and the name text differ.
		if(!UserInfo.isLogin(activity)){
			head_dengchu_word.setText("登录");
			activity.inflateImageSj(UserInfo.getPicture(activity), img, R.drawable.not_login_icon);
			head_name.setText("登录账号");
		}else{
			head_dengchu_word.setText("登出");
			activity.inflateImageSj(UserInfo.getPicture(activity), img, R.drawable.not_login_icon);
			head_name.setText(UserInfo.getSnsNickName(activity));
		}
	}
	
	@Override
	public void onClick(View v) {
		// 需要登录的入口：未登录时跳转到登录页
		switch (v.getId() ) {
		case R.id.head_all:
		case R.id.head_name:
		case R.id.head_xinyuan:	
		case R.id.head_zanzhuqingd:
		case R.id.head_lingqujilu:
		case R.id.head_duihuanjilu:
		case R.id.head_tongzhi:
		case R.id.head_shezhi:
		case R.id.head_dengchu:
			// Entries not listed above (couifengzi, yiqihuodong, finszhiyuan, jingxuanshanghu,
			// guanyu) skip this check and open even when logged out.
			if(!UserInfo.isLogin(activity)){
				if (localSlidingMenu != null) {
					// The menu is closed before the login screen starts, so on return the content
					// is showing.
					localSlidingMenu.showContent();
				}
				Intent intent2=new Intent();
				intent2.setClass(activity, LoginActivity.class);
				activity.startActivity(intent2);
				// Returning here keeps the second switch from also opening the gated screen.
				return;
			}
		}
		// Reached only when the user is logged in, or when the tapped entry is not gated.
		switch (v.getId() ) {
		case R.id.head_all:
			Intent intent2=new Intent();
			intent2.setClass(activity, MineActivity.class);
			activity.startActivity(intent2);
			
			break;
			
		case R.id.head_xinyuan:	
			Intent intent3=new Intent();
			intent3.setClass(activity, MyWishActivity.class);
			activity.startActivity(intent3);
			break;
			
		case R.id.head_zanzhuqingd:
			Intent intent4=new Intent();
			intent4.setClass(activity, MyActionActivity.class);
			// The "numer" extra tells apart the three record entries that share MyActionActivity,
			// with values 0, 1 and 2.
			intent4.putExtra("numer", 0);
			activity.startActivity(intent4);
			break;
			
		case R.id.head_lingqujilu:
			Intent intent5=new Intent();
			intent5.setClass(activity, MyActionActivity.class);
			intent5.putExtra("numer", 1);
			activity.startActivity(intent5);
			break;
			
		case R.id.head_duihuanjilu:
			Intent intent6=new Intent();
			intent6.setClass(activity, MyActionActivity.class);
			intent6.putExtra("numer", 2);
			activity.startActivity(intent6);
			break;
			
		case R.id.head_couifengzi:
			Intent intent7=new Intent();
			intent7.setClass(activity, LaunchDesire2Activity.class);
			// "wish_type" is passed as a String, "0", "1" or "2", one value for each entry that
			// shares LaunchDesire2Activity.
			intent7.putExtra("wish_type", "0");
			activity.startActivity(intent7);
			break;
			
		case R.id.head_yiqihuodong:
			Intent intent8=new Intent();
			intent8.setClass(activity, LaunchDesire2Activity.class);
			intent8.putExtra("wish_type", "1");
			activity.startActivity(intent8);
			break;
			
		case R.id.head_finszhiyuan:
			Intent intent9=new Intent();
			intent9.setClass(activity, LaunchDesire2Activity.class);
			intent9.putExtra("wish_type", "2");
			activity.startActivity(intent9);
			break;
			
		case R.id.head_jingxuanshanghu:
			Intent intent10=new Intent();
			intent10.setClass(activity, RecommendActivity.class);
			activity.startActivity(intent10);
			break;
			
		case R.id.head_tongzhi:
			Intent intent11=new Intent();
			intent11.setClass(activity, NoticeActivity.class);
			activity.startActivity(intent11);
			break;
			
		case R.id.head_shezhi:
			Intent intent12=new Intent();
			intent12.setClass(activity, SettingActivity.class);
			activity.startActivity(intent12);
			break;
			
		case R.id.head_guanyu:
			Intent intent13=new Intent();
			intent13.setClass(activity, AboutAvtivity.class);
			activity.startActivity(intent13);
			break;
			
		case R.id.head_dengchu:
			// Confirm clears the stored user info and the "code" value, closes the menu, and
			// resets the label, name and avatar to the logged-out state. Cancel only dismisses.
			myDialog=new MyDialog(activity, R.style.login_out_dialog, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// User info is cleared first, so a later initData also shows the logged-out
					// state.
					UserInfo.clearUserInfo(activity);
					if (localSlidingMenu != null) {
						localSlidingMenu.showContent();
					}
					// MODE_PRIVATE is the static Context constant, read here through the instance.
					SharedPreferences sp= activity.getSharedPreferences("code", activity.MODE_PRIVATE);
					// The "code" entry is overwritten with "", then the whole file is cleared.
					sp.edit().putString("code", "").commit();
					sp.edit().clear().commit();
					head_dengchu_word.setText("登录");
					head_name.setText("登录账号");
					// Unlike initData, the avatar is set straight to the placeholder instead of
					// being loaded from stored info.
					img.setImageResource(R.drawable.not_login_icon);
					Toast.makeText(activity, "已退出登录", Toast.LENGTH_SHORT).show();
					myDialog.dismiss();
				}
			}, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					myDialog.dismiss();
				}
			}, "确定要登出当前账户吗？");
			myDialog.show();
			break;
			
		default:
			break;
		}
	}

}
