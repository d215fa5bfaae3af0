/*
 * An unchecked exception that names a null parameter and gives an optional description. Neither
 * value is passed to super, so getMessage() returns null. Only toString shows them, as
 * "parameter：<name>=null", two tabs, then the description.
 */
package com.example.library.exception;

/**
 *@description 参数为空异常
 * */
public class ParameterNullException extends RuntimeException {
	private static final long serialVersionUID = 3794727306415861331L;
	private String description = "";//出错信息
	private String parameter = "";//出错的参数
	
	public ParameterNullException() {
		super();
	}
	
	public ParameterNullException(String parameter) {
		super();
		this.parameter = parameter;
	}
	
	public ParameterNullException(String parameter, String description) {
		super();
		this.parameter = parameter;
		this.description = description;
	}
	
	public String toString() {
		// The description can be null if the two-argument constructor received null. Resetting it
		// to empty keeps the output free of "null".
		if (description == null) {
			description = "";
		}
		return "parameter："+parameter+"=null"+"\t\t"+description;
	}
}
