/*
 * Static helpers that build request URLs and hand them to RequestManager with either a raw-string
 * RequestListener or a typed RequestJsonListener. Each GET overload appends name=value pairs,
 * prefixes HOST and trims the final character. The first POST overload does the same with
 * URL-encoded pairs while also passing the params. Every other POST overload sends url as given,
 * without HOST. The overloads differ only in the message and show flag they forward.
 */
package lordalix.bod.com.volley;

import android.content.Context;

import org.apache.http.client.utils.URLEncodedUtils;

public class IRequest {

    /**
     * Base address prepended to relative paths; the bod.server system property overrides the
     * built-in default.
     */
    private static final String HOST = System.getProperty("bod.server", "http://203.0.113.1:10001/");

    /**
     * values must be at least as long as paramets, or indexing throws
     * ArrayIndexOutOfBoundsException. Values are appended without URL encoding.
     */
    public static void get(Context context, String url,String[] paramets,String[] values, RequestListener requestListener) {
        if(paramets!=null&&paramets.length>0){
            for(int i=0;i<paramets.length;i++){
                url+=paramets[i]+"="+values[i]+"&";
            }
        }
        // With url list?, names {page, size} and values {1, 10}, the loop gives
        // list?page=1&size=10&; after HOST is added, the substring drops the final character, here
        // the trailing &.
        url= HOST+url;
        RequestManager.get(url.substring(0, url.length() - 1), context, requestListener);
    }

    public static void get(Context context, String url, String[] paramets, String[] values, String message,
                           final RequestListener requestListener) {
        if(paramets!=null&&paramets.length>0){
            for(int i=0;i<paramets.length;i++){
                url+=paramets[i]+"="+values[i]+"&";
            }
        }
        url= HOST+url;
        RequestManager.get(url.substring(0, url.length() - 1), context, message, requestListener);
    }

    public static <T> void get(final Context context, final String url, final String[] paramets, final String[] values,
                               final Class<T> cls, RequestJsonListener<T> requestJsonListener) {
        String temUrl=url;
        if(paramets!=null&&paramets.length>0){
            for(int i=0;i<paramets.length;i++){
                temUrl+=paramets[i]+"="+values[i]+"&";
            }
        }
        temUrl= HOST+temUrl;
        temUrl=temUrl.substring(0, temUrl.length() - 1);
        // Forwards a null message and false for the flag, where the next overload forwards its
        // message and true.
        RequestManager.get(temUrl, context, cls, null, false, requestJsonListener);

    }

    public static <T> void get(Context context, String url, String[] paramets,String[] values,
                               Class<T> cls, String message, RequestJsonListener<T> requestJsonListener) {
        String temUrl=url;
        if(paramets!=null&&paramets.length>0){
            for(int i=0;i<paramets.length;i++){
                temUrl+=paramets[i]+"="+values[i]+"&";
            }
        }
        temUrl=HOST+temUrl;
        temUrl=temUrl.substring(0, temUrl.length() - 1);
        RequestManager.get(temUrl, context, cls, message, true, requestJsonListener);
    }

    public static <T> void get(Context context, String url, String[] paramets,String[] values,
                               Class<T> cls, String message, boolean isShow,
                               RequestJsonListener<T> requestJsonListener) {
        String temUrl=url;
        if(paramets!=null&&paramets.length>0){
            for(int i=0;i<paramets.length;i++){
                temUrl+=paramets[i]+"="+values[i]+"&";
            }
        }
        temUrl=HOST+temUrl;
        temUrl=temUrl.substring(0, temUrl.length() - 1);
        RequestManager.get(temUrl, context, cls, message, isShow, requestJsonListener);
    }

    public static void post(Context context, String url,RequestParams params,
                            RequestListener requestListener) {
        String temUrl=url;
        if(params!=null&&params.getParamsList().size()>0){
            for(int i=0;i<params.getParamsList().size();i++){
                // Formats one pair at a time with UTF-8 form encoding, so name a b with value c
                // gives a+b=c.
                temUrl+=URLEncodedUtils.format(params.getParamsList().subList(i, i + 1), "UTF-8")+"&";
            }
        }
        temUrl=HOST+temUrl;
        // The encoded pairs go into the URL and params are also passed on, so RequestManager
        // receives both.
        RequestManager.post(temUrl.substring(0, temUrl.length() - 1), context, params, requestListener);
    }

    public static <T> void post(Context context, String url, Class<T> cls, RequestParams params,
                                RequestJsonListener<T> requestJsonListener) {
        // url is passed as given, with no HOST prefix and no pairs appended.
        RequestManager.post(url, context, cls, params, null, false, requestJsonListener);
    }

    public static void post(Context context, String url, RequestParams params, String message,
                            RequestListener requestListener) {
        RequestManager.post(url, context, params, message, requestListener);
    }

    public static <T> void post(Context context, String url, Class<T> cls,
                                RequestParams params, String message,
                                RequestJsonListener<T> requestJsonListener) {
        RequestManager.post(url, context, cls, params, message, true, requestJsonListener);
    }

    public static <T> void post(Context context, String url, Class<T> cls,
                                RequestParams params, String message, boolean isShow,
                                RequestJsonListener<T> requestJsonListener) {
        RequestManager.post(url, context, cls, params, message, isShow, requestJsonListener);
    }

}
