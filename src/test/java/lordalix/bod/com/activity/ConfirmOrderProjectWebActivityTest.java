package lordalix.bod.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lordalix.bod.com.R;

@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderProjectWebActivityTest {

    @Test
    public void loadsTheDealsConfirmPageWithItsBridge() {
        ConfirmOrderProjectWebActivity a = Robolectric.buildActivity(ConfirmOrderProjectWebActivity.class,
                new Intent().putExtra("dealNo", "D801")).setup().get();
        WebView web = (WebView) a.findViewById(R.id.web_base);
        // The page URL carries the dealNo extra. JavaScript must be on and the bridge registered
        // as "demo".
        assertEquals("http://203.0.113.10:10001/confirm_order.do?dealNo=D801", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertNotNull(shadowOf(web).getJavascriptInterface("demo"));
    }
}
