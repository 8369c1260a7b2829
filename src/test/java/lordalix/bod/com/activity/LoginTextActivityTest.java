/*
 * Exercises the SMS-code login screen against the stub server. The helper type fills and focuses a
 * field, and toastAfter clicks and waits for a fresh toast. One test reaches this screen through
 * the password screen's link, requests a code, reads it back with StubServer.lastCode and logs in.
 * It then checks that the user id is saved and that the password screen finishes once resumed. The
 * other test walks through the local checks and the server refusals in order.
 */
package lordalix.bod.com.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;
import lordalix.bod.com.base.CApplication;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTextActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    /** Types into the field, which leaves the focus there as a user's typing does. */
    private static void type(Activity a, int id, String text) {
        EditText e = (EditText) a.findViewById(id);
        e.setText(text);
        shadowOf(a).setCurrentFocus(e);
    }

    /**
     * Compares against the count taken before the click, so only a toast caused by this click ends
     * the wait.
     */
    private static String toastAfter(Activity a, int id) {
        int n = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
        TestSupport.waitFor("a toast", () -> ShadowToast.shownToastCount() > n);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theStubsCodeLogsInAndClosesBothLoginScreens() {
        ActivityController<LoginPasswordActivity> lc = Robolectric.buildActivity(LoginPasswordActivity.class).setup();
        lc.get().findViewById(R.id.txt_login_text).performClick();
        // The code screen is built from the intent the password screen started, so it receives
        // whatever extras that screen passed.
        LoginTextActivity t = Robolectric.buildActivity(LoginTextActivity.class,
                shadowOf(lc.get()).getNextStartedActivity()).setup().get();
        type(t, R.id.login_name, "13800000000");
        assertEquals("验证码已发送到您的手机上", toastAfter(t, R.id.btn_login_code));
        // Once a code is sent the phone field is disabled, so the number can't change between
        // requesting the code and logging in.
        assertFalse(t.findViewById(R.id.login_name).isEnabled());
        // lastCode gives the code the stub issued for this number, so the test types exactly what
        // the server expects.
        type(t, R.id.login_pwd, StubServer.lastCode("13800000000"));
        t.findViewById(R.id.btn_login).performClick();
        TestSupport.waitFor("login", t::isFinishing);
        assertEquals("1", CApplication.user.getId());
        assertEquals("1", RuntimeEnvironment.getApplication()
                .getSharedPreferences("UserConfig", Context.MODE_PRIVATE).getString("userId", ""));
        // The password screen is checked only after a pause and resume, since it is expected to
        // finish when it comes back to the foreground.
        lc.pause().resume();
        assertTrue(lc.get().isFinishing());
    }

    @Test
    public void checksAndRefusalsShowTheirMessages() {
        LoginTextActivity t = Robolectric.buildActivity(LoginTextActivity.class).setup().get();
        assertEquals("用户名为空，请输入用户名!", toastAfter(t, R.id.btn_login));
        // This number starts with 2 and has ten digits; the login and code buttons each refuse it
        // with their own message.
        type(t, R.id.login_name, "2380000000");
        assertEquals("请输入正确的手机号码!", toastAfter(t, R.id.btn_login));
        assertEquals("请输入正确的手机号码或手机号码为空", toastAfter(t, R.id.btn_login_code));
        type(t, R.id.login_name, "13800000000");
        assertEquals("验证码为空，请输入验证码!", toastAfter(t, R.id.btn_login));
        // No code was requested for this number in this test, and the server rejects this one with
        // its own message.
        type(t, R.id.login_pwd, "000000");
        assertEquals("验证码错误", toastAfter(t, R.id.btn_login));
        // A new screen is used for the unregistered number, so its field state doesn't depend on
        // the steps above.
        t = Robolectric.buildActivity(LoginTextActivity.class).setup().get();
        type(t, R.id.login_name, "13811112222");
        assertEquals("该手机号未注册", toastAfter(t, R.id.btn_login_code));
        // The refused number has no code issued for it, and the field stays enabled.
        assertNull(StubServer.lastCode("13811112222"));
        assertTrue("the number can be corrected", t.findViewById(R.id.login_name).isEnabled());
        assertFalse(t.isFinishing());
        assertNull(CApplication.user);
    }
}
