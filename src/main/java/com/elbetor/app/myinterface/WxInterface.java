/*
 * Callback contract that receives a LoginParser through initLogin.
 */
package com.elbetor.app.myinterface;

import com.elbetor.app.parser.LoginParser;

public interface WxInterface {

	public void initLogin(LoginParser parser);
	
}
