/*
 * Contract for one request configuration: the parameters, server URL and parser object to use, the
 * request header map, the UI-thread success and failure callbacks, and an asset name for
 * development-mode test data.
 */
package com.example.library.net;

import java.util.HashMap;

public interface ConnectNetHelperInterface {
    /**
     * 设置参数
     *
     * @return
     */
    HashMap<String, String> initParameter();

    /**
     * 设置服务器接口地址
     *
     * @return
     */
    String initServerUrl();

    /**
     * 设置解析
     *
     * @return
     */
    Object initParser();

    /**
     * 获取头部信息
     *
     * @return HashMap请求头信息
     */
    HashMap<String, String> getHeader();

    /**
     * 请求网络反馈网络错误信息
     */
    public void requestNetDataFail(ErrorInfo errorInfo);

    /**
     * 请求网络成功后服务器返回数据的UI处理
     */
    public void requestSuccess(Object cls);

    /**
     * 设置测试数据接口
     */
    public String simulationData();

}
