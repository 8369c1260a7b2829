/*
 * Tests the booking web page that setUp builds for item 301 at store 11, with user 1 logged in. It
 * checks the loaded address, that a link no app handles keeps the page open, and where to_deal and
 * to_home lead. Each started intent is read from the activity's shadow.
 */
package lordalix.bod.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ProjectScribeWebActivityTest {

    private ProjectScribeWebActivity page;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.loginAs("1", "13800000000");
        page = Robolectric.buildActivity(ProjectScribeWebActivity.class,
                new Intent().putExtra("storeId", "11").putExtra("itemId", "301")).setup().get();
    }

    @Test
    public void loadsTheBookingPageOfTheUsersItemAtTheStore() throws Exception {
        // userId comes from the login in setUp, and bsType is expected to be 2 whatever the extras
        // are.
        assertEquals("http://203.0.113.10:10001/get_deal_by_itemId.do?userId=1&itemId=301&storeId=11&bsType=2",
                shadowOf((WebView) page.findViewById(R.id.web_base)).getLastLoadedUrl());
        TestSupport.bridge(page, "back");
        assertTrue(page.isFinishing());
    }

    @Test
    public void aLinkThatNoAppHandlesLeavesThePageOpen() {
        // With checkActivities on, starting an intent that no activity resolves throws, as on a
        // device; the page must survive that.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebView web = (WebView) page.findViewById(R.id.web_base);
        // true means the client handled the weixin link itself rather than letting the WebView
        // load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/business"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void toDealOpensTheOrderTabAndClosesTheProjectPages() throws Exception {
        // A details screen is kept open so to_deal can be seen closing it too.
        ProjectDetailsActivity details = Robolectric.buildActivity(ProjectDetailsActivity.class,
                new Intent().putExtra("itemId", "301").putExtra("storeId", "11")).setup().get();
        TestSupport.bridge(page, "to_deal");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // to_deal opens the main screen on its order fragment.
        assertEquals("Orderfragment", next.getStringExtra("fragment"));
        assertTrue(page.isFinishing() && details.isFinishing());
    }

    @Test
    public void toHomeOpensTheHomeTab() throws Exception {
        TestSupport.bridge(page, "to_home");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // No extras at all, so the main screen opens without a fragment choice.
        assertEquals(null, next.getExtras());
        assertTrue(page.isFinishing());
    }
}
