/*
 * An unchecked parse error. Its description also becomes the exception message. toString uses the
 * "parameter：<name>=null" format, so after one-argument construction the name part is empty.
 */
package com.example.library.exception;

/**
 *@description 解析异常
 * */
public class ParseException extends RuntimeException {
	private static final long serialVersionUID = 3173367395747162768L;
	private String description = "";//出错信息
	private String parameter = "";//出错的参数
	
	public ParseException() {
		super();
	}
	
	public ParseException(String description) {
		super(description);
		this.description = description;
	}
	
	public ParseException(String parameter, String description) {
		super(description);
		this.parameter = parameter;
		this.description = description;
	}
	
	public String toString() {
		return "parameter："+parameter+"=null"+"\t\t"+description;
	}
}
