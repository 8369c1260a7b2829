/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory (the SDK and the WeChat
 * app are not here). Registration is remembered; a request is answered, as WeChat would, by an
 * intent to the app's <package>.wxapi.WXPayEntryActivity carrying the result code. The answer is
 * "cancelled" (-2) unless a test's own call to setAnswer sets another.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";

    private static int answer = BaseResp.ERR_USER_CANCEL;
    private static String registeredAppId;
    private static BaseReq lastRequest;

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                registeredAppId = id;
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                // A plain BaseResp here; the SDK gives a pay answer as PayResp.
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ERR_SENT_FAILED);
                resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onResp(resp);
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (registeredAppId == null) {
                    return false;
                }
                // Unlike the SDK, there is no check of the request's fields before sending.
                lastRequest = req;
                Intent intent = new Intent();
                intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(EXTRA_ERR_CODE, answer);
                intent.putExtra(EXTRA_TRANSACTION, req.transaction);
                context.startActivity(intent);
                return true;
            }
        };
    }

    /** For tests: the result code that the next requests are answered with. */
    public static void setAnswer(int errCode) {
        answer = errCode;
    }

    /** For tests: the app id registered last, or null. */
    public static String getRegisteredAppId() {
        return registeredAppId;
    }

    /** For tests: the request sent last, or null. */
    public static BaseReq getLastRequest() {
        return lastRequest;
    }
}
