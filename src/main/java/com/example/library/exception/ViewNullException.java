/*
 * A checked exception for a missing view. toString returns only the description, so a no-argument
 * instance prints an empty string and not the class name.
 */
package com.example.library.exception;

/**
 *@description 视图控件空异常
 * */
public class ViewNullException extends Exception {
	private static final long serialVersionUID = -7555450257469919371L;
	
	private String description = "";//出错信息
	
	public ViewNullException() {
		super();
	}
	
	public ViewNullException(String description) {
		super(description);
		this.description = description;
	}
	
	public String toString() {
		return description;
	}
}
