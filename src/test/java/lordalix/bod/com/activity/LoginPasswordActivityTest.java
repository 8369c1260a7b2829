/*
 * Drives the password login screen against the stub server that setUp starts. The helper fill
 * types values into edit fields, login builds the screen with a phone and password, and toastAfter
 * clicks a button and waits for a new toast. The tests cover local validation messages, server
 * refusals, and a successful login that is saved to shared preferences and seen again by a fresh
 * MainTabActivity. The last test checks that a 502 answer is shown as its status on the login,
 * code-login, register and reset screens.
 */
package lordalix.bod.com.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;
import lordalix.bod.com.base.CApplication;

@RunWith(RobolectricTestRunner.class)
public class LoginPasswordActivityTest {

    @Before
    public void setUp() {
        // Every test needs the stub server running before any screen sends a request.
        TestSupport.server();
    }

    /**
     * Pairs ids[i] with texts[i] by position, so texts needs at least as many entries as ids.
     * Focus moves to each field after it is typed and ends on the last one, as it would after a
     * user's typing.
     */
    private static <T extends Activity> T fill(T a, int[] ids, String... texts) {
        for (int i = 0; i < ids.length; i++) {
            ((EditText) a.findViewById(ids[i])).setText(texts[i]);
            shadowOf(a).setCurrentFocus(a.findViewById(ids[i]));
        }
        return a;
    }

    private static LoginPasswordActivity login(String phone, String pwd) {
        return fill(Robolectric.buildActivity(LoginPasswordActivity.class).setup().get(),
                new int[]{R.id.ed_login_name, R.id.ed_login_pwd}, phone, pwd);
    }

    /**
     * Takes the toast count before the click and polls until it grows. An earlier toast, even one
     * with the same text, therefore can't end the wait, and the result is the newest toast.
     */
    private static String toastAfter(Activity a, int id) {
        int n = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
        TestSupport.waitFor("a toast", () -> ShadowToast.shownToastCount() > n);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void emptyPhoneIsRefusedWithItsToast() {
        // This check reads the toast right after the click without waiting, so the empty-phone
        // refusal must be shown before performClick returns.
        LoginPasswordActivity activity = Robolectric.buildActivity(LoginPasswordActivity.class).setup().get();
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("手机号为空,请输入手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void malformedPhoneEmptyPasswordAndWrongPasswordAreRefused() {
        // This phone has ten digits, one fewer than the eleven in the numbers the stub accepts, so
        // it is refused before any password check.
        assertEquals("请输入正确的手机号码或手机号码为空", toastAfter(login("1380000000", "123456"), R.id.btn_login));
        assertEquals("密码为空,请输入密码", toastAfter(login("13800000000", ""), R.id.btn_login));
        // This instance is kept so that, after all the refusals, the test can show it did not
        // finish and that no user was stored.
        LoginPasswordActivity a = login("13800000000", "654321");
        assertEquals("密码错误", toastAfter(a, R.id.btn_login));
        // A well-formed number the stub doesn't know gets its own message, distinct from the
        // wrong-password one.
        assertEquals("该手机号未注册", toastAfter(login("13811112222", "123456"), R.id.btn_login));
        assertFalse(a.isFinishing());
        assertNull(CApplication.user);
    }

    @Test
    public void loginIsKeptAndANewStartIsStillLoggedIn() {
        LoginPasswordActivity a = login("13800000000", "123456");
        a.findViewById(R.id.btn_login).performClick();
        // The screen finishes only after the server answers, so the test waits on isFinishing
        // instead of checking at once.
        TestSupport.waitFor("login", a::isFinishing);
        assertEquals("1", CApplication.user.getId());
        assertEquals("1", RuntimeEnvironment.getApplication()
                .getSharedPreferences("UserConfig", Context.MODE_PRIVATE).getString("userId", ""));
        // Clearing the in-memory user means any user present afterwards must have been restored by
        // the main screen or its My tab, not left over from this login.
        CApplication.user = null;
        MainTabActivity m = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        m.findViewById(R.id.main_tab_my).performClick();
        // Idling the main looper runs the work the tab switch posted before the button text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已登录", ((Button) m.findViewById(R.id.btn_login)).getText().toString());
        assertEquals("13800000000", CApplication.user.getPhone());
    }

    /** Every request of the login, code login, register and reset screens, against a server answering 502. */
    @Test
    public void anHttpErrorIsToastedAsItsStatus() throws Exception {
        // answering502 runs the block while every request gets a 502, and each screen is expected
        // to toast just the status code.
        TestSupport.answering502(() -> {
            assertEquals("502", toastAfter(login("13800000000", "123456"), R.id.btn_login));
            LoginTextActivity t = Robolectric.buildActivity(LoginTextActivity.class).setup().get();
            // The code-login screen needs a phone before its code button sends anything.
            fill(t, new int[]{R.id.login_name}, "13800000000");
            assertEquals("502", toastAfter(t, R.id.btn_login_code));
            // The same screen is reused: its code field is filled now and the login button
            // pressed.
            assertEquals("502", toastAfter(fill(t, new int[]{R.id.login_pwd}, "123456"), R.id.btn_login));
            RegisterActivity r = fill(Robolectric.buildActivity(RegisterActivity.class).setup().get(),
                    new int[]{R.id.ed_register_name}, "13612345678");
            assertEquals("502", toastAfter(r, R.id.btn_register_code));
            // Code, password and an identical repeated password let the local checks pass, so the
            // register request is actually sent.
            fill(r, new int[]{R.id.ed_register_code, R.id.ed_register_pwd, R.id.ed_register_repwd}, "1", "a", "a");
            assertEquals("502", toastAfter(r, R.id.btn_register));
            ForgetPasswordActivity f = fill(Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get(),
                    new int[]{R.id.login_name}, "13800000000");
            assertEquals("502", toastAfter(f, R.id.btn_code));
            // After the failed code request the phone field stays editable, so the number can
            // still be changed.
            assertTrue(f.findViewById(R.id.login_name).isEnabled());
            assertEquals("502", toastAfter(fill(f, new int[]{R.id.fget_code, R.id.edt_pwd}, "1", "a"), R.id.btn_reset));
        });
    }
}
