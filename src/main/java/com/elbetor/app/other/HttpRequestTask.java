package com.elbetor.app.other;

import android.os.AsyncTask;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Sends one {@link HttpRequest} off the main thread: a multipart POST of a file with form fields.
 * Subclasses take the result in onPostExecute, on the main thread.
 */
public class HttpRequestTask extends AsyncTask<Void, Void, HttpResult> {
	private HttpRequest request;

	public HttpRequestTask(String url, String uploadFilePath, List<? extends NameValuePair> params) {
		request = new HttpRequest(url, uploadFilePath, params);
	}

	@Override
	protected HttpResult doInBackground(Void... params) {
		return request.send();
	}
}
