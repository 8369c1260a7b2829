/*
 * One shared HTTP client sends GET and POST requests to paths relative to SysConst.HTTPSERVICE_IP
 * and hands results back on the main thread. get and post build the URL and body, then both go
 * through request, which shows the callback's dialog, queues the call on OkHttp's worker threads
 * and posts the outcome to a main-looper Handler. Both outcomes dismiss the dialog before
 * onSuccess or onError runs.
 */
package lordalix.bod.com.http;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lordalix.bod.com.util.SysConst;

/**
 * @Description:OkHttp请求封装，相对地址拼在 SysConst.HTTPSERVICE_IP 后，结果回到主线程
 */
public class OkHttpHelper {

    /**
     * Created lazily under a synchronized getInstance, so all requests share one client and its
     * 10-second timeouts.
     */
    private static OkHttpHelper mInstance;
    private OkHttpClient mHttpClient;
    private Handler mHandler;

    private OkHttpHelper() {
        mHttpClient = new OkHttpClient();
        mHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        mHttpClient.setReadTimeout(10, TimeUnit.SECONDS);
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized OkHttpHelper getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpHelper();
        }
        return mInstance;
    }

    /**
     * Appends name=value pairs directly after base plus url, so url must already end in '?' or '&'
     * for them to form a query. values must be at least as long as names; a null value is sent
     * empty. Example: url "list?", names {x, y}, values {1, null} gives base + "list?x=1&y=".
     */
    public void get(String url, String[] names, String[] values, SpotsCallBack<String> callback) {
        StringBuilder sb = new StringBuilder(SysConst.HTTPSERVICE_IP).append(url);
        try {
            for (int i = 0; names != null && i < names.length; i++) {
                String value = values[i] == null ? "" : values[i];
                // Names are appended raw; only values are URL-encoded, as UTF-8.
                sb.append(names[i]).append('=').append(URLEncoder.encode(value, "UTF-8")).append('&');
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String full = sb.toString();
        // Removes one trailing '&' left by the loop, or a bare '?' when no pairs were added.
        if (full.endsWith("&") || full.endsWith("?")) {
            full = full.substring(0, full.length() - 1);
        }
        request(new Request.Builder().url(full).get().build(), callback);
    }

    /**
     * Params travel as a form body; null values become empty strings and a null map sends an empty
     * form.
     */
    public void post(String url, Map<String, String> params, SpotsCallBack<String> callback) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        String full = SysConst.HTTPSERVICE_IP + url;
        if (full.endsWith("?")) {
            full = full.substring(0, full.length() - 1);
        }
        request(new Request.Builder().url(full).post(builder.build()).build(), callback);
    }

    /**
     * Shows the dialog on the calling thread, so callers with a dialog must call get or post from
     * the main thread.
     */
    private void request(final Request request, final SpotsCallBack<String> callback) {
        callback.onReauestBefore(request);
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.dismissDialog();
                        // A transport failure has no response, so the response is null and code is
                        // 0.
                        callback.onError(null, 0, e);
                    }
                });
            }

            @Override
            public void onResponse(final Response response) throws IOException {
                // Read on the worker thread, since the body is a one-shot stream and network reads
                // are not allowed on the main thread.
                final String body = response.body().string();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.dismissDialog();
                        if (response.isSuccessful()) {
                            callback.onSuccess(response, body);
                        } else {
                            callback.onError(response, response.code(), null);
                        }
                    }
                });
            }
        });
    }
}
