/*
 * Checks that the reviews web page loads an address built from the itemId and storeId extras, and
 * how its bridge actions behave: to_home leaves the page open, while back finishes it.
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

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ProjectEvaluateWebActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void showsTheItemsReviewsAndBackCloses() throws Exception {
        ProjectEvaluateWebActivity page = Robolectric.buildActivity(ProjectEvaluateWebActivity.class,
                new Intent().putExtra("itemId", "301").putExtra("storeId", "11")).setup().get();
        WebView web = (WebView) page.findViewById(R.id.web_base);
        // Both extras appear as query parameters, itemId first.
        assertEquals("http://203.0.113.10:10001/evaluate_item.do?itemId=301&storeId=11", shadowOf(web).getLastLoadedUrl());
        TestSupport.bridge(page, "to_home");
        // to_home has no effect on this page, which keeps running.
        assertFalse(page.isFinishing());
        TestSupport.bridge(page, "back");
        assertTrue(page.isFinishing());
    }
}
