/*
 * Returns a new JSONParser for type 100 (PARSER_TYPE_JSON) and a new XMLParser for any other
 * value, 101 included.
 */
package com.example.library.parse;

public class ParserFactory implements ParserFactoryInterface {
	public final static byte PARSER_TYPE_JSON = 100;
	public final static byte PARSER_TYPE_XML = 101;

	public ParserInterface createParser(int parseType) {
        
		return (parseType == PARSER_TYPE_JSON) ? new JSONParser()
				: new XMLParser();

	}

}
