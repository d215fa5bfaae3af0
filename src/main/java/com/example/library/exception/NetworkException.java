/*
 * A checked exception for network data errors. toString prints "error", two tabs, then the
 * description, which is empty when the exception is built with no argument.
 */
package com.example.library.exception;

/**
 *@description 网络数据异常
 * */
public class NetworkException extends Exception {
	private static final long serialVersionUID = -6044090561865142332L;
	private String description = "";//出错信息
	
	public NetworkException() {
		super();
	}
	
	public NetworkException(String description) {
		super(description);
		this.description = description;
	}
	
	public String toString() {
		return "error"+"\t\t"+description;
	}
}
