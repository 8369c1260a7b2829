/*
 * Tests the settings screen reached from the main screen's my tab, with user 1 logged in. settings
 * sets up a MainTabActivity controller, selects the my tab, opens settings from its right-hand
 * icon and builds the screen from the started intent. Keeping the controller lets a test pause and
 * resume the main screen afterwards. The tests check each settings row's target and loaded page,
 * the hotline call, and logout as seen on the same main screen and on a new one.
 */
package lordalix.bod.com.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;
import lordalix.bod.com.base.CApplication;
import lordalix.bod.com.util.SysConst;

@RunWith(RobolectricTestRunner.class)
public class SettingActvityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.loginAs("1", "13800000000");
    }

    /** The my tab of a new start, and the settings screen its settings icon opens. */
    private static SettingActvity settings(ActivityController<MainTabActivity> mc) {
        mc.setup().get().findViewById(R.id.main_tab_my).performClick();
        // Lets the tab switch finish before the tab's views are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        mc.get().findViewById(R.id.ll_right).performClick();
        return Robolectric.buildActivity(SettingActvity.class, shadowOf(mc.get()).getNextStartedActivity()).setup().get();
    }

    private static String myTabLogin(MainTabActivity m) {
        return ((Button) m.findViewById(R.id.btn_login)).getText().toString();
    }

    @Test
    public void entriesOpenAboutPasswordTermsAndTheHotline() {
        SettingActvity s = settings(Robolectric.buildActivity(MainTabActivity.class));
        int[] rows = {R.id.rl_about_us, R.id.rl_change_password, R.id.rl_terms_service};
        Class<?>[] screens = {AboutUSWebActivity.class, ChangePasswordWebActivity.class, ServiceWebActivity.class};
        // The expected pages follow row order; the password page carries the logged-in phone, and
        // the terms page ends with an empty query.
        String[] pages = {SysConst.HTTPSERVICE_IP + "about_us.do",
                "http://203.0.113.10:10001/change_password.do?phoneNum=13800000000",
                "http://203.0.113.10:10001/service_pro.do?"};
        for (int i = 0; i < rows.length; i++) {
            s.findViewById(rows[i]).performClick();
            Intent next = shadowOf(s).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Each screen is built from the intent that started it, so its loaded address shows
            // what the intent carried.
            WebView web = (WebView) Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), next)
                    .setup().get().findViewById(R.id.web_base);
            assertEquals(pages[i], shadowOf(web).getLastLoadedUrl());
        }
        s.findViewById(R.id.rl_notescontact).performClick();
        Intent call = shadowOf(s).getNextStartedActivity();
        // The hotline row starts an ACTION_CALL with a tel: address.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    @Test
    public void logoutLogsOutHereAndAfterANewStart() {
        ActivityController<MainTabActivity> mc = Robolectric.buildActivity(MainTabActivity.class);
        SettingActvity s = settings(mc);
        assertEquals("已登录", myTabLogin(mc.get()));
        s.findViewById(R.id.btn_login_out).performClick();
        assertTrue(s.isFinishing());
        // Logout clears the application user at once.
        assertNull(CApplication.user);
        // Pausing and resuming the existing main screen must refresh its my tab to the logged-out
        // text.
        mc.pause().resume();
        assertEquals("立即登录", myTabLogin(mc.get()));
        // A main screen built after logout must also show logged out, and CApplication.user stays
        // null.
        MainTabActivity again = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        again.findViewById(R.id.main_tab_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("立即登录", myTabLogin(again));
        assertNull(CApplication.user);
    }
}
