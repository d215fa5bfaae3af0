/*
 * Login response holding tokens, expires_in, openid, pf and pfkey, plus a numeric ret with msg.
 */
package com.elbetor.app.bean;

public class QQLoginBean {
	
	public String access_token;
	
	public String expires_in;
	
	public String openid;      //用户标识
	
	public int ret;
	
	public String msg;
	
	public String pay_token;
	
	public String pf;
	
	public String pfkey;
	
}
