/*
 * A checked exception for errors defined by the server, with an optional detail message passed to
 * Exception.
 */
package com.example.library.exception;

public class ServerCustomException extends Exception {

	private static final long serialVersionUID = -8681227563474212910L;

	public ServerCustomException() {
	}

	public ServerCustomException(String detailMessage) {
		super(detailMessage);
	}

}
