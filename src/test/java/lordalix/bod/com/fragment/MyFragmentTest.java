/*
 * Tests the "my" tab of MainTabActivity in both login states. myTab builds the activity, taps the
 * tab and idles the main looper so the fragment is attached. Logged out, each entry in ENTRIES
 * must only toast and start nothing. Logged in, each entry must open its screen, and some of those
 * screens must load a non-empty list.
 */
package lordalix.bod.com.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;
import lordalix.bod.com.activity.*;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    /**
     * The order matters: the logged-in test pairs these ids by index with its screens and lists
     * arrays.
     */
    private static final int[] ENTRIES = {R.id.ll_right, R.id.img_edit, R.id.ll_taocan, R.id.rl_addresss,
            R.id.rl_collection, R.id.rl_card_pack, R.id.ll_back};

    @Before
    public void setUp() {
        TestSupport.server();
    }

    private static MainTabActivity myTab() {
        MainTabActivity m = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        m.findViewById(R.id.main_tab_my).performClick();
        // Runs the fragment change queued by the tab click, so the tab's views exist before they
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return m;
    }

    @Test
    public void loggedOutOffersLoginAndEachEntryAsksToLogInFirst() {
        MainTabActivity m = myTab();
        assertEquals("立即登录", ((Button) m.findViewById(R.id.btn_login)).getText().toString());
        for (int id : ENTRIES) {
            // Clearing toasts first means each assertion sees only the toast from this click.
            ShadowToast.reset();
            m.findViewById(id).performClick();
            assertEquals("您尚未登录，不可查看该信息", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(m).getNextStartedActivity());
        }
        m.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginPasswordActivity.class.getName(),
                shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInEntriesOpenTheirScreens() {
        TestSupport.loginAs("1", "13800000000");
        MainTabActivity m = myTab();
        assertEquals("已登录", ((Button) m.findViewById(R.id.btn_login)).getText().toString());
        Class<?>[] screens = {SettingActvity.class, PerInformationActivity.class, MealVouchersActivity.class,
                AddressWebActivity.class, CollectActivity.class, CardPackActivity.class, MessageActivity.class};
        // An entry of 0 means only the started intent is checked. Otherwise the screen is built
        // from that intent, and its list must have at least one row.
        int[] lists = {0, 0, 0, 0, R.id.lv_collect, R.id.lv_card, R.id.lv_message};
        for (int i = 0; i < ENTRIES.length; i++) {
            m.findViewById(ENTRIES[i]).performClick();
            Intent next = shadowOf(m).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (lists[i] != 0) {
                // asSubclass turns the Class<?> into an Activity type that buildActivity accepts.
                Activity a = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get();
                assertTrue(((ListView) a.findViewById(lists[i])).getAdapter().getCount() > 0);
            }
        }
        // When already logged in, the login button toasts and starts nothing.
        m.findViewById(R.id.btn_login).performClick();
        assertEquals("您已登录，不可重复登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(m).getNextStartedActivity());
    }
}
