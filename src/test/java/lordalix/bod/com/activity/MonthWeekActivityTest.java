/*
 * Checks the week picker. shownWeek takes the pager page whose left edge equals the scroll offset,
 * and its texts must match the seven day numbers week computes starting from Monday. Moving to
 * item 501 must show the next week and update the year-month header. A second test picks slots in
 * two rows and checks the toast and the background colours.
 */
package lordalix.bod.com.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class MonthWeekActivityTest {

    /**
     * Returns null if no child lines up with the scroll position, so the assertion fails instead
     * of matching the wrong page.
     */
    private static String shownWeek(ViewPager vp) {
        for (int i = 0; i < vp.getChildCount(); i++) {
            if (vp.getChildAt(i).getLeft() == vp.getScrollX()) {
                return TestSupport.texts(vp.getChildAt(i));
            }
        }
        return null;
    }

    /** The seven days from the Monday of the week that includes the day. */
    private static String week(Calendar day) {
        Calendar c = (Calendar) day.clone();
        // Calendar numbers Sunday 1 and Monday 2, so (DAY_OF_WEEK + 5) % 7 is the number of days
        // back to Monday. Monday gives 7%7 = 0, Wednesday (4) gives 2, and Sunday (1) gives 6,
        // because Sunday belongs to the week of the preceding Monday.
        c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        StringBuilder sb = new StringBuilder();
        // Only day numbers are written, so a week crossing the end of a 30-day month reads 28 | 29
        // | 30 | 1 | 2 | 3 | 4 | .
        for (int i = 0; i < 7; i++, c.add(Calendar.DATE, 1)) {
            sb.append(c.get(Calendar.DAY_OF_MONTH)).append(" | ");
        }
        return sb.toString();
    }

    @Test
    public void pagerShowsThisWeekAndTheNext() {
        MonthWeekActivity a = Robolectric.buildActivity(MonthWeekActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager vp = (ViewPager) a.findViewById(R.id.viewPager);
        TextView time = (TextView) a.findViewById(R.id.timeText);
        Calendar day = Calendar.getInstance();
        assertEquals(week(day), shownWeek(vp));
        // The header is year, a dash and the month counted from 1 with no zero padding, so March
        // reads as year-3.
        assertEquals(day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1), time.getText().toString());

        // Item 501 must show the week after the opening one. Passing false jumps without a scroll
        // animation.
        vp.setCurrentItem(501, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Seven days from today falls in next week, and the header follows that day, so it changes
        // month when next week starts a new month.
        day.add(Calendar.DATE, 7);
        assertEquals(week(day), shownWeek(vp));
        assertEquals(day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1), time.getText().toString());
    }

    @Test
    public void pickedSlotIsMarkedAndNamed() {
        MonthWeekActivity a = Robolectric.buildActivity(MonthWeekActivity.class).setup().get();
        View first = ((ViewGroup) a.findViewById(R.id.ll_shangwu)).getChildAt(0);
        View picked = ((ViewGroup) a.findViewById(R.id.ll_xiawu)).getChildAt(3);
        // Picking a first-row slot and then a second-row slot checks that the second choice turns
        // the first back to white.
        first.performClick();
        picked.performClick();
        assertEquals("下午", ShadowToast.getTextOfLatestToast());
        assertEquals(a.getResources().getColor(R.color.bg_app), ((ColorDrawable) picked.getBackground()).getColor());
        assertEquals(a.getResources().getColor(R.color.white), ((ColorDrawable) first.getBackground()).getColor());
    }
}
