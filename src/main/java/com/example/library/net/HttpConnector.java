/*
 * Process-wide singleton that sends one HTTP request through a network wrapper after checking
 * connectivity. sendRequest builds a NetworkWrapperFactory on each call and asks it for a wrapper
 * matching apiType. It keeps that wrapper, so a later disconnect call reaches the most recent one.
 * Connectivity is read through a ConnectivityManager fetched lazily from the context given at
 * first creation.
 */
package com.example.library.net;

import android.content.Context;
import android.net.ConnectivityManager;

import com.example.library.BaseActivity;
import com.example.library.exception.NetworkUnavailableException;
import com.example.library.exception.UndefinedCommandException;

import java.io.IOException;
import java.util.HashMap;

public class HttpConnector 
{    
	private static HttpConnector mHttpConnector =null;
	private ConnectivityManager mConnectManager =null;
	private AbstractNetworkWrapper mNetworkWrapper =null;
	
	private Context mContext =null;
	
	private HttpConnector(Context context)
	{
		mContext =context;
	}
	
	/**
	 * Synchronized so that concurrent first calls create one instance; the context from the first
	 * call is kept and every later context argument is ignored.
	 */
	public static synchronized HttpConnector getHttpConnector(Context context)
	{
		if (mHttpConnector==null)
		{
			mHttpConnector = new HttpConnector(context);
		}
		
		return mHttpConnector;
	}
	
	public String sendRequest(int apiType,int httpType,HashMap<String, String> params,String url,BaseActivity mActivity) throws NetworkUnavailableException, UndefinedCommandException, IOException
	{
        
		if (isNetworkAvailable())
		{ 
			
		  NetworkWrapperFactory factory = new NetworkWrapperFactory(httpType,mActivity);
		  mNetworkWrapper = factory.createNetworkWrapper(apiType);
		  
		  return mNetworkWrapper.requestData(url, params);	  
		}
		else
		{ 
			throw new NetworkUnavailableException("There is no available network !");
		}
	}
	
	public void disconnect()
	{
		if (mNetworkWrapper!=null)
		{
			mNetworkWrapper.disconnect();
		}
	}
	


	private boolean isNetworkAvailable()
	{		
	
         if (mConnectManager==null)
         {
        	 mConnectManager=(ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
         }

       	 // Returns true only when there is an active network that reports itself available; with
       	 // no active network the result is false.
       	 return (mConnectManager.getActiveNetworkInfo() !=null && mConnectManager.getActiveNetworkInfo().isAvailable()); 
	}
}
