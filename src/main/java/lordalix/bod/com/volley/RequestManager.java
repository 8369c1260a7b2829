/*
 * Sends Volley string requests through one shared queue and hands the results to a listener. The
 * get and post overloads all funnel into send with a method, optional form params and an optional
 * progress dialog. The generic overloads wrap the listener with toJson so the text is parsed into
 * an entity first. The response body is decoded by the charset in its headers.
 */
package lordalix.bod.com.volley;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import lordalix.bod.com.util.JsonUtil;

/**
 * Volley请求：GET/POST，结果以文本或实体类交给监听
 */
public class RequestManager {
    /**
     * Created from the application context on the first send, then shared by every later request.
     */
    private static RequestQueue requestQueue;

    public static void get(String url, Context context, RequestListener listener) {
        send(Request.Method.GET, url, context, null, null, false, listener);
    }

    public static void get(String url, Context context, String message, RequestListener listener) {
        // Asks for a dialog every time, but it only appears when message is non-null.
        send(Request.Method.GET, url, context, null, message, true, listener);
    }

    public static <T> void get(String url, Context context, Class<T> cls, String message, boolean isShow,
                               RequestJsonListener<T> listener) {
        send(Request.Method.GET, url, context, null, message, isShow, toJson(cls, listener));
    }

    public static void post(String url, Context context, RequestParams params, RequestListener listener) {
        send(Request.Method.POST, url, context, params, null, false, listener);
    }

    public static void post(String url, Context context, RequestParams params, String message,
                            RequestListener listener) {
        send(Request.Method.POST, url, context, params, message, true, listener);
    }

    public static <T> void post(String url, Context context, Class<T> cls, RequestParams params, String message,
                                boolean isShow, RequestJsonListener<T> listener) {
        send(Request.Method.POST, url, context, params, message, isShow, toJson(cls, listener));
    }

    /**
     * Parse failures thrown as RuntimeException become a ParseError on requestError.
     * requestSuccess is called outside the try, so an exception from the caller's own success code
     * is not reported as a parse error.
     */
    private static <T> RequestListener toJson(final Class<T> cls, final RequestJsonListener<T> listener) {
        return new RequestListener() {
            @Override
            public void requestSuccess(String json) {
                T t;
                try {
                    t = JsonUtil.fromJson(json, cls);
                } catch (RuntimeException e) {
                    listener.requestError(new ParseError(e));
                    return;
                }
                listener.requestSuccess(t);
            }

            @Override
            public void requestError(VolleyError error) {
                listener.requestError(error);
            }
        };
    }

    private static void send(int method, String url, Context context, final RequestParams params,
                             String message, boolean isShow, final RequestListener listener) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        // The dialog needs both isShow and a message: get(url, ctx, cls, "Loading", false, l)
        // shows none.
        final ProgressDialog dialog = isShow && message != null ? ProgressDialog.show(context, null, message) : null;
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog closes before the listener runs on both paths, so the listener can
                // open its own.
                if (dialog != null) dialog.dismiss();
                listener.requestSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (dialog != null) dialog.dismiss();
                listener.requestError(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley reads these as the form body only for POST and PUT; GET requests pass
                // null.
                return params == null ? null : params.getParams();
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    // Uses the charset named in Content-Type and falls back to UTF-8 when the
                    // header names none.
                    String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    // An unknown charset name reaches the error listener instead of throwing.
                    return Response.error(new ParseError(e));
                }
            }
        };
        requestQueue.add(request);
    }
}
