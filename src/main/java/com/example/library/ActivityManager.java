package com.example.library;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Stack;

/**
 * 记录Activity的堆栈：BaseActivity在onCreate中加入、在onDestroy中移除。
 * Bottom activities are the screens of the bottom tab bar; back on one of them closes it and
 * brings {@link #homeActivity} to the front, rather than showing whatever screen lies below.
 */
public class ActivityManager {

	/**
	 * 首页Activity的类型，BaseActivity.onKeyDown在首页按返回键时提示退出
	 */
	public static Class<?> homeActivity = null;

	private static ActivityManager instance = null;

	private Stack<Activity> activityStack = new Stack<Activity>();
	private HashSet<Class<?>> bottomActivities = new HashSet<Class<?>>();

	private ActivityManager() {
	}

	public static synchronized ActivityManager getActivityManager() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	/**
	 * 加入堆栈；InitApplication.isUseActivityManager为false时不记录
	 */
	public void add(Activity activity) {
		if (InitApplication.isUseActivityManager && activity != null) {
			activityStack.add(activity);
		}
	}

	/**
	 * 从堆栈中移除
	 */
	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/**
	 * 关闭堆栈中所有的Activity
	 */
	public void exit() {
		// A copy, since each finished activity removes itself in onDestroy.
		List<Activity> activities = new ArrayList<Activity>(activityStack);
		activityStack.clear();
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 注册底部导航栏的Activity类型
	 */
	public void setBottomActivities(Class<?> activityClass) {
		if (activityClass != null) {
			bottomActivities.add(activityClass);
		}
	}

	/**
	 * 是否是底部导航栏的Activity
	 */
	public boolean isBottomActivity(Activity activity) {
		return activity != null && bottomActivities.contains(activity.getClass());
	}

	/**
	 * 返回首页：the home activity is brought to the front (as a tab switch does) and this one
	 * finishes. Without a home activity it only finishes.
	 */
	public void backIndex(Activity activity) {
		if (homeActivity != null && homeActivity != activity.getClass()) {
			Intent intent = new Intent(activity, homeActivity);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			activity.startActivity(intent);
		}
		InitApplication.BackKeyCount = 0;
		activity.finish();
	}
}
