/*
 * Checks the beautician timetable web page. setUp logs in user 1, open passes bId 101, and the
 * loaded URL must carry both ids. The bridge's to_deal opens the order tab and finishes the
 * screen. Its back call is honoured only while the WebView shows a page of the expected origin.
 * With no active network the screen shows a toast and loads nothing.
 */
package lordalix.bod.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class MonthWeekWebActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        // The timetable URL includes the logged-in user's id, so a user is set before any screen
        // opens.
        TestSupport.loginAs("1", "13800000000");
    }

    private MonthWeekWebActivity open() {
        return Robolectric.buildActivity(MonthWeekWebActivity.class, new Intent().putExtra("bId", "101")).setup().get();
    }

    private static WebView web(MonthWeekWebActivity a) {
        return (WebView) a.findViewById(R.id.web_base);
    }

    @Test
    public void loadsTheTimetableAndToDealOpensTheOrders() throws Exception {
        MonthWeekWebActivity a = open();
        // beauticianId comes from the bId extra and userId from the logged-in user.
        assertEquals("http://203.0.113.10:10001/timeBox.do?beauticianId=101&userId=1",
                shadowOf(web(a)).getLastLoadedUrl());
        TestSupport.bridge(a, "to_deal");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Orderfragment", next.getStringExtra("fragment"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void bridgeIsIgnoredOnAPageOfAnotherOrigin() throws Exception {
        MonthWeekWebActivity a = open();
        // The host is the same but the port differs, which makes it a different origin, so the
        // bridge call must be ignored.
        web(a).loadUrl("http://203.0.113.10:8080/timeBox.do");
        TestSupport.bridge(a, "back");
        assertFalse(a.isFinishing());
        // The path differs from the timetable's, yet the call is honoured, so the check is on the
        // origin rather than the full URL.
        web(a).loadUrl("http://203.0.113.10:10001/deal.do");
        TestSupport.bridge(a, "back");
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutANetworkItSaysSoAndLoadsNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info is how ConnectivityManager reports that there is no
        // connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        MonthWeekWebActivity a = open();
        assertEquals("当前网络不可用,请检查", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(web(a)).getLastLoadedUrl());
    }
}
