/*
 * Callback contract that receives a WishExchangeXuNiParser through initTicket.
 */
package com.elbetor.app.myinterface;

import com.elbetor.app.parser.WishExchangeXuNiParser;

public interface WishExchangeXuNiInterface {

	public void initTicket(WishExchangeXuNiParser parser);
}
