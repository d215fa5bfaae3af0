/*
 * A checked exception for an undefined command, with an optional detail message passed to
 * Exception.
 */
package com.example.library.exception;

public class UndefinedCommandException extends Exception {

	private static final long serialVersionUID = -5142686435698867998L;

	public UndefinedCommandException() {
	}

	public UndefinedCommandException(String detailMessage) {
		super(detailMessage);
	}

}
