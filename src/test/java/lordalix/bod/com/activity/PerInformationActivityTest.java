/*
 * Checks the edits on the personal information screen: the sex picker shown in a PopupWindow, and
 * the text dialog shared by the typed fields. setUp starts the server and logs in as user 1 before
 * building the screen, so its phone row shows the login phone. Each edit clicks a row and then a
 * control inside the popup or dialog. The result is then read back from the screen's TextViews.
 */
package lordalix.bod.com.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class PerInformationActivityTest {

    private PerInformationActivity a;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.loginAs("1", "13800000000");
        a = Robolectric.buildActivity(PerInformationActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicking the sex row must open a PopupWindow. The latest popup the application has seen is
     * returned, already checked to be showing.
     */
    private PopupWindow sexDialog() {
        a.findViewById(R.id.ll_sex).performClick();
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p;
    }

    @Test
    public void theChosenSexShowsAndCancelKeepsIt() {
        assertEquals("13800000000", text(R.id.txt_phone));
        PopupWindow p = sexDialog();
        p.getContentView().findViewById(R.id.re_woman).performClick();
        assertFalse(p.isShowing());
        assertEquals("女", text(R.id.tv_sex));
        // A second open gets a fresh latest popup; cancelling it must close it and keep the
        // earlier choice on screen.
        p = sexDialog();
        p.getContentView().findViewById(R.id.ll_cancel).performClick();
        assertFalse(p.isShowing());
        assertEquals("女", text(R.id.tv_sex));
    }

    @Test
    public void aTypedFieldShowsAndCancelOrBlankChangesNothing() {
        a.findViewById(R.id.ll_name).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("姓名", ((TextView) d.findViewById(R.id.user)).getText().toString());
        EditText field = (EditText) d.findViewById(R.id.et_data);
        // With only spaces typed, confirming leaves the dialog open and stores nothing.
        field.setText("  ");
        d.findViewById(R.id.que).performClick();
        assertTrue(d.isShowing());
        // The spaces around the name are trimmed before it is shown.
        field.setText(" 李娜 ");
        d.findViewById(R.id.que).performClick();
        assertFalse(d.isShowing());
        assertEquals("李娜", text(R.id.tv_name));
        // The shoe size row reuses the same dialog d and its field, which is why neither is looked
        // up again.
        a.findViewById(R.id.ll_shoeSize).performClick();
        assertEquals("鞋码", ((TextView) d.findViewById(R.id.user)).getText().toString());
        field.setText("38");
        // Cancel closes the dialog without storing 38, and the name set before stays.
        d.findViewById(R.id.fan).performClick();
        assertFalse(d.isShowing());
        assertEquals("", text(R.id.tv_shoeSize));
        assertEquals("李娜", text(R.id.tv_name));
    }
}
