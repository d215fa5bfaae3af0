/*
 * Factory contract that turns an integer parser type into a ParserInterface.
 */
package com.example.library.parse;

public interface ParserFactoryInterface {
      ParserInterface createParser(int parserType);
}
