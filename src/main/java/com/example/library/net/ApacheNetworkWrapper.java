/*
 * Sends one GET or POST request through the Apache HttpClient and returns the response body as a
 * string. requestData picks the method from the type given at construction, falling back to POST
 * for any other type. doHttpRequest builds the request and copies the shared headers from the
 * activity's ConnectNetHelper onto it. It runs the request with 30-second timeouts and hands the
 * response headers back to that helper. The request objects and the client are kept in fields so
 * disconnect can abort the request in flight and shut the client down.
 */
package com.example.library.net;

import android.app.Activity;

import com.example.library.BaseActivity;
import com.example.library.tools.LogPrinter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.AbstractHttpMessage;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ApacheNetworkWrapper extends AbstractNetworkWrapper {
    private HttpGet mHttpGet = null;
    private HttpPost mHttpPost = null;
    private DefaultHttpClient mHttpClient = null;
    /**
     * Supplies both the outgoing header map and the place where response headers are stored; only
     * the two-argument constructor sets it, and doHttpRequest dereferences it on every request.
     */
    BaseActivity mActivity;

    public ApacheNetworkWrapper(int httpType) {
        super(httpType);
    }

    public ApacheNetworkWrapper(int httpType, Activity activity) {
        super(httpType);
        // The cast requires the passed activity to be a BaseActivity; any other Activity throws
        // ClassCastException here.
        this.mActivity = (BaseActivity) activity;
    }

    @Override
    public String requestData(String url, HashMap<String, String> params) throws IOException {
        String responseData = null;
        //判断请求的类型，根据请求类型调用不同的网络请求的方法
        switch (mHttpType) {
            case HTTP_TYPE_GET:
            case HTTP_TYPE_POST:
                responseData = this.doHttpRequest(this.mHttpType, url, params);
                break;
            // Any type other than GET or POST, including 0, is sent as POST.
            default:
                responseData = doHttpRequest(HTTP_TYPE_POST, url, params);
                break;
        }
        return responseData;
    }

    //取消网络请求
    @Override
    public void disconnect() {
        try {
            if (mHttpGet != null && !mHttpGet.isAborted())
                mHttpGet.abort();
            if (mHttpPost != null && !mHttpPost.isAborted())
                mHttpPost.abort();
            // Each request builds a fresh client, so shutting down its connection manager ends
            // that request's connections; before the first request mHttpClient is null, and the
            // resulting exception lands in the catch below and is only logged.
            mHttpClient.getConnectionManager().shutdown();
        } catch (Exception e) {
            LogPrinter.debugError("Error -- > ApacheNetworkWrapper.disconnect : e = " + e.toString());
        }
    }

    /**
     * 在AsyncTask中具体执行http请求
     *
     * @param httpType 请求类型
     * @param url      网络地址
     * @param params   请求参数
     * @return 网路请求返回的数据
     * @throws IOException
     */
    private String doHttpRequest(int httpType, String url, HashMap<String, String> params) throws IOException {
        if (httpType == HTTP_TYPE_GET) {
            //在请求网络的url后面添加参数
            if (params != null) {
                // For {"a":"1","b":"x y"} the loop yields "a=1&b=x+y&" in HashMap iteration order,
                // the trailing & is cut, and the URL becomes url?a=1&b=x+y; an empty map still
                // leaves a bare "?" on the URL.
                StringBuffer buffer = new StringBuffer();
                Iterator<String> iter = params.keySet().iterator();
                while (iter.hasNext()) {
                    String key = iter.next();
                    key = key.trim();
                    //拼接成GET请求所需格式的参数信息
                    buffer.append(URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8") + "&");
                }
                //去掉最后一个&符号
                if (buffer.length() != 0) {
                    buffer.deleteCharAt(buffer.length() - 1);
                }
                url = url + "?" + buffer.toString().trim();
            }
            LogPrinter.debugError("get url = " + url);
            // Kept in a field so disconnect can abort it.
            mHttpGet = new HttpGet(url);
            //添加头部信息
            this.setHttpHeaders(mHttpGet, mActivity.getConnectNetHelper().getHeader());

            //设置网络请求超时时间
            HttpParams parameters = new BasicHttpParams();
            // Both the connect timeout and the socket read timeout are REQUEST_TIMEOUT, 30 000 ms;
            // a longer stall fails the request with an IOException subtype.
            HttpConnectionParams.setConnectionTimeout(parameters, REQUEST_TIMEOUT);
            HttpConnectionParams.setSoTimeout(parameters, REQUEST_TIMEOUT);
            // Replaces the previous client in mHttpClient, so disconnect only reaches the latest
            // one.
            mHttpClient = new DefaultHttpClient(parameters);

            //执行网络请求
            HttpResponse httpResponse = mHttpClient.execute(mHttpGet);
            //获取请求后返回的所有头部信息
            Header[] headers = httpResponse.getAllHeaders();
            //把请求返回头部的头部信息放到公共的地方
            mActivity.getConnectNetHelper().setResponseHeader(headers);
            // The response headers were stored above for every status, including failures, whereas
            // the POST branch stores them only on 200.
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity httpEntity = httpResponse.getEntity();
                InputStream instream = httpEntity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
                StringBuffer buffer = new StringBuffer();
                String line = null;
                // readLine strips line breaks and nothing adds them back, so a multi-line body
                // comes back as one line joined without separators.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                reader.close();
                return buffer.toString();
            } else {
                if (httpResponse.getEntity() != null) {
                    // Consuming the entity releases the connection before throwing; the
                    // IOException carries no status code or message.
                    httpResponse.getEntity().consumeContent();
                }
                throw new IOException();
            }
        } else if (httpType == HTTP_TYPE_POST) {
            LogPrinter.debugError("post url = " + url);
            mHttpPost = new HttpPost(url);
            //添加头部信息
            this.setHttpHeaders(mHttpPost, mActivity.getConnectNetHelper().getHeader());
            // paramsLog only builds the log text; the parameters themselves are sent in the form entity.
            String paramsLog = "?";
            //添加请求参数
            if (params != null) {
                // Parameters go into a UTF-8 form-encoded entity, and unlike the GET branch the
                // keys are not trimmed; with null params no entity is set and the POST has no
                // body.
                List<NameValuePair> listParams = new ArrayList<NameValuePair>();
                Iterator<String> iter = params.keySet().iterator();
                while (iter.hasNext()) {
                    String key = iter.next();
                    listParams.add(new BasicNameValuePair(key, params.get(key)));
                    paramsLog += key + "=" + params.get(key) + "&";
                }
                LogPrinter.debugError("params = " + paramsLog);
                LogPrinter.debugError("params.length() = " + paramsLog.length());
                //设置编码类型
                mHttpPost.setEntity(new UrlEncodedFormEntity(listParams, "UTF-8"));
            }

            //设置网络请求超时时间
            HttpParams parameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(parameters, REQUEST_TIMEOUT);
            HttpConnectionParams.setSoTimeout(parameters, REQUEST_TIMEOUT);
            mHttpClient = new DefaultHttpClient(parameters);

            //执行网络请求
            HttpResponse httpResponse = mHttpClient.execute(mHttpPost);
            LogPrinter.debugError("httpResponse.getStatusLine().getStatusCode() = " + httpResponse.getStatusLine().getStatusCode());
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                Header[] headers = httpResponse.getAllHeaders();
                mActivity.getConnectNetHelper().setResponseHeader(headers);
                HttpEntity httpEntity = httpResponse.getEntity();
                InputStream instream = httpEntity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
                StringBuffer buffer = new StringBuffer();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                reader.close();
                return buffer.toString();
            } else {
                if (httpResponse.getEntity() != null) {
                    httpResponse.getEntity().consumeContent();
                }
                throw new IOException();
            }
        }
        // Reached only when httpType is neither GET nor POST, which requestData never passes.
        return null;
    }

    /**
     * 设置公共头部参数
     *
     * @param message     封装http请求信息的对象
     * @param headersList 存放头部信息的HashMap结构
     */
    private void setHttpHeaders(AbstractHttpMessage message, Map<String, String> headersList) {
        Iterator<String> iter = headersList.keySet().iterator();
        while (iter.hasNext()) {
            String name = iter.next();
            name = name.trim();
            // setHeader replaces any earlier header of the same name, so each name appears once;
            // headersList must be non-null because its keys are iterated directly.
            String value = headersList.get(name);
            message.setHeader(name, value);
        }
    }
}
