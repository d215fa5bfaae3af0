package com.elbetor.app.other;

/**
 * The outcome of one {@link HttpRequest}: reqResult is true only for status 200 with a read body.
 */
public class HttpResult {
	public boolean reqResult = false;
	public int httpCode;
	public String rspContent;
	/**
	 * Why the request failed, for showing to the user.
	 */
	public String resultDesc;
}
