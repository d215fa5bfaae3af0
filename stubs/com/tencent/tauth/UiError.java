package com.tencent.tauth;

/**
 * Stand-in for the QQ sign-in SDK, which is not served: a failed sign-in, as IUiListener.onError
 * gets it. This stand-in reports none.
 */
public class UiError {
	public int errorCode;
	public String errorMessage;
	public String errorDetail;
}
