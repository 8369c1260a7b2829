/*
 * Checks the tab bar of MainTabActivity. The helper shows waits until the fragment in fg_view has
 * the expected class, then checks that only the chosen tab has the title colour and that this tab
 * is checked. One test starts from a launcher intent and clicks every tab in turn, ending back on
 * home. The other test opens the activity with the "fragment" extra and expects the order tab.
 */
package lordalix.bod.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;
import lordalix.bod.com.fragment.HairdresserFragment;
import lordalix.bod.com.fragment.HomeFragment;
import lordalix.bod.com.fragment.MyFragment;
import lordalix.bod.com.fragment.OrderFragment;
import lordalix.bod.com.fragment.OutletFragment;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    /**
     * Tab ids in bar order. The switching loop indexes into this array, and the colour check walks
     * all of it.
     */
    private static final int[] TABS = {R.id.main_tab_home, R.id.main_tab_hairdresser, R.id.main_tab_outlet,
            R.id.main_tab_order, R.id.main_tab_my};

    @Before
    public void setUp() {
        TestSupport.server();
    }

    /** The fragment shown in fg_view is of the class, and only the tab's text has the title colour. */
    private void shows(MainTabActivity main, Class<?> fragment, int tab) {
        // The fragment swap may be committed after the click returns, so the class check is
        // polled.
        TestSupport.waitFor(fragment.getSimpleName(), () -> fragment.isInstance(
                main.getSupportFragmentManager().findFragmentById(R.id.fg_view)));
        for (int id : TABS) {
            // Every other tab must have the plain tab colour, so a tab left highlighted from an
            // earlier choice fails the check.
            int colour = main.getResources().getColor(id == tab ? R.color.title_color : R.color.tab_color);
            assertEquals(colour, ((RadioButton) main.findViewById(id)).getCurrentTextColor());
        }
        assertTrue(((RadioButton) main.findViewById(tab)).isChecked());
    }

    @Test
    public void tabsSwitchTheirFragmentsAndTextColours() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, launcher).setup().get();
        shows(main, HomeFragment.class, R.id.main_tab_home);
        Class<?>[] fragments = {HairdresserFragment.class, OutletFragment.class, OrderFragment.class,
                MyFragment.class, HomeFragment.class};
        for (int i = 0; i < fragments.length; i++) {
            // The index wraps at the end: with five tabs, i = 4 gives (4+1)%5 = 0, the home tab.
            // That matches the last entry, HomeFragment, so the loop finishes by returning home.
            int tab = TABS[(i + 1) % TABS.length];
            main.findViewById(tab).performClick();
            shows(main, fragments[i], tab);
        }
    }

    @Test
    public void theOrderExtraOpensTheOrderTab() {
        // A MainTabActivity already exists before the one with the extra is built, and the second
        // one must still choose its tab from its own intent.
        Robolectric.buildActivity(MainTabActivity.class).setup();
        // This exact value, with only the O capitalised, is also the one the voucher and timetable
        // tests expect their pages to send.
        Intent intent = new Intent().putExtra("fragment", "Orderfragment");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        shows(main, OrderFragment.class, R.id.main_tab_order);
    }
}
