/*
 * Opens the tips page with tid 602, checks that the loaded address carries it as tipId, and checks
 * that the back bridge action finishes the page.
 */
package lordalix.bod.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class TipsDeatilsWebActivityTest {

    @Test
    public void opensTheTipsPageAndItsBackCallClosesIt() throws Exception {
        // The extra is named tid, while the address parameter is tipId.
        Intent intent = new Intent().putExtra("tid", "602");
        TipsDeatilsWebActivity web = Robolectric.buildActivity(TipsDeatilsWebActivity.class, intent).setup().get();
        WebView view = (WebView) web.findViewById(R.id.web_base);
        assertEquals("http://203.0.113.10:10001/tip_info.do?tipId=602", shadowOf(view).getLastLoadedUrl());
        TestSupport.bridge(web, "back");
        assertTrue(web.isFinishing());
    }
}
