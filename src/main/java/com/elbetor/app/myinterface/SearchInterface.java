/*
 * Callback contract that receives a WishSearchParser through init.
 */
package com.elbetor.app.myinterface;

import com.elbetor.app.parser.WishSearchParser;

public interface SearchInterface {

	public void init(WishSearchParser parser);
}
