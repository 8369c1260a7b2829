package lordalix.bod.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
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
public class GradeActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    private GradeActivity open(String bId) {
        return Robolectric.buildActivity(GradeActivity.class, new Intent().putExtra("bId", bId)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheThreeKindsOfScoresEachInItsOwnColumn() {
        GradeActivity a = open("114");
        // Each score is counted only in its own column: 5.0 in degree NNT5, 4.0 in service NNT4
        // and 3.0 in communication NNT3. The other columns stay at 0.
        TestSupport.waitFor("scores", () -> text(a, R.id.txt_degree_NNT5).equals("1人"));
        assertEquals("5.0 4.0 3.0", text(a, R.id.txt_profession_degree) + " " + text(a, R.id.txt_sense_service)
                + " " + text(a, R.id.txt_txt_communication));
        assertEquals("1人 0人", text(a, R.id.txt_service_NNT4) + " " + text(a, R.id.txt_service_NNT5));
        assertEquals("1人 0人", text(a, R.id.txt_comm_NNT3) + " " + text(a, R.id.txt_comm_NNT5));
        assertEquals("0人", text(a, R.id.txt_degree_NNT4));
        a.findViewById(R.id.img_colse).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void unknownBeauticianShowsTheServerMessage() {
        open("999");
        TestSupport.waitFor("toast", () -> "美容师不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
