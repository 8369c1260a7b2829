package lordalix.bod.com.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lordalix.bod.com.R;

@RunWith(RobolectricTestRunner.class)
public class LoginPasswordActivityTest {

    @Test
    public void emptyPhoneIsRefusedWithItsToast() {
        LoginPasswordActivity activity = Robolectric.buildActivity(LoginPasswordActivity.class).setup().get();
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("手机号为空,请输入手机号", ShadowToast.getTextOfLatestToast());
    }
}
