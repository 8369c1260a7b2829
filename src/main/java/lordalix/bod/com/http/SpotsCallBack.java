/*
 * Base for request callbacks that can show a progress dialog while a request runs: OkHttpHelper
 * calls onReauestBefore to show it, then dismissDialog before delivering onSuccess or onError.
 */
package lordalix.bod.com.http;

import android.app.ProgressDialog;
import android.content.Context;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/**
 * @Description:请求回调，请求期间显示等待框
 */
public abstract class SpotsCallBack<T> {

    private ProgressDialog mDialog;

    /**
     * A null context means no dialog; the dialog methods then do nothing.
     */
    public SpotsCallBack(Context context) {
        if (context != null) {
            mDialog = new ProgressDialog(context);
            mDialog.setMessage("加载中...");
        }
    }

    public void onReauestBefore(Request request) {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public abstract void onSuccess(Response response, T t);

    public abstract void onError(Response response, int code, Exception e);
}
