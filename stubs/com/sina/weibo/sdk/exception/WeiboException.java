package com.sina.weibo.sdk.exception;

/**
 * Stand-in for the Weibo SDK, which is not served: a failed sign-in, as
 * WeiboAuthListener.onWeiboException gets it. This stand-in reports none.
 */
public class WeiboException extends RuntimeException {
}
