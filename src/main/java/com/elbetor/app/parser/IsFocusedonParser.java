/*
 * Reads the integer under "data" into isFocues after super.parse; a missing or non-numeric value
 * gives 0, and the method returns null.
 */
package com.elbetor.app.parser;

import java.io.File;

public class IsFocusedonParser extends BaseParser {

	public int isFocues; 
	@Override
	public Object parse(String jsonData) {
		super.parse(jsonData);
		if (data != null) {
			isFocues = data.optInt("data");
			return null;

		}
		return null;
	}

	@Override
	public Object parse(File file) {
		return null;
	}

}
