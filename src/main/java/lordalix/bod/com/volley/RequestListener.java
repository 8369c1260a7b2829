/*
 * Callback pair receiving a response string or a VolleyError.
 */
package lordalix.bod.com.volley;

import com.android.volley.VolleyError;

public interface RequestListener {

    void requestSuccess(String json);

    void requestError(VolleyError error);
}
