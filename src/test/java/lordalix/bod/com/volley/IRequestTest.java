/*
 * Calls IRequest's get and post helpers from a bare Activity against the stub server. Both
 * listeners write into the one-slot got array, successes and VolleyErrors alike. answer waits for
 * the slot to fill, takes the value and empties it, so each call is followed by answer before the
 * next is made. text receives the raw JSON string, and login receives a Login built from it.
 */
package lordalix.bod.com.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.android.volley.VolleyError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import lordalix.bod.com.TestSupport;
import lordalix.bod.com.entiy.User;

@RunWith(RobolectricTestRunner.class)
public class IRequestTest {

    /**
     * Mirrors the stub's answer shape, {"code":...,"data":{"user":...,"error":...}}, so one class
     * reads both success and error answers.
     */
    static class Login {
        String code;
        Data data;

        static class Data {
            User user;
            String error;
        }
    }

    /**
     * An array, so the anonymous listeners can store into it.
     */
    private final Object[] got = new Object[1];
    private String base;
    private Activity activity;

    private final RequestListener text = new RequestListener() {
        public void requestSuccess(String json) {
            got[0] = json;
        }

        public void requestError(VolleyError error) {
            got[0] = error;
        }
    };

    private final RequestJsonListener<Login> login = new RequestJsonListener<Login>() {
        public void requestSuccess(Login json) {
            got[0] = json;
        }

        public void requestError(VolleyError error) {
            got[0] = error;
        }
    };

    @Before
    public void setUp() {
        // The returned base is joined directly with a path such as "user_login.do", so it ends
        // with the path separator.
        base = TestSupport.server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Object answer() {
        TestSupport.waitFor("answer", () -> got[0] != null);
        Object o = got[0];
        // Cleared so that the next answer waits for a new result instead of returning this one.
        got[0] = null;
        return o;
    }

    private static RequestParams params(String phone, String password) {
        RequestParams p = new RequestParams();
        p.put("phoneNum", phone);
        p.put("password", password);
        return p;
    }

    @Test
    public void getGivesTextOrParsedClass() {
        // A relative path ending in "?" with null keys and values sends no parameters. The text is
        // the loading dialog's, which shows while the call runs and is dismissed once the answer
        // arrives.
        IRequest.get(activity, "getVersion.do?", null, null, "加载中...", text);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(((String) answer()).contains("\"versionNo\":\"1.0.2\""));
        assertFalse(loading.isShowing());

        // A wrong password still arrives through requestSuccess, parsed as code 500 with the error
        // text.
        IRequest.get(activity, "user_login.do?", new String[]{"phoneNum", "password"}, new String[]{"13800000000", "1"},
                Login.class, login);
        Login l = (Login) answer();
        assertEquals("500", l.code);
        assertEquals("密码错误", l.data.error);
    }

    @Test
    public void postSendsTheFormAndParsesTheAnswer() {
        IRequest.post(activity, "user_login.do?", params("13800000000", "123456"), text);
        assertTrue(((String) answer()).contains("\"id\":\"1\""));

        // This form takes the full URL, built here from base, rather than a path; the second stub
        // user is id 2.
        IRequest.post(activity, base + "user_login.do", Login.class, params("13900000001", "654321"), login);
        assertEquals("2", ((Login) answer()).data.user.getId());
    }

    @Test
    public void failedCallReachesTheErrorMethod() {
        IRequest.get(activity, "no_such.do?", null, null, text);
        // An unknown path answers HTTP 404, which comes to requestError with the status in
        // networkResponse.
        assertEquals(404, ((VolleyError) answer()).networkResponse.statusCode);

        IRequest.post(activity, base + "no_such.do", Login.class, params("13800000000", "123456"), login);
        assertEquals(404, ((VolleyError) answer()).networkResponse.statusCode);
    }
}
