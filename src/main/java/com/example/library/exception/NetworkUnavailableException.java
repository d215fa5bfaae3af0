/*
 * A checked exception for an unavailable network, with an optional detail message that is passed
 * to Exception.
 */
package com.example.library.exception;

/**
 * 网络不可用异常
 *
 */
public class NetworkUnavailableException extends Exception {

	private static final long serialVersionUID = 885467034530465002L;

	public NetworkUnavailableException() {
	}
	
	public NetworkUnavailableException(String detailMessage) {
		super(detailMessage);
	}

}
