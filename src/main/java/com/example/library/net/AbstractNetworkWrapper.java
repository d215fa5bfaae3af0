package com.example.library.net;

import java.io.IOException;
import java.util.HashMap;

/**
 * Base for network back ends. mHttpType holds HTTP_TYPE_GET (1) or HTTP_TYPE_POST (2); each
 * subclass decides how any other value is handled.
 */
public abstract class AbstractNetworkWrapper {
    /**
     * 保存get请求类型
     */
    public static final int HTTP_TYPE_GET = 1;
    /**
     * 保存post请求类型
     */
    public static final int HTTP_TYPE_POST = 2;
    /**
     * 超时时间
     */
    public static final int REQUEST_TIMEOUT = 30 * 1000;    //30s

    /**
     * 保存网络请求类型
     */
    protected int mHttpType = 0;

    /**
     * httpType is stored as given, with no range check.
     */
    public AbstractNetworkWrapper(int httpType) {
        this.mHttpType = httpType;
    }

    /**
     * 发送网络请求
     *
     * @param url    请求地址
     * @param params 参数
     * @return 字符串类型
     * @throws IOException
     */
    public abstract String requestData(String url, HashMap<String, String> params) throws IOException;

    /**
     * 取消网络请求
     */
    public abstract void disconnect();
}
