/*
 * A checked exception for JSON parsing failures, with an optional message.
 */
package com.example.library.exception;

public class ParseJsonException extends Exception {

    private static final long serialVersionUID = 1L;

    public ParseJsonException() {

    }

    public ParseJsonException(String msg) {
	super(msg);
    }
}
