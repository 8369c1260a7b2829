/*
 * Loads the order tab as user 1 and turns the stub's first order into one created at a fixed
 * instant, with its auto-cancel time 61.5 minutes ahead. It then reloads the product orders and
 * checks the unpaid row: its creation time in the local zone's yyyy-MM-dd HH:mm:ss form, and the
 * minutes:seconds countdown in tv_clock.
 */
package lordalix.bod.com.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;
import lordalix.bod.com.activity.MainTabActivity;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

    @Test
    public void unpaidOrderShowsItsTimeAndTheMinutesLeft() {
        TestSupport.server();
        TestSupport.loginAs("1", "13800000000");
        MainTabActivity a = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        a.findViewById(R.id.main_tab_order).performClick();
        TestSupport.waitFor("order tab", () -> a.findViewById(R.id.lv_order) != null);
        ListView lv = (ListView) a.findViewById(R.id.lv_order);
        TestSupport.waitFor("deals", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);

        // (61 * 60 + 30) seconds is 3690 s, so the clock should start near 61:30.
        long end = System.currentTimeMillis() + (61 * 60 + 30) * 1000;
        // The data changes after the first load, so the btn_product click below is what fetches it
        // again.
        JsonObject p701 = StubServer.data().getAsJsonArray("orders").get(0).getAsJsonObject();
        p701.addProperty("createTime", "1767225600000");
        p701.addProperty("autoCancelTime", String.valueOf(end));
        a.findViewById(R.id.btn_product).performClick();
        View[] row = new View[1];
        // Scans every visible row and keeps the last one whose texts start with 待支付.
        TestSupport.waitFor("unpaid order", () -> {
            for (int i = 0; i < lv.getChildCount(); i++) {
                if (TestSupport.texts(lv.getChildAt(i)).startsWith("待支付")) {
                    row[0] = lv.getChildAt(i);
                }
            }
            return row[0] != null;
        });

        // The pattern and the system zone must match the ones the app uses, or the expected time
        // differs.
        String created = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault())
                .format(Instant.ofEpochMilli(1767225600000L));
        assertTrue(TestSupport.texts(row[0]).contains(" | " + created + " | "));
        String[] left = ((TextView) row[0].findViewById(R.id.tv_clock)).getText().toString().split(":");
        // For a clock showing 61:29, shown is 61 * 60 + 29 = 3689 seconds.
        long shown = Integer.parseInt(left[0]) * 60 + Integer.parseInt(left[1]);
        assertEquals(2, left[1].length());
        // The upper bound is the full 3690 s; the lower bound allows 2 s for ticks and rounding
        // between setting end and this check.
        assertTrue(shown + "s", shown <= 3690 && shown >= (end - System.currentTimeMillis()) / 1000 - 2);
    }
}
