/*
 * Tests the search screen for site 1. Names are typed and sent with the keyboard's action key, and
 * results are read from the list and the no-data picture. search goes through an input connection,
 * so the EditText's editor action is fired the way a keyboard fires it. settle then alternates
 * looper time and real sleeps, so late answers arrive before counts are checked.
 */
package lordalix.bod.com.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;
import lordalix.bod.com.base.CApplication;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private SearchActivity a;
    private ListView list;

    @Before
    public void setUp() {
        TestSupport.server();
        CApplication.siteId = "1";
        // windowFocusChanged(true) gives the window focus so the search field can take it.
        a = Robolectric.buildActivity(SearchActivity.class).setup().windowFocusChanged(true).get();
        list = (ListView) a.findViewById(R.id.lv_hair);
    }

    /** Types the name and presses the keyboard's action key as the input method does. */
    private void search(String name) {
        EditText et = (EditText) a.findViewById(R.id.et_search);
        et.requestFocus();
        et.setText(name);
        EditorInfo info = new EditorInfo();
        // Fills info with the field's imeOptions, and the action code is masked out of them.
        et.onCreateInputConnection(info);
        et.onEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
    }

    /** Lets the input events and the answers the action caused all arrive. */
    private void settle() {
        // Ten rounds of 100 ms of looper time plus 50 ms of real sleep, about half a second of
        // waiting, so a second answer would have time to show.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Test
    public void keyboardSearchFindsTheNameOnceAndOpensIt() {
        search("丽");
        TestSupport.waitFor("result", () -> list.getAdapter().getCount() > 0);
        settle();
        // Exactly one row, so the search must not have added its results twice.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HairdresserDetailActivity.class.getName(), next.getComponent().getClassName());
        // The single result is the expert with id 101.
        assertEquals("101", next.getStringExtra("beaId"));
    }

    @Test
    public void otherSitesNamesAreNotFoundAndAnEmptySearchShowsTheServerMessageAndNoRows() {
        // A name from another site finds nothing and shows the no-data picture.
        search("吴倩");
        TestSupport.waitFor("no data", () -> a.findViewById(R.id.img_nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getCount());
        search("丽");
        TestSupport.waitFor("result", () -> list.getChildCount() == 1);
        // An empty name brings the server's missing-parameter message, and settle then lets the
        // screen clear the rows of the earlier search.
        search("");
        TestSupport.waitFor("toast", () -> "缺少参数name".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertEquals(0, list.getChildCount());
    }
}
