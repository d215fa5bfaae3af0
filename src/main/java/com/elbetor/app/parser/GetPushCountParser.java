/*
 * Reads a count held directly as the top-level "data" value; optInt gives 0 when it is absent or
 * not numeric.
 */
package com.elbetor.app.parser;

import java.io.File;

public class GetPushCountParser extends BaseParser {

	public int pushCount;

	@Override
	public Object parse(String jsonStr) {
		super.parse(jsonStr);
		if (data != null) {
			pushCount = data.optInt("data");
		}
		return null;
	}

	@Override
	public Object parse(File file) {
		return null;
	}

}
