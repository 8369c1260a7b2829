/*
 * Pages of a week calendar. The pager reports 1000 pages, and each page is a WeekFragment that
 * fills a GridView with a CalendarAdapter. The dates come from
 * CalendarUtils.getSelectWeekCalendar, called with that page's position.
 */
package lordalix.bod.com.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import lordalix.bod.com.R;
import lordalix.bod.com.util.CalendarUtils;

/**
 * 周历：每页一周，第500页为本周
 */
public class MonthWeekAdapter extends FragmentStatePagerAdapter {

    public MonthWeekAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The position goes into the fragment arguments rather than a field, so it is still there
        // when FragmentStatePagerAdapter destroys and restores the fragment.
        WeekFragment fragment = new WeekFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return 1000;
    }

    /**
     * Kept as a public static class with the default constructor so the framework can recreate it
     * from saved state.
     */
    public static class WeekFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_calendar, container, false);
            GridView gridView = (GridView) view.findViewById(R.id.calendarView);
            gridView.setAdapter(new CalendarAdapter(getActivity(),
                    CalendarUtils.getSelectWeekCalendar(getArguments().getInt("position"))));
            return view;
        }
    }
}
