/*
 * Base class for one server call's configuration and its failure handling. It builds the common
 * header map once from a HeaderInterface. It also holds the HTTP method (POST by default), the
 * parse type (JSON by default), whether to save the raw response and under which path, and whether
 * to show the loading dialog; DataRequestTask and ApacheNetworkWrapper read these settings. The
 * network wrapper writes each response's headers back here, and requestNetDataFail turns an
 * ErrorInfo code into a dialog on the stored activity. Subclasses supply the parameters, URL,
 * parser object and success handling that ConnectNetHelperInterface requires.
 */
package com.example.library.net;

import android.app.Activity;
import android.view.View;

import com.example.library.BaseActivity;
import com.example.library.R;
import com.example.library.parse.ParserFactory;
import com.example.library.tools.MyDialogJoin;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * 服务器接口配置封装类，需要请求网络的接口配置都需要继承此类
 */
public abstract class ConnectNetHelper implements ConnectNetHelperInterface {
    /**
     * 保存公共请求头部参数
     */
    private HashMap<String, String> mHeaders = null;
    /**
     * 配置请求类型，默认为POST
     */
    private int mHttpType = AbstractNetworkWrapper.HTTP_TYPE_POST;
    /**
     * 保存返回数据的解析方式，parserDataType为请求时哪个activity传入进来
     * 默认为100为json解析数据，其他为xml解析
     */
    private int mParseType = ParserFactory.PARSER_TYPE_JSON;

    /**
     * 选择是否把返回的xml或则json数据保存成文件
     */
    protected boolean isSaveXmlOrJson = false;
    /**
     * 保存的路径
     */
    protected String path = "";

    /**
     * 是否显示加载进度 默认显示
     */
    private boolean isShowLoadDialog = true;


    public ConnectNetHelper(HeaderInterface header, Activity activity) {
        // initHeader runs only once, so every getHeader call returns this same map object, and a
        // change a caller makes to it carries into later requests.
        mHeaders = header.initHeader(activity);
        this.activity = activity;
    }

    @Override
    public HashMap<String, String> getHeader() {
        // Both branches return mHeaders unchanged, so a null from initHeader comes back as null.
        if (mHeaders != null) {
            return mHeaders;
        }
        return null;
    }

    public int getHttpType() {
        return mHttpType;
    }

    /**
     * DataRequestTask passes this value to HttpConnector.sendRequest as the method for each
     * request made outside development mode.
     */
    public void setHttpType(int type) {
        this.mHttpType = type;
    }

    public int getParseType() {
        return mParseType;
    }

    /**
     * DataRequestTask reads this through the activity's helper and passes it to
     * ParserFactory.createParser to choose how the response text is parsed.
     */
    public void setParseType(int type) {
        this.mParseType = type;
    }

    public boolean getIsSaveXmlOrJson() {
        return isSaveXmlOrJson;
    }

    /**
     * When true, DataRequestTask writes the raw response text after parsing, to the cache
     * directory joined with path, reading both fields directly.
     */
    public void setSaveXmlOrJson(boolean isSaveXmlOrJson) {
        this.isSaveXmlOrJson = isSaveXmlOrJson;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }


    //网络请求反馈信息 在UI线程中执行
    @Override
    public void requestNetDataFail(ErrorInfo errorInfo) {
        // Runs from DataRequestTask.onPostExecute on the UI thread, which swallows any exception
        // thrown here. IO, NET and unknown codes show a dialog whose two listeners both only
        // dismiss it. JSON, COMMAND, OTHER and PROTOCOL use a first listener that also finishes
        // the activity unless it is the home activity. SERVER shows errorMsg in a simple alert
        // instead.
        switch (errorInfo.errorCode) {
            case DataRequestTask.ERROR_CODE_IO:
                // The listeners read the myDialog field at click time, so they dismiss whichever
                // dialog the field holds at that moment.
                myDialog = new MyDialogJoin(activity, R.style.login_out_dialog,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                myDialog.dismiss();
                            }
                        }, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        myDialog.dismiss();
                    }
                }, activity.getString(R.string.networking_wonky_and_check_your_mobile_networking));
                myDialog.show();
                break;
            case DataRequestTask.ERROR_CODE_JSON:
                myDialog = new MyDialogJoin(activity, R.style.login_out_dialog,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // The cast needs a BaseActivity; for the home activity only the
                                // dialog closes and the activity stays open.
                                if (!((BaseActivity) activity).getIsHomeActivity()) {
                                    activity.finish();
                                }
                                myDialog.dismiss();
                            }
                        }, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        myDialog.dismiss();
                    }
                }, activity.getString(R.string.Parse_error_con));
                myDialog.show();
                break;
            case DataRequestTask.ERROR_CODE_NET:
                myDialog = new MyDialogJoin(activity, R.style.login_out_dialog,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                myDialog.dismiss();
                            }
                        }, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        myDialog.dismiss();
                    }
                }, activity.getString(R.string.check_your_mobile_networking));
                myDialog.show();
                break;
            case DataRequestTask.ERROR_CODE_COMMAND:
                myDialog = new MyDialogJoin(activity, R.style.login_out_dialog,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                if (!((BaseActivity) activity).getIsHomeActivity()) {
                                    activity.finish();
                                }
                                myDialog.dismiss();
                            }
                        }, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        myDialog.dismiss();
                    }
                }, activity.getString(R.string.Unknown_request_con));
                myDialog.show();
                break;
            case DataRequestTask.ERROR_CODE_OTHER:
                myDialog = new MyDialogJoin(activity, R.style.login_out_dialog,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                if (!((BaseActivity) activity).getIsHomeActivity()) {
                                    activity.finish();
                                }
                                myDialog.dismiss();
                            }
                        }, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        myDialog.dismiss();
                    }
                }, activity.getString(R.string.system_error_con));
                myDialog.show();
                break;
            case DataRequestTask.ERROR_CODE_PROTOCOL:
                myDialog = new MyDialogJoin(activity, R.style.login_out_dialog,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                if (!((BaseActivity) activity).getIsHomeActivity()) {
                                    activity.finish();
                                }
                                myDialog.dismiss();
                            }
                        }, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        myDialog.dismiss();
                    }
                }, activity.getString(R.string.Http_protocol_exception_con));
                myDialog.show();
                break;
            case DataRequestTask.ERROR_CODE_SERVER:
                //服务器返回的错误使用弹框提示
                ((BaseActivity) activity).showSimpleAlertDialog(errorInfo.errorMsg);
                break;
            default:
                // Codes outside the known set, including NO_ERROR, get the same network-check
                // message as IO errors.
                myDialog = new MyDialogJoin(activity, R.style.login_out_dialog,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                myDialog.dismiss();
                            }
                        }, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        myDialog.dismiss();
                    }
                }, activity.getString(R.string.networking_wonky_and_check_your_mobile_networking));
                myDialog.show();
                break;
        }
    }

    //服务端测试数据路径
    @Override
    public String simulationData() {
        // In development mode DataRequestTask opens the returned name from the app's assets, so a
        // subclass used in that mode must override this instead of returning null.
        return null;
    }

    /**
     * Assigned in the constructor; used to build the dialogs and to read their strings.
     */
    private Activity activity;

    private MyDialogJoin myDialog;

    /**
     * ApacheNetworkWrapper overwrites this after every GET response but after a POST only on
     * status 200, so after a failed POST it still holds the previous headers.
     */
    private Header[] headers;        //保存请求返回的所有头部信息

    public Header[] getResponseHeader() {
        return headers;
    }

    public void setResponseHeader(Header[] headers) {
        this.headers = headers;
    }

    public boolean getIsShowLoadDialog() {
        return isShowLoadDialog;
    }

    /**
     * DataRequestTask.onPreExecute reads this through the activity's helper to decide whether the
     * loading dialog appears.
     */
    public void setisShowLoadDialog(boolean isShowLoadDialog) {
        this.isShowLoadDialog = isShowLoadDialog;
    }
}
