/*
 * Supplies the common request header map that ConnectNetHelper builds once and reuses.
 */
package com.example.library.net;

import android.app.Activity;

import java.util.HashMap;

public interface HeaderInterface {
    /**
     * 初始化头部信息
     *
     * @param activity
     * @return 头部信息中添加key值
     */
    public HashMap<String, String> initHeader(Activity activity);
}
