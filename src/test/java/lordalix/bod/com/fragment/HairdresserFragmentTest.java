/*
 * Tests the beautician tab of MainTabActivity against the server's beautician data. Each test
 * waits for the home list and then switches tabs. It drives the sort and store popups and the
 * category buttons, and after each change it compares the ids shown with an expected sequence.
 * Other tests grow the server data to reach a second page, point the app at an unknown site, and
 * stop the server partway through. Loads are asynchronous, so every check polls through
 * TestSupport.waitFor.
 */
package lordalix.bod.com.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;
import lordalix.bod.com.activity.HairdresserDetailActivity;
import lordalix.bod.com.activity.MainTabActivity;
import lordalix.bod.com.activity.SearchActivity;
import lordalix.bod.com.base.CApplication;
import lordalix.bod.com.entiy.Beautician;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HairdresserFragmentTest {

    private MainTabActivity main;
    private ListView list;

    @Before
    public void setUp() {
        TestSupport.server();
        main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Switching tabs before the home fragment's first load is done would let that load's
        // answer interleave with the beautician tab's requests.
        TestSupport.waitFor("home", () -> ((ListView) main.findViewById(R.id.lv_acestar)).getAdapter() != null);
    }

    private void openTab() {
        main.findViewById(R.id.main_tab_hairdresser).performClick();
        // Idling the main looper runs the fragment change queued by the tab click; without it
        // lv_hair is not attached yet and list would be null.
        shadowOf(Looper.getMainLooper()).idle();
        list = (ListView) main.findViewById(R.id.lv_hair);
    }

    /**
     * Joins the adapter's Beautician ids with single spaces, for example "101 102". An empty
     * adapter gives "", and trim drops the trailing space.
     */
    private String ids() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(((Beautician) list.getAdapter().getItem(i)).getId()).append(' ');
        }
        return sb.toString().trim();
    }

    private void expect(String ids) {
        // The expected string is also the wait's label, so a timeout names the sequence that never
        // appeared.
        TestSupport.waitFor(ids, () -> ids.equals(ids()));
    }

    private void choose(int button, int position) {
        main.findViewById(button).performClick();
        // The popup read is the one the button click just opened. The row position is passed as
        // both position and id.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) p.getContentView().findViewById(R.id.lv_pop)).performItemClick(null, position, position);
    }

    @Test
    public void tabListsTheSiteBeauticiansAndOpensSearchAndDetails() {
        openTab();
        expect("101 102 103 104 105 106 107 108 109");
        // TestSupport.texts puts " | " after each text in the row, which is why the expected value
        // ends with a separator.
        assertEquals("王丽 | 320次 | 来自福田旗舰店 | 4.7分 | 4.7分 | 4.7分 | ",
                TestSupport.texts(list.getChildAt(0)));
        main.findViewById(R.id.img_search).performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 2, 2);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HairdresserDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("103", next.getStringExtra("beaId"));
    }

    @Test
    public void sortCategoryAndStoreFilterTogether() {
        openTab();
        expect("101 102 103 104 105 106 107 108 109");
        // Sort option 1 reorders the same nine beauticians, and the button takes that option's
        // label.
        choose(R.id.btn_eva, 1);
        expect("103 105 101 102 108 104 106 107 109");
        assertEquals("服务", ((Button) main.findViewById(R.id.btn_eva)).getText().toString());
        // A category filter keeps the active sort, so the three remaining ids stay in their sorted
        // order.
        main.findViewById(R.id.btn_body).performClick();
        expect("105 102 108");
        // Store option 1 narrows the list further, to 105, and the button shows the store's name.
        choose(R.id.btn_pull_sort, 1);
        expect("105");
        assertEquals("南山店", ((Button) main.findViewById(R.id.btn_pull_sort)).getText().toString());
        // Another category button applies with the store filter still on, leaving 104.
        main.findViewById(R.id.btn_beautician).performClick();
        expect("104");
    }

    @Test
    public void nextPageKeepsTheSiteAndTheSort() {
        // Adds eight copies of the first beautician, ids 121 to 128. The first page then holds ten
        // rows, 101 to 109 plus 121, and the rest wait for the next page.
        JsonArray bs = StubServer.data().getAsJsonArray("beauticians");
        for (int i = 121; i <= 128; i++) {
            JsonObject b = bs.get(0).getAsJsonObject().deepCopy();
            b.addProperty("id", String.valueOf(i));
            bs.add(b);
        }
        openTab();
        expect("101 102 103 104 105 106 107 108 109 121");
        choose(R.id.btn_eva, 0);
        expect("103 108 101 105 102 104 106 107 109 121");
        // Idling lets the re-sorted list finish laying out before the scroll. Scrolling far past
        // the bottom is what triggers the next page.
        shadowOf(Looper.getMainLooper()).idle();
        ((ScrollView) main.findViewById(R.id.sv_hair)).scrollTo(0, 100000);
        // The second page is appended after the first and keeps the sort, which gives 17 rows.
        expect("103 108 101 105 102 104 106 107 109 121 122 123 124 125 126 127 128");
    }

    @Test
    public void failedLoadShowsTheServerMessage() {
        // Site "9" makes the server answer with an error message, which the tab shows as a toast.
        CApplication.siteId = "9";
        openTab();
        TestSupport.waitFor("toast", () -> "站点不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getCount());
        // no categories came, so their buttons do nothing
        main.findViewById(R.id.btn_body).performClick();
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void aStoreChosenWhileTheServerIsDownEmptiesTheList() {
        openTab();
        expect("101 102 103 104 105 106 107 108 109");
        // The port comes from the bod.server property so the server can be restarted on the same
        // address. The finally block restarts it even when an assertion fails, so later tests
        // still find it.
        int port = URI.create(System.getProperty("bod.server")).getPort();
        StubServer.stop();
        try {
            choose(R.id.btn_pull_sort, 1);
            // String.valueOf turns a missing toast into "null", so the check cannot throw before
            // any toast has appeared.
            TestSupport.waitFor("error", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("ConnectException"));
            assertEquals(0, list.getCount());
        } finally {
            StubServer.start(port);
        }
    }
}
