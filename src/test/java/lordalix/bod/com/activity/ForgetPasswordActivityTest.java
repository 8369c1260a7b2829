package lordalix.bod.com.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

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
public class ForgetPasswordActivityTest {

    private static final String PHONE = "13800000000";

    @Before
    public void setUp() {
        TestSupport.server();
    }

    private static String toastAfter(Activity a, int id) {
        // Counting toasts before the click lets a repeated identical message still count as new.
        int n = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
        TestSupport.waitFor("a toast", () -> ShadowToast.shownToastCount() > n);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Ids and texts are paired by index, so fewer texts than ids throws.
     */
    private static <T extends Activity> T fill(T a, int[] ids, String... texts) {
        for (int i = 0; i < ids.length; i++) {
            ((EditText) a.findViewById(ids[i])).setText(texts[i]);
        }
        return a;
    }

    private static ForgetPasswordActivity form(String phone, String code, String pwd) {
        return fill(Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get(),
                new int[]{R.id.login_name, R.id.fget_code, R.id.edt_pwd}, phone, code, pwd);
    }

    private static LoginPasswordActivity login(String pwd) {
        return fill(Robolectric.buildActivity(LoginPasswordActivity.class).setup().get(),
                new int[]{R.id.ed_login_name, R.id.ed_login_pwd}, PHONE, pwd);
    }

    @Test
    public void aResetPasswordReplacesTheOldOne() {
        LoginPasswordActivity l = Robolectric.buildActivity(LoginPasswordActivity.class).setup().get();
        l.findViewById(R.id.txt_forget_pwd).performClick();
        ForgetPasswordActivity f = fill(Robolectric.buildActivity(ForgetPasswordActivity.class,
                shadowOf(l).getNextStartedActivity()).setup().get(), new int[]{R.id.login_name}, PHONE);
        assertEquals("验证码已发送到您的手机上", toastAfter(f, R.id.btn_code));
        // The code the stub last sent to this phone.
        fill(f, new int[]{R.id.fget_code, R.id.edt_pwd}, StubServer.lastCode(PHONE), "888888");
        assertEquals("密码修改成功", toastAfter(f, R.id.btn_reset));
        assertTrue(f.isFinishing());
        // After the reset, the old password is refused.
        assertEquals("密码错误", toastAfter(login("123456"), R.id.btn_login));
        l = login("888888");
        l.findViewById(R.id.btn_login).performClick();
        TestSupport.waitFor("login", l::isFinishing);
        assertEquals("1", CApplication.user.getId());
    }

    @Test
    public void checksAndRefusalsShowTheirMessages() {
        assertEquals("请输入正确的手机号码或手机号码为空", toastAfter(form("", "", ""), R.id.btn_code));
        assertEquals("验证码为空,请输入验证码", toastAfter(form(PHONE, "", "a"), R.id.btn_reset));
        assertEquals("密码为空,请输入密码", toastAfter(form(PHONE, "1", ""), R.id.btn_reset));
        // A ten-digit phone is refused at reset even when code and password are filled.
        assertEquals("请输入正确的手机号码或手机号码为空", toastAfter(form("1380000000", "1", "a"), R.id.btn_reset));
        ForgetPasswordActivity f = form(PHONE, "000000", "a");
        assertEquals("验证码错误", toastAfter(f, R.id.btn_reset));
        assertFalse(f.isFinishing());
        // A wrong code must leave the stored password unchanged.
        assertEquals("123456", StubServer.data().getAsJsonArray("users").get(0).getAsJsonObject()
                .get("password").getAsString());
    }
}
