/*
 * Collects request parameters in insertion order and gives them out as the raw pairs, a
 * URL-encoded string, or a map for RequestManager's POST body.
 */
package lordalix.bod.com.volley;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求参数
 */
public class RequestParams {
    private final List<NameValuePair> paramsList = new ArrayList<NameValuePair>();

    public void put(String key, String value) {
        paramsList.add(new BasicNameValuePair(key, value));
    }

    public List<NameValuePair> getParamsList() {
        return paramsList;
    }

    /** 编码后的 a=1&b=2 */
    public String getEntity() {
        // Keeps every pair, duplicates included: put("a","1") then put("a","2") gives a=1&a=2.
        return URLEncodedUtils.format(paramsList, "UTF-8");
    }

    /**
     * A map keeps one value per key, so the same puts give a=2 here; a null value becomes "".
     */
    Map<String, String> getParams() {
        Map<String, String> map = new HashMap<String, String>();
        for (NameValuePair pair : paramsList) {
            map.put(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
        }
        return map;
    }
}
