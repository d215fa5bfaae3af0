/*
 * Network wrapper that NetworkWrapperFactory returns when apiType equals API_TYPE_JAVA; it passes
 * the HTTP type to the base class and keeps the caller's activity.
 */
package com.example.library.net;

import android.app.Activity;

import com.example.library.BaseActivity;

import java.io.IOException;
import java.util.HashMap;

public class JavaNetworkWrapper extends AbstractNetworkWrapper {
	
	BaseActivity mActivity;
	

	/**
	 * The activity is cast to BaseActivity, so any other Activity subclass throws
	 * ClassCastException; a null activity is stored as null.
	 */
	public JavaNetworkWrapper(int httpType,Activity mActivity) {
		super(httpType);
		this.mActivity = (BaseActivity) mActivity;
	}	
	
	public JavaNetworkWrapper(int httpType) {
		super(httpType);
	}
 
	/*
	 * (non-Javadoc)
	 * @see com.example.library.net.AbstractNetworkWrapper#disconnect()
	 */
	@Override
	public void disconnect() {
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.example.library.net.AbstractNetworkWrapper#requestData(java.lang.String, java.util.HashMap)
	 */
	@Override
	public String requestData(String url, HashMap<String, String> params)
			throws IOException {
		return null;
	}

}
