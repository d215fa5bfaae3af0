/*
 * Carries a request outcome code from DataRequestTask's constants, NO_ERROR by default, plus an
 * optional message shown for server errors.
 */
package com.example.library.net;

/**
 * 网络请求出错描述
 */
public class ErrorInfo {
    /**
     * 错误代码
     */
    public int errorCode = DataRequestTask.NO_ERROR;
    /**
     * 错误描述信息
     */
    public String errorMsg = "";

    public ErrorInfo(int errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorInfo(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
