/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbase.BaseResp (the SDK is not served):
 * the answer that comes back to the app's callback activity.
 */
package com.tencent.mm.sdk.modelbase;

/**
 * Concrete here so the factory can build answers; the SDK's is abstract.
 */
public class BaseResp {
    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = -2;
    public static final int ERR_SENT_FAILED = -3;

    public int errCode;
    public String errStr;
    public String transaction;
}
