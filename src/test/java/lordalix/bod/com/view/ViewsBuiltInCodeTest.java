/*
 * Builds Clock and RollView in a bare Activity and checks what they show. The clock starts at the
 * time it was given, reaches 00:00 and then runs its restart callback; the roll view shows the
 * titles of the tips it was handed.
 */
package lordalix.bod.com.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;
import lordalix.bod.com.entiy.BeautyTips;

/** The shared views made with their one-argument constructors, as code would make them. */
@RunWith(RobolectricTestRunner.class)
public class ViewsBuiltInCodeTest {

    private Activity a;

    @Before
    public void setUp() {
        a = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void clockCountsDownToItsEnd() {
        Clock clock = new Clock(a);
        boolean[] ended = new boolean[1];
        // The callback only sets a flag, which the wait below checks.
        clock.setRestart(() -> ended[0] = true);
        // Start(0, 2) is shown as 00:02, that is, zero minutes and two seconds.
        clock.Start(0, 2);
        TextView shown = (TextView) clock.findViewById(R.id.tv_clock);
        assertEquals("00:02", shown.getText().toString());
        TestSupport.waitFor("end", () -> ended[0]);
        // The text must already read 00:00 once the callback has run.
        assertEquals("00:00", shown.getText().toString());
    }

    @Test
    public void tipBarShowsTheTips() {
        RollView roll = new RollView(a);
        a.setContentView(roll);
        Gson gson = new Gson();
        roll.setData(Arrays.asList(gson.fromJson("{\"id\":\"1\",\"title\":\"如何正确敷面膜\"}", BeautyTips.class),
                gson.fromJson("{\"id\":\"2\",\"title\":\"秋季补水\"}", BeautyTips.class)), 0, "美丽小贴士");
        TestSupport.waitFor("first tip", () -> TestSupport.texts(roll).contains("秋季补水"));
        roll.TimeClose();
    }
}
