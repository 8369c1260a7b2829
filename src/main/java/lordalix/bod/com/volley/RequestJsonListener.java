/*
 * Callback pair receiving a result of type T or a VolleyError.
 */
package lordalix.bod.com.volley;

import com.android.volley.VolleyError;

/**
 * Volley接口
 */
public interface RequestJsonListener<T> {

    void requestSuccess(T json);

    void requestError(VolleyError error);
}
