package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's StatusCode (a share service, not served).
 */
public class StatusCode {
	public static final int ST_CODE_SUCCESSED = 200;
}
