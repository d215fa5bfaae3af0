/*
 * Callback contract that receives a GetAddressParser through init.
 */
package com.elbetor.app.myinterface;

import com.elbetor.app.parser.GetAddressParser;

public interface GetAddressInterface {

	public void init(GetAddressParser parser);
	
}
