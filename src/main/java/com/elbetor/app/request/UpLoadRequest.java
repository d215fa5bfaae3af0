/*
 * Extends HttpRequestTask to upload one file, with the given name-value pairs, to the wish picture
 * endpoint under DefaultVariable.URL. The constructor passes the endpoint, the file path and the
 * parameters straight to the superclass.
 */
package com.elbetor.app.request;

import com.elbetor.app.LaunchDesire2Activity;
import com.elbetor.app.other.HttpRequestTask;
import com.elbetor.app.other.HttpResult;
import com.elbetor.app.parser.UpLoadParser;
import com.elbetor.app.tools.DefaultVariable;

import java.util.List;

import org.apache.http.NameValuePair;

public class UpLoadRequest extends HttpRequestTask{

	private LaunchDesire2Activity con;
	private UpLoadParser parser;
	
	public UpLoadRequest(String uploadFilePath,
			List<? extends NameValuePair> params) {
		// The endpoint is fixed here, so callers supply only the file path and the extra
		// parameters.
		super(DefaultVariable.URL + "eopen/wish/uploadpic", uploadFilePath, params);
	}

	@Override
	protected void onPostExecute(HttpResult result) {
	}

	
	
}
