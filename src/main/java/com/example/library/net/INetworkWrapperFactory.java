/*
 * Factory contract that maps an integer API type to a network wrapper instance.
 */
package com.example.library.net;

public interface INetworkWrapperFactory {
	
      AbstractNetworkWrapper createNetworkWrapper(int apiType);
}
