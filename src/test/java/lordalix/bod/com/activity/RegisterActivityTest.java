/*
 * Exercises the registration form against StubServer. One test goes from the login screen's
 * register link through getting a code and registering, then logs in with the new account. The
 * other runs each form check and each server refusal. fill types texts into the given EditText ids
 * and moves focus to each field. toastAfter clicks a control and waits for a new toast, so each
 * message is read from its own click.
 */
package lordalix.bod.com.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;
import lordalix.bod.com.base.CApplication;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * A phone that must not be registered in the server data; the second test checks that no
     * attempt adds it.
     */
    private static final String PHONE = "13612345678";

    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * ids and texts are matched by index, so passing fewer texts than ids throws
     * ArrayIndexOutOfBoundsException.
     */
    private static <T extends Activity> T fill(T a, int[] ids, String... texts) {
        for (int i = 0; i < ids.length; i++) {
            ((EditText) a.findViewById(ids[i])).setText(texts[i]);
            shadowOf(a).setCurrentFocus(a.findViewById(ids[i]));
        }
        return a;
    }

    private static String toastAfter(Activity a, int id) {
        // Counting toasts before the click tells a new toast from an older one with the same text.
        int n = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
        TestSupport.waitFor("a toast", () -> ShadowToast.shownToastCount() > n);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The texts go in this order: phone, code, password, repeated password.
     */
    private static RegisterActivity form(String... phoneCodePwdRepwd) {
        return fill(Robolectric.buildActivity(RegisterActivity.class).setup().get(), new int[]{R.id.ed_register_name,
                R.id.ed_register_code, R.id.ed_register_pwd, R.id.ed_register_repwd}, phoneCodePwdRepwd);
    }

    @Test
    public void aNewPhoneRegistersWithTheStubsCodeAndThenLogsIn() {
        LoginPasswordActivity l = Robolectric.buildActivity(LoginPasswordActivity.class).setup().get();
        // The login screen's right-hand link opens registration, and its intent is used to build
        // the RegisterActivity.
        l.findViewById(R.id.ll_right).performClick();
        RegisterActivity r = fill(Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(l).getNextStartedActivity()).setup().get(), new int[]{R.id.ed_register_name}, PHONE);
        assertEquals("验证码已发送到您的手机上", toastAfter(r, R.id.btn_register_code));
        // StubServer.lastCode gives the code last issued for this phone, so the right code is
        // typed.
        fill(r, new int[]{R.id.ed_register_code, R.id.ed_register_pwd, R.id.ed_register_repwd},
                StubServer.lastCode(PHONE), "abc123", "abc123");
        assertEquals("注册成功", toastAfter(r, R.id.btn_register));
        assertTrue(r.isFinishing());
        // The same login screen is used with the new phone and password; logging in finishes it
        // and sets the application user.
        fill(l, new int[]{R.id.ed_login_name, R.id.ed_login_pwd}, PHONE, "abc123").findViewById(R.id.btn_login).performClick();
        TestSupport.waitFor("login", l::isFinishing);
        assertEquals(PHONE, CApplication.user.getPhone());
    }

    @Test
    public void checksAndRefusalsShowTheirMessages() {
        // A ten-digit phone is rejected before any code is requested.
        assertEquals("请输入正确的手机号码或手机号码为空", toastAfter(form("1361234567", "", "", ""), R.id.btn_register_code));
        // Each later form has exactly one fault, so each toast names one check; here, for example,
        // the code is empty while the passwords match.
        assertEquals("验证码为空,请输入验证码", toastAfter(form(PHONE, "", "a", "a"), R.id.btn_register));
        assertEquals("密码为空,请输入密码", toastAfter(form(PHONE, "1", "", "a"), R.id.btn_register));
        assertEquals("确认密码为空,请输入确认密码", toastAfter(form(PHONE, "1", "a", ""), R.id.btn_register));
        assertEquals("密码与确认密码不一致，请重新输入", toastAfter(form(PHONE, "1", "a", "b"), R.id.btn_register));
        assertEquals("请输入正确的手机号码或手机号码为空", toastAfter(form("", "1", "a", "a"), R.id.btn_register));
        // A wrong code for an unregistered phone; this screen must stay open afterwards.
        RegisterActivity r = form(PHONE, "000000", "a", "a");
        assertEquals("验证码错误", toastAfter(r, R.id.btn_register));
        assertEquals("该手机号已注册", toastAfter(form("13800000000", "1", "a", "a"), R.id.btn_register));
        assertFalse(r.isFinishing());
        // No refused attempt may have added PHONE to the users.
        for (JsonElement u : StubServer.data().getAsJsonArray("users")) {
            assertNotEquals(PHONE, u.getAsJsonObject().get("phone").getAsString());
        }
    }
}
