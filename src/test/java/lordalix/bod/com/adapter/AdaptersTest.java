/*
 * Checks that each list adapter shows a reused row exactly as it would show a new row for the same
 * item, and checks the calendar week of a Sunday. Items are parsed from JSON with JsonUtil. looks
 * reduces a row to its visible texts and picture ids, which assertRebindsLikeNew compares. In most
 * lists the later items lack fields that item 0 has, so any value left over from item 0 would show
 * as a difference.
 */
package lordalix.bod.com.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;
import lordalix.bod.com.entiy.AceProject;
import lordalix.bod.com.entiy.Beautician;
import lordalix.bod.com.entiy.BeautyProject;
import lordalix.bod.com.entiy.BeautySalon;
import lordalix.bod.com.entiy.OrderProduct;
import lordalix.bod.com.entiy.OrderProject;
import lordalix.bod.com.entiy.PersonEva;
import lordalix.bod.com.entiy.PersonProject;
import lordalix.bod.com.entiy.WeekDate;
import lordalix.bod.com.util.JsonUtil;
import lordalix.bod.com.view.Clock;

/** Rows that a list hands back for another item must show that item as a new row would. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /**
     * A local picture file, so a loaded image can be told apart from the ic_empty placeholder.
     */
    private static final String IMG = "file://" + new File("src/main/res/mipmap/app_logo.png").getAbsolutePath();
    /**
     * A beautician with every field the rows display.
     */
    private static final String BEAUTICIAN = "{'beauticianName':'王丽','mainImgUrl':'" + IMG + "','address':'福田店',"
            + "'serviceYear':'5','beauticianProfile':'擅长面部护理','serviceNumber':'320','evaluateLevel':'4.7',"
            + "'evaluateService':'4.8','evaluateCommunication':'4.9','store':{'name':'福田店'}}";
    private static final String PROJECT = "{'itemName':'精油开背','mainImgUrl':'" + IMG + "','cast':'238.00',"
            + "'nursingTime':'90','advantage':'舒缓疲劳'}";

    /**
     * A plain Activity gives the adapters a context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Shown texts and pictures (by resource, -1 for a loaded one) under the view. */
    private static String looks(View v) {
        // Hidden views add nothing, so a leftover view that is hidden is not a difference.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText() + " | ";
        }
        if (v instanceof ImageView) {
            return "img " + shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() + " | ";
        }
        StringBuilder sb = new StringBuilder();
        // The loop runs only for view groups; any other view gives an empty string.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(looks(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private static <T> List<T> items(Class<T> cls, String... json) {
        List<T> l = new ArrayList<T>();
        for (String j : json) {
            l.add(JsonUtil.fromJson(j, cls));
        }
        return l;
    }

    /** Binds item 0 into a new row, then each later item into such a row, as a scrolled list does. */
    private static View assertRebindsLikeNew(BaseAdapter adapter) {
        View row = null;
        // Starting at 1 means a one-item list checks nothing and returns null.
        for (int i = 1; i < adapter.getCount(); i++) {
            // A new row for item 0 is made in each round, so every later item is rebound from item
            // 0's state, not from the previous item's.
            View first = adapter.getView(0, null, null);
            // Waits until the placeholder is replaced, so the loaded picture is in the row before
            // it is reused.
            TestSupport.waitFor("item 0's picture", () -> !looks(first).contains("img " + R.mipmap.ic_empty + " "));
            row = adapter.getView(i, first, null);
            // The reused row must look the same as a row made fresh for item i.
            assertEquals(looks(adapter.getView(i, null, null)), looks(row));
        }
        return row;
    }

    @Test
    public void aceProjectRow() {
        assertRebindsLikeNew(new AceProjectAdapter(activity, items(AceProject.class,
                "{'item':" + PROJECT + "}", "{'item':{'itemName':'艾灸调理'}}")));
    }

    @Test
    public void outLetProjectRow() {
        assertRebindsLikeNew(new OutLetProjectAdapter(activity, items(BeautyProject.class, PROJECT, "{'itemName':'艾灸调理'}")));
    }

    @Test
    public void personProjectRow() {
        // An empty object as the second item leaves every field missing.
        assertRebindsLikeNew(new PersonProjectAdapter(activity, items(PersonProject.class, PROJECT, "{}")));
    }

    @Test
    public void beautyPmRow() {
        assertRebindsLikeNew(new BeautyPmAdapter(activity, items(BeautySalon.class, PROJECT, "{}")));
    }

    @Test
    public void searchRow() {
        assertRebindsLikeNew(new SearchAdapter(activity, items(Beautician.class, BEAUTICIAN, "{}")));
    }

    @Test
    public void outLetBeauticianRow() {
        assertRebindsLikeNew(new OutLetBeauicianAdapter(activity, items(Beautician.class, BEAUTICIAN, "{'beauticianName':'李娜'}")));
    }

    @Test
    public void starBeauticianRow() {
        assertRebindsLikeNew(new StarBeauicianAdapter(activity, items(Beautician.class, BEAUTICIAN, "{'store':{}}")));
    }

    @Test
    public void subscribeRow() {
        assertRebindsLikeNew(new SubscribeAdapter(activity, items(Beautician.class, BEAUTICIAN, "{'beauticianName':'李娜'}")));
    }

    @Test
    public void evaluateRow() {
        assertRebindsLikeNew(new EvaluateAdapter(activity, items(PersonEva.class,
                "{'remark':'手法很好','createTime':'1765000000000','user':{'phone':'13812345678'},'buyInfo':{'imgPath':'" + IMG + "'}}",
                "{'user':{'phone':''},'buyInfo':{'imgPath':''}}")));
    }

    @Test
    public void riLiRow() {
        assertRebindsLikeNew(new RiLiAdapter(activity, items(WeekDate.class,
                "{'time':'2026-12-14','am':'true','pm':'false','nm':'true'}", "{'time':'2026-12-15'}")));
    }

    @Test
    public void orderProjectRowOfNoKnownStatusHasNoButtons() {
        assertRebindsLikeNew(new OrderProjectAdapter(activity, items(OrderProject.class,
                "{'bsType':'1','beauticianName':'王丽','dealStatus':'20','totalPrice':'198'}",
                "{'bsType':'3','dealStatus':''}", "{'bsType':'2','dealStatus':'50'}")));
    }

    @Test
    public void orderProductRowOfNoKnownStatusHasNoButtons() {
        OrderProductAdapter adapter = new OrderProductAdapter(activity, items(OrderProduct.class,
                "{'status':'10','totalPrice':'98.00','autoCancelTime':'" + (System.currentTimeMillis() + 600000) + "'}",
                "{'status':''}"));
        View row = assertRebindsLikeNew(adapter);
        ((Clock) adapter.getView(0, row, null).findViewById(R.id.clock)).Stop();
    }

    @Test
    public void calendarWeekOfASundayEndsWithIt() {
        Calendar sunday = Calendar.getInstance();
        // The week that ends on this Sunday runs from day 7 to day 13.
        sunday.set(2026, Calendar.DECEMBER, 13);
        CalendarAdapter adapter = new CalendarAdapter(activity, sunday);
        StringBuilder week = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            week.append(looks(adapter.getView(i, null, null)));
        }
        // Seven days, with the Sunday last.
        assertEquals("7 | 8 | 9 | 10 | 11 | 12 | 13 | ", week.toString());
    }
}
