/*
 * Performs one blocking HTTP call with a new DefaultHttpClient and packs the outcome into an
 * HttpResult. GET appends the params as a query string. POST sends them as a UTF-8 form or, when
 * an upload path is set, as multipart text parts plus the file under "Filedata". A 200 response
 * has its body read as UTF-8 text and is marked as a success; other statuses and exceptions only
 * set a description. Only the first constructor lets the caller choose GET; the file constructors
 * always use POST.
 */
package com.elbetor.app.other;

import android.util.Log;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpRequest {
	public enum HTTP_METHOD{
		HTTP_METHOD_GET,
		HTTP_METHOD_POST
	}
	
	private HTTP_METHOD method;
	private String url;
	/**
	 * May be null: GET then sends no query, and POST without a file sends no body.
	 */
	private List<? extends NameValuePair> params;
	
	/**
	 * Set only by the two file constructors, which always use POST; when non-null it turns the
	 * body into multipart.
	 */
	private String uploadFilePath;
	
	public HttpRequest(String url, HTTP_METHOD method, List<? extends NameValuePair> params){
		this.url = url;
		this.method = method;
		this.params = params;
		this.uploadFilePath = null;
	}
	
	public HttpRequest(String url, String file, List<? extends NameValuePair> params){
		this.url = url;
		this.method = HTTP_METHOD.HTTP_METHOD_POST;
		this.uploadFilePath = file;
		this.params = params;
	}
	
	public HttpRequest(String url, String file){
		this.url = url;
		this.method = HTTP_METHOD.HTTP_METHOD_POST;
		this.uploadFilePath = file;
		this.params = null;
	}
	
	public HttpResult send(){
		HttpResult result = new HttpResult();
		
		HttpResponse httpRsp = null;
		HttpClient httpClient = new DefaultHttpClient();
		// Both limits are in milliseconds: 30*1000 gives 30 seconds each.
		httpClient.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, 30*1000);		//响应超时
		httpClient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 30*1000);		//连接超时
		try {
			if(this.method == HTTP_METHOD.HTTP_METHOD_GET){
				String urlParams = "";
				if(params != null){
					for (NameValuePair nv : params) {
						// The first pair gets "?" and later pairs get "&"; e.g. [(a,"1 2"),(b,"")]
						// gives "?a=1+2&b=".
						if(urlParams.equals("")){
							urlParams += "?";
						}
						else{
							urlParams += "&";
						}
						String pname = nv.getName();
						String pvalue = nv.getValue();
						// A pair with a null or empty name still adds its separator but no text,
						// so [("",x),(b,y)] yields "?&b=y"; names are not URL-encoded, only values
						// are.
						if(pname != null && pname.length() > 0){
							if(pvalue != null && pvalue.length() > 0){
								urlParams += (pname + "=" + URLEncoder.encode(pvalue, "UTF-8"));
							}
							else{
								urlParams += (pname + "=");
							}
						}
					}
				}
				// Params are appended after a leading "?", which assumes url carries no query of
				// its own.
				HttpGet httpReq = new HttpGet(this.url + urlParams);
				Log.d("HttpRequestTask", "Get:" + this.url  + urlParams);
				httpRsp = httpClient.execute(httpReq);
			}
			else if(this.method == HTTP_METHOD.HTTP_METHOD_POST){
				HttpPost httpReq = new HttpPost(this.url);
				Log.d("HttpRequestTask", "Post:" + this.url);
				HttpEntity entity = null;
				if(this.uploadFilePath == null){
					if(this.params != null){
						// With neither a file nor params, the entity stays null and the POST goes
						// out with no body.
						entity = new UrlEncodedFormEntity(this.params, HTTP.UTF_8);
					}
				}
				else{
					MultipartEntity multiEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
					if(this.params != null){
						for (NameValuePair nv : params) {
							// Each pair becomes a UTF-8 text part, in list order.
							multiEntity.addPart(nv.getName(), new StringBody(nv.getValue(), Charset.forName(HTTP.UTF_8)));
						}
					}
					// The file part is always named "Filedata" and comes after the text parts.
					multiEntity.addPart("Filedata", new FileBody(new File(this.uploadFilePath)));
					entity = multiEntity;
				}
				httpReq.setEntity(entity);
	            httpRsp = httpClient.execute(httpReq);
			}
			result.httpCode = httpRsp.getStatusLine().getStatusCode();
			Log.d("HttpRequestTask", "Reponse code:" + Integer.toString(result.httpCode));
			// Only status 200 counts as success; e.g. 201 or 204 takes the failure branch without
			// setting reqResult.
			if(result.httpCode == HttpStatus.SC_OK) {
				try{
					result.rspContent = EntityUtils.toString(httpRsp.getEntity(), "UTF-8");
					result.reqResult = true;
				}
				catch(Exception ex){
					// If the body cannot be read, httpCode stays 200 but reqResult is not set, so
					// callers must check reqResult rather than httpCode.
					Log.e("HttpRequestTask", ex.getLocalizedMessage());
					result.resultDesc =  "解析http返回结果异常";
				}
			}
			else {
				Log.w("HttpRequestTask", httpRsp.getStatusLine().getReasonPhrase());
				result.resultDesc = "网络请求失败";
			}
		}
		catch (Exception e) {
			// Failures before a response arrives, such as timeouts, leave httpCode untouched.
			Log.e("HttpRequestTask", e.getLocalizedMessage());
			result.resultDesc = "网络异常";
		} finally {
			// The client is made for this call alone, so its connections are released here.
			httpClient.getConnectionManager().shutdown();
		}
		
		// Never null; callers test reqResult and read resultDesc on failure.
		return result;
	}
	
}
