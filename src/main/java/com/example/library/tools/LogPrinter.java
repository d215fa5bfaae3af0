/*
 * Wraps android.util.Log so that info and error messages are written only while
 * InitApplication.getIsDebug() returns true. The one-argument methods use the shared DEBUG_TAG;
 * the two-argument error method uses a tag from the caller.
 */
package com.example.library.tools;

import android.util.Log;

import com.example.library.InitApplication;

/**
 * <p>
 * Log打印工具类
 * Application类中设置全局变量isDebug=true/false控制Log打印状态
 */
public class LogPrinter {

    /**
     * 定义统一的TAG
     */
    private static final String DEBUG_TAG = "Library>>>>>";

    /**
     *描述：打印提示信息
     * 无返回值
     */
    public static void debugInfo(String info) {
        // The flag is read on every call, so changing it at runtime affects the very next message.
        if (InitApplication.getIsDebug()) {
            Log.i(DEBUG_TAG, info);
        }
    }

    /**
     * 描述：打印Error信息,使用默认的TAG
     *无返回值
     */
    public static void debugError(String error) {
        if (InitApplication.getIsDebug()) {
            Log.e(DEBUG_TAG, error );
        }
    }

    /**
     * 描述：打印Error信息,使用指定的TAG
     * @param tag
     * @param error
     */
    public static void debugError(String tag, String error) {
        if (InitApplication.getIsDebug()) {
            Log.e(tag, error);
        }
    }

}
