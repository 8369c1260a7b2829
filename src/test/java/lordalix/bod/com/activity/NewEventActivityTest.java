/*
 * Opens NewEventActivity and checks that its grid adapter has four items and that all four were
 * laid out as child views.
 */
package lordalix.bod.com.activity;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lordalix.bod.com.R;

@RunWith(RobolectricTestRunner.class)
public class NewEventActivityTest {

    @Test
    public void showsItsGrid() {
        NewEventActivity event = Robolectric.buildActivity(NewEventActivity.class).setup().get();
        GridView grid = (GridView) event.findViewById(R.id.gv_event);
        assertEquals(4, grid.getCount());
        assertEquals(4, grid.getChildCount());
    }
}
