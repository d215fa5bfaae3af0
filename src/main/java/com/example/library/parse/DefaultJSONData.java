/*
 * Contract for models that fill themselves from JSON; JSONParser calls parse(String) and discards
 * its return value.
 */
package com.example.library.parse;

import java.io.File;

public interface DefaultJSONData {
	Object parse(String jsonString);
     Object parse(File file);
}
