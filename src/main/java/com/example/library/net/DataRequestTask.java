/*
 * Runs one server request on an AsyncTask and routes the outcome to a ConnectNetHelper.
 * onPreExecute resets the error state, may show the loading dialog and obtains the HttpConnector.
 * doInBackground reads test data from assets in development mode or sends the request, then parses
 * the text, may save it to a file, and records any exception as an ErrorInfo code. onPostExecute
 * closes the dialog and calls requestSuccess or requestNetDataFail, while a cancel closes the
 * dialog and disconnects the connector instead. Settings come partly from netHelper and partly
 * from the activity's own helper.
 */
package com.example.library.net;

import android.os.AsyncTask;

import com.example.library.BaseActivity;
import com.example.library.InitApplication;
import com.example.library.R;
import com.example.library.exception.NetworkUnavailableException;
import com.example.library.exception.UndefinedCommandException;
import com.example.library.parse.ParserFactory;
import com.example.library.parse.ParserFactoryInterface;
import com.example.library.parse.ParserInterface;
import com.example.library.tools.FileUtil;
import com.example.library.tools.LogPrinter;
import com.example.library.tools.Tools;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取数据的异步任务
 */
public class DataRequestTask extends AsyncTask<Object, Void, Object> {

    /**
     * 无异常
     */
    public static final byte NO_ERROR = 0x00;
    /**
     * 网络异常
     */
    public static final byte ERROR_CODE_IO = 0x01;
    /**
     * 解析错误
     */
    public static final byte ERROR_CODE_JSON = 0x02;
    /**
     * 网络未连接
     */
    public static final byte ERROR_CODE_NET = 0x03;
    /**
     * 未定义指令异常
     */
    public static final byte ERROR_CODE_COMMAND = 0x04;
    /**
     * 其他异常
     */
    public static final byte ERROR_CODE_OTHER = 0x05;
    /**
     * 协议异常
     */
    public static final byte ERROR_CODE_PROTOCOL = 0x06;
    /**
     * 服务器返回错误
     */
    public static final byte ERROR_CODE_SERVER = 0x07;

    /**
     * 宿主Activity
     */
    protected BaseActivity mActivity = null;
    /**
     * HTTP连接task
     */
    protected HttpConnector mHttpConnector = null;
    /**
     * 请求错误信息描述
     */
    protected ErrorInfo errorInfo = null;

    /**
     * Receives the success and failure callbacks and supplies the HTTP type and the simulation
     * data name; the parse type, save flag and dialog flag are read from
     * mActivity.getConnectNetHelper() instead.
     */
    ConnectNetHelper netHelper = null;

    public DataRequestTask(BaseActivity activity, ConnectNetHelper netHelper) {
        this.mActivity = activity;
        this.netHelper = netHelper;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // execute must pass four arguments in order: a Byte API type, the parameter Map, the
        // parser object and the URL String; fewer throws ArrayIndexOutOfBoundsException, and each
        // missing value is logged and left at the default set here.
        int apiType = 0;
        HashMap<String, String> httpParams = null;
        Object parserObject = null;
        String url = "";

        //判断是否传入请求类型
        if (params[0] != null && params[0] instanceof Byte) {
            apiType = (Byte) params[0];
        } else {
            LogPrinter.debugError("\u8bf7\u4f20\u5165\u7f51\u7edc\u8bf7\u6c42\u7c7b\u578b\u53c2\u6570\uff0c\u4f8b\u5982API_TYPE_JAVA\u3001API_TYPE_APACHE");
        }
        //判断是否传入请求参数
        if (params[1] != null && params[1] instanceof Map) {
            httpParams = (HashMap<String, String>) params[1];
        } else {
            LogPrinter.debugError("\u8bf7\u4f20\u5165\u7f51\u7edc\u8bf7\u6c42\u53c2\u6570hashMap\u952e\u503c\u5bf9");
        }
        //判断是否添加解析类型
        if (params[2] != null && params[2] instanceof Object) {
            parserObject = params[2];
        } else {
            LogPrinter.debugError("\u8bf7\u4f20\u5165\u63a5\u53e3\u89e3\u6790\u5bf9\u8c61");
        }
        //判断是否传入网络地址
        if (params[3] != null) {
            // This cast is unchecked and sits outside the try block, so a non-String URL argument
            // throws ClassCastException and fails the task.
            url = (String) params[3];
        } else {
            LogPrinter.debugError("\u4f20\u5165\u63a5\u53e3URL\u5730\u5740");
        }

        //执行网络请求并且获取到返回数据进行解析
        Object parserData = null;
        String httpString = "";
        InputStream is;
        try {
            // Development mode skips the network entirely, but parsing still runs, so the test
            // assets must match the configured parse type.
            if (InitApplication.getIsDevelopmentModel()) {
                //使用测试数据，数据放在assets目录下
                is = mActivity.getAssets().open(netHelper.simulationData());
                httpString = Tools.InputStreamToString(is);
            } else {
                //通过网络获取请求返回数据
                int httpType = netHelper.getHttpType();
                // httpType comes from netHelper and apiType from the first execute argument.
                httpString = mHttpConnector.sendRequest(apiType, httpType, httpParams, url, mActivity);
                LogPrinter.debugError("requestData", httpString);
            }
            //通过工厂模式生成对象
            ParserFactoryInterface factory = new ParserFactory();
            //生成解析实体类
            ParserInterface parser = factory.createParser(
                    mActivity.getConnectNetHelper().getParseType());
            //解析返回的数据
            parserData = parser.parse(httpString, parserObject);

            //判断是否把返回的数据保存成文件
            if (mActivity.getConnectNetHelper().isSaveXmlOrJson) {
                // The file is written only after parsing succeeds, and a save failure turns an
                // already parsed result into an error code.
                ByteArrayInputStream inputStream = new ByteArrayInputStream(httpString.getBytes());
                FileUtil.saveStreamAsFile(inputStream, new File(InitApplication.getCACHE_PATH() + mActivity.getConnectNetHelper().path));
            }
        } catch (NetworkUnavailableException e) {
            e.printStackTrace();
            errorInfo = new ErrorInfo(ERROR_CODE_NET);
        } catch (UndefinedCommandException e) {
            e.printStackTrace();
            errorInfo = new ErrorInfo(ERROR_CODE_COMMAND);
        } catch (IOException e) {
            e.printStackTrace();
            errorInfo = new ErrorInfo(ERROR_CODE_IO);
        } catch (Exception e) {
            e.printStackTrace();
            LogPrinter.debugError("e = " + e.toString());
            errorInfo = new ErrorInfo(ERROR_CODE_OTHER);
        }
        //返回数据给onPostExecute方法
        return parserData;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (mActivity != null) {
            //关闭加载框
            mActivity.dismissLoadingDialog();
        }
        if (errorInfo.errorCode == NO_ERROR) {
            // A null result or a cancelled task only logs a hint and calls neither callback, so
            // the helper receives no notice.
            if (result == null || isCancelled()) {
                LogPrinter.debugError("Request", "\u8bf7\u68c0\u67e5\u662f\u5426\u5728ConnectNetHelper\u7c7b\u4e2d\u8bbe\u7f6e\u4e86\u89e3\u6790\u65b9\u5f0f\uff0c\u9ed8\u8ba4\u662fjson\u89e3\u6790\uff0c" +
                        "\u5982\u679c\u4e0d\u91cd\u65b0\u8bbe\u7f6e\u5219\u6709\u53ef\u80fd\u51fa\u73b0\u89e3\u6790\u540e\u7684\u6570\u636e\u4e3anulll");
            } else {
                LogPrinter.debugError("request Success", "" + result);
                netHelper.requestSuccess(result);
            }
        } else {
            LogPrinter.debugError("request faild", "" + result);
            try {
                // Exceptions from the helper's failure handling are caught and printed so they do
                // not propagate out of onPostExecute.
                netHelper.requestNetDataFail(errorInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the UI thread before doInBackground, so errorInfo and mHttpConnector are set before
     * the background work reads them.
     */
    @Override
    protected void onPreExecute() {
        //程序执行开始，加载进度框在此处启动
        errorInfo = new ErrorInfo(DataRequestTask.NO_ERROR);//防止上次执行有错
        //加载进度框是否显示，默认为显示
        if (mActivity.getConnectNetHelper().getIsShowLoadDialog()) {
            mActivity.showLoadingDialog(mActivity.getString(R.string.loading_prompt));
        }
        //初始http连接
        mHttpConnector = HttpConnector.getHttpConnector(mActivity);
    }

    @Override
    protected void onCancelled() {
        LogPrinter.debugError("Cancelled");

        // After a cancel, AsyncTask calls this instead of onPostExecute, so the loading dialog
        // is closed here.
        if (mActivity != null) {
            mActivity.dismissLoadingDialog();
        }
        if (mHttpConnector != null) {
            mHttpConnector.disconnect();
        }
    }
}
