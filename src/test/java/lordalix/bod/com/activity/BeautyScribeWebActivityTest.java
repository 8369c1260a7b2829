package lordalix.bod.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class BeautyScribeWebActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.loginAs("1", "13800000000");
    }

    private BeautyScribeWebActivity open() {
        return Robolectric.buildActivity(BeautyScribeWebActivity.class,
                new Intent().putExtra("beauticianId", "101")).setup().get();
    }

    @Test
    public void loadsTheBookingPageAndToDealOpensTheOrdersClosingTheBeauticianScreens() throws Exception {
        // The beautician screen is opened first so the test can check that to_deal also finishes
        // it.
        HairdresserDetailActivity detail = Robolectric.buildActivity(HairdresserDetailActivity.class,
                new Intent().putExtra("beaId", "101")).setup().get();
        BeautyScribeWebActivity a = open();
        // The user id comes from the login, and beauticianId comes from the extra.
        assertEquals("http://203.0.113.10:10001/get_deal_by_itemId.do?userId=1&beauticianId=101&bsType=1",
                shadowOf((WebView) a.findViewById(R.id.web_base)).getLastLoadedUrl());
        TestSupport.bridge(a, "to_deal");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Orderfragment", next.getStringExtra("fragment"));
        assertTrue(a.isFinishing() && detail.isFinishing());
    }

    @Test
    public void toHomeOpensTheHomeTabAndBackCloses() throws Exception {
        BeautyScribeWebActivity a = open();
        TestSupport.bridge(a, "to_home");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // Unlike to_deal, to_home passes no extras.
        assertNull(next.getExtras());
        BeautyScribeWebActivity b = open();
        // A fresh screen is used because the first one has already navigated away.
        TestSupport.bridge(b, "back");
        assertTrue(b.isFinishing());
        assertNull(shadowOf(b).getNextStartedActivity());
    }
}
