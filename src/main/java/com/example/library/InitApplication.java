/*
 * Holds process-wide settings in static fields: a debug flag, a development-mode flag, the cache
 * directory path, an error-handling Activity class and some public counters. Every value is
 * static, so a change made through any setter is seen by every reader in the process. ImageHelper
 * reads the cache path through getCACHE_PATH.
 */
package com.example.library;

import android.app.Application;

public abstract class InitApplication extends Application{

	private static boolean isDevelopmentModel = false;//是否是开发模式
	public static int LIGHTMODELID = 1000;
	
     /**
      * 将文件保存到CACHE_PATH路径
      */
     private static String CACHE_PATH = "/ppbuyer/";
     /**
      * 是否为Debug模式
      */
     private static boolean isDebug = true;
     /**
      * 异常进入Activity
      */
     private static Class<?> errorProcessActivity;

	public static int taskCount = 5;

     /**
	 * 连续点击两次退出
	 */
	public static int BackKeyCount = 0;

		/**
	 * 是否使用堆栈顺序记录当前的Activity
	 */
	public static boolean isUseActivityManager = true;

	/**
     * 设置是否为Debug模式
     * @param isDebug
     */
    public void setIsDebug(boolean isDebug) {
    	// This is an instance method that writes a static field, so it needs an instance of a
    	// concrete subclass but changes the flag for all callers. The flag starts as true.
    	InitApplication.isDebug = isDebug;
    }
    
    /**
     * 获取是否为Debug模式
     * @return
     */
    public static boolean getIsDebug() {
    	return isDebug;
    }
    
    /**
     * 设置CACHE_PATH
     * @param path
     */
    public static void setCACHE_PATH(String path) {
    	// Readers add no separator. ImageHelper builds paths as getCACHE_PATH() + name, so the
    	// path should end with "/", as the default does.
    	CACHE_PATH = path;
    }
    
    /**
     * 获取CACHE_PATH
     * @return
     */
    public static String getCACHE_PATH() {
    	return CACHE_PATH;
    }
    
    /**
     * 设置进入异常处理Activity
     * @param errorActivity
     */
    public static void setErrorProcessActivity(Class<?> errorActivity) {
    	errorProcessActivity = errorActivity;
    }
    
    /**
     * 获取进入异常处理Activity
     * @return
     */
    public static Class<?> getErrorProcessActivity() {
    	// This stays null until setErrorProcessActivity is called.
    	return errorProcessActivity;
    }

    /**
	 * 设置开发模式
	 * @param isDevelopment
	 */
	public static void setIsDevelopmentModel(boolean isDevelopment) {
		InitApplication.isDevelopmentModel = isDevelopment;
	}
    
    /**
	 * 获取开发模式
	 * @return
	 */
	public static boolean getIsDevelopmentModel() {
		return isDevelopmentModel;
	}
}
