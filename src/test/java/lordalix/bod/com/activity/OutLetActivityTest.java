/*
 * Checks the store page. open passes bsId and waits until the stub's reply has filled in the store
 * name. For store 11 the test checks the page text and the two grid entries. It also checks that
 * each tile opens the right screen with storeId, plus classifyId 1 to 3 for the three category
 * tiles, and that the phone button dials. Store 13 has no phone, so nothing starts and a toast is
 * shown instead.
 */
package lordalix.bod.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class OutLetActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    private OutLetActivity open(String bsId) {
        OutLetActivity a = Robolectric.buildActivity(OutLetActivity.class, new Intent().putExtra("bsId", bsId)).setup().get();
        // Waiting for a non-empty name makes the rest of the test see the loaded store.
        TestSupport.waitFor("store", () -> ((TextView) a.findViewById(R.id.txt_letname)).length() > 0);
        return a;
    }

    /**
     * Checks the class of the activity just started and returns its intent so the caller can read
     * its extras.
     */
    private Intent tap(OutLetActivity a, int id, Class<?> to) {
        a.findViewById(id).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void showsTheStoreAndOpensItsProjectsBeauticiansAndPhone() {
        OutLetActivity a = open("11");
        assertEquals("美容院介绍 |  | 福田旗舰店 | 深圳市福田区深南大道1001号 | 十年老店，环境优雅 | 拨打电话 | ",
                TestSupport.texts(a.getWindow().getDecorView()));
        assertEquals(2, ((GridView) a.findViewById(R.id.gv_outlet)).getAdapter().getCount());
        assertEquals("11", tap(a, R.id.img_service, OutLetProjectActivity.class).getStringExtra("storeId"));
        int[] tiles = {R.id.img_beauty, R.id.img_body, R.id.img_health};
        for (int i = 0; i < 3; i++) {
            Intent next = tap(a, tiles[i], OutLetBeautyActivity.class);
            assertEquals("11", next.getStringExtra("storeId"));
            // Tiles map in order to classifyId 1, 2 and 3, so loop index 0 expects "1".
            assertEquals(String.valueOf(i + 1), next.getStringExtra("classifyId"));
        }
        a.findViewById(R.id.btn_phone).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        // The call intent uses ACTION_CALL with a tel: URI holding the store's number.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0755-83000011", call.getDataString());
    }

    @Test
    public void storeWithoutPhoneDoesNotCall() {
        OutLetActivity a = open("13");
        a.findViewById(R.id.btn_phone).performClick();
        // A null intent means no activity was started.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("暂无手机号", ShadowToast.getTextOfLatestToast());
    }
}
