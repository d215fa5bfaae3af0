package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK, which is not served: a request the app sends with IWXAPI.sendReq.
 */
public abstract class BaseReq {
}
