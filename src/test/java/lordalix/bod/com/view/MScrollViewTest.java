/*
 * Opens BeaProductActivity for classifyId 7 as user 1 and checks that MScrollView asks for the
 * next page only at its end. A 200-pixel scroll leaves the first page's 10 rows, and fullScroll
 * down brings them to 12.
 */
package lordalix.bod.com.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;
import lordalix.bod.com.activity.BeaProductActivity;

@RunWith(RobolectricTestRunner.class)
public class MScrollViewTest {

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        TestSupport.server();
        TestSupport.loginAs("1", "13800000000");
        BeaProductActivity a = Robolectric.buildActivity(BeaProductActivity.class,
                new Intent().putExtra("classifyId", "7")).setup().get();
        ListView lv = (ListView) a.findViewById(R.id.lv_beaProduct);
        TestSupport.waitFor("first page", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 10);
        MScrollView sv = (MScrollView) a.findViewById(R.id.sv_beaProduct);

        sv.scrollTo(0, 200);
        // Half a second of real time lets any request that a mid-list scroll might start come back
        // before the count is checked.
        Thread.sleep(500);
        TestSupport.waitFor("idle", () -> true);
        assertEquals(10, lv.getAdapter().getCount());

        sv.fullScroll(View.FOCUS_DOWN);
        TestSupport.waitFor("second page", () -> lv.getAdapter().getCount() == 12);
    }
}
