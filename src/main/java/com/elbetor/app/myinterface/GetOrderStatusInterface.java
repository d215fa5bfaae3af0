/*
 * Callback contract that receives a GetOrderStatusParser through getOrderStatus.
 */
package com.elbetor.app.myinterface;

import com.elbetor.app.parser.GetOrderStatusParser;

public interface GetOrderStatusInterface {

	public void getOrderStatus(GetOrderStatusParser parser);
	
}
