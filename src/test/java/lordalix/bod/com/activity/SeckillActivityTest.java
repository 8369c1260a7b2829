/*
 * Opens the seckill screen twice in a row. Each time it checks the title, three slides and three
 * list rows, and that back finishes the screen. The second pass catches state carried over from
 * the first, such as doubled slides or rows.
 */
package lordalix.bod.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class SeckillActivityTest {


    @Test
    public void showsItsTitleSlidesAndListAndGoesBack() {
        for (int open = 0; open < 2; open++) {
            SeckillActivity seckill = Robolectric.buildActivity(SeckillActivity.class).setup().get();
            // Waits until the slide pager is present before counting.
            TestSupport.waitFor("slides", () -> seckill.findViewById(R.id.vPager) != null);
            assertTrue(TestSupport.texts(seckill.getWindow().getDecorView()).startsWith("秒杀区 | "));
            assertEquals(3, ((ViewPager) seckill.findViewById(R.id.vPager)).getAdapter().getCount());
            assertEquals(3, ((ListView) seckill.findViewById(R.id.lv_seckill)).getCount());
            seckill.findViewById(R.id.ll_back).performClick();
            assertTrue(seckill.isFinishing());
        }
    }
}
