/*
 * Checks the beautician list for a store and category, both passed as extras. Store 11 with
 * category 1 shows one beautician's row. Store 22 with category 3 shows only the title and the
 * no-data picture. Unknown store 99 gets the server's error toast.
 */
package lordalix.bod.com.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class OutLetBeautyActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    private OutLetBeautyActivity open(String storeId, String classifyId) {
        return Robolectric.buildActivity(OutLetBeautyActivity.class,
                new Intent().putExtra("storeId", storeId).putExtra("classifyId", classifyId)).setup().get();
    }

    @Test
    public void listsTheStoresBeauticiansOfTheCategory() {
        OutLetBeautyActivity a = open("11", "1");
        View root = a.getWindow().getDecorView();
        // The list fills in after the request returns, so the test polls for a known name before
        // comparing the full text.
        TestSupport.waitFor("beauticians", () -> TestSupport.texts(root).contains("王丽"));
        assertEquals("美容 |  | 王丽 | 320 | 深圳市福田区深南大道1001号 | 4.7 | 4.7 | 4.7 | ", TestSupport.texts(root));
    }

    @Test
    public void emptyCategoryShowsNoDataAndAFailedCallItsMessage() {
        OutLetBeautyActivity a = open("22", "3");
        TestSupport.waitFor("no data", () -> a.findViewById(R.id.img_nodata).getVisibility() == View.VISIBLE);
        assertEquals("养生 |  | ", TestSupport.texts(a.getWindow().getDecorView()));
        // The screen for store 99 isn't kept; only its toast matters, and it is polled because it
        // follows the reply.
        open("99", "2");
        TestSupport.waitFor("error", () -> "门店不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
