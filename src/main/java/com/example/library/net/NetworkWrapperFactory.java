/*
 * Chooses the network wrapper for a request. It returns either a wrapper injected through the
 * first constructor, or a new one built from the stored HTTP type and activity according to
 * apiType.
 */
package com.example.library.net;

import android.app.Activity;

public class NetworkWrapperFactory implements INetworkWrapperFactory 
{
	 public static final byte API_TYPE_APACHE=4;
     public static final byte API_TYPE_JAVA=3;
     
     private AbstractNetworkWrapper mNetworkWrapper =null;
     private int mHttpType;
     private Activity mActivity =null;
     
     public NetworkWrapperFactory(AbstractNetworkWrapper netWorkWrapper)
     {
    	 mNetworkWrapper =netWorkWrapper;
     }
     
     public NetworkWrapperFactory(int httpType,Activity mActivity)
     {
    	 mHttpType =httpType;
    	 this.mActivity = mActivity;
     }
     
     
	/*
	 * (non-Javadoc)
	 * @see com.example.library.net.INetworkWrapperFactory#createNetworkWrapper(int)
	 */
	@Override
	public AbstractNetworkWrapper createNetworkWrapper(int apiType) {
		
		// An injected wrapper is returned for any apiType. Otherwise only 3 (API_TYPE_JAVA) gives
		// a JavaNetworkWrapper, and every other value, 4 or not, gives an ApacheNetworkWrapper.
		return ((mNetworkWrapper != null) ? mNetworkWrapper : (apiType==API_TYPE_JAVA) ? new JavaNetworkWrapper(mHttpType,mActivity) : new ApacheNetworkWrapper(mHttpType,mActivity));
	}

}
