/*
 * Lays out the seven days, Monday through Sunday, of the week that contains the given start date,
 * one cell per day. The constructor moves the start Calendar back to Monday and collects seven
 * Dates. getView builds a cell showing the day of the month, grey for weekends and black
 * otherwise. Taps on a day are passed to the OnListerner with the cell's TextView and its
 * position.
 */
package lordalix.bod.com.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarAdapter extends BaseAdapter {
    private Context mContext;
    private Calendar calStartDate = Calendar.getInstance();
    private List<Date> dates;
    private Resources resources;

    public CalendarAdapter(Context context, Calendar startCal) {
        this.mContext = context;
        // The Calendar passed in is kept and moved by getDates, so afterwards the caller's object
        // points one day past the Sunday that is shown.
        this.calStartDate = startCal;
        resources = context.getResources();
        dates = getDates();
    }

    private List<Date> getDates() {
        int dayOfWeek = calStartDate.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs Sunday=1 to Saturday=7, so going back (dayOfWeek + 5) % 7 days lands
        // on Monday; a Sunday start (1) goes back six days to the Monday of its own week.
        calStartDate.add(Calendar.DATE, -((dayOfWeek + 5) % 7));
        // A Wednesday start (DAY_OF_WEEK 4) goes back (4 + 5) % 7 = 2 days to Monday, and the loop
        // then takes Monday through Sunday.
        List<Date> days = new ArrayList<Date>();
        for (int i = 0; i < 7; i++) {
            // getTime returns a new Date on each call, so each entry keeps its own day even though
            // the Calendar keeps moving.
            days.add(calStartDate.getTime());
            calStartDate.add(Calendar.DATE, 1);
        }
        return days;
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public Object getItem(int i) {
        return dates.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup root) {
        // Each call builds a new cell and ignores the recycled view.
        LinearLayout calView = new LinearLayout(mContext);
        calView.setGravity(Gravity.CENTER);
        calView.setOrientation(LinearLayout.VERTICAL);
        calView.setBackgroundColor(Color.WHITE);
        Date currentDate = (Date) getItem(i);
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int week = cal.get(Calendar.DAY_OF_WEEK);

        //日期
        TextView dayText = new TextView(mContext);
        // The position is stored as the tag so the shared click listener can tell which day was
        // tapped.
        dayText.setTag(i);
        dayText.setOnClickListener(listener);
        dayText.setGravity(Gravity.CENTER);
        dayText.setPadding(10, 15, 10, 15);
        // Saturday and Sunday are shown in grey, the other days in black.
        if (week != Calendar.SATURDAY && week != Calendar.SUNDAY) {
            dayText.setTextColor(Color.BLACK);
        } else {
            dayText.setTextColor(Color.GRAY);
        }
        dayText.setText(String.valueOf(day));
        calView.addView(dayText);
        return calView;
    }

    /**
     * Receives day taps; while it is null, taps are ignored.
     */
    OnListerner onListerner;

    public void setOnListerner(OnListerner onListerner) {
        this.onListerner = onListerner;
    }

    public interface OnListerner {
        void onClick(TextView textView, int position);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the Integer position set in getView, and an Integer's hashCode is its
            // value, so id equals the position.
            int id = view.getTag().hashCode();
            if (onListerner != null)
                onListerner.onClick((TextView) view, id);
        }
    };

}
