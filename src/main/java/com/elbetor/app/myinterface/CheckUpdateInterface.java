/*
 * Callback contract that receives a CheckUpdateParser through init.
 */
package com.elbetor.app.myinterface;

import com.elbetor.app.parser.CheckUpdateParser;

public interface CheckUpdateInterface {

	public void init(CheckUpdateParser parser);

}
