/*
 * Shows one row per day of a beautician's week. getView reuses or inflates a row and turns the
 * day's date string into a weekday label with TimeUtil.DateToWeek. It then maps the morning,
 * afternoon and evening slot strings to free, busy or slot-name text. Rows keep their looked-up
 * views in a ViewHolder tag, so a recycled row is refilled without new lookups.
 */
package lordalix.bod.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import lordalix.bod.com.R;
import lordalix.bod.com.entiy.WeekDate;
import lordalix.bod.com.util.TimeUtil;

/**
 * 美容师周历
 */
public class RiLiAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<WeekDate> weekDates;
	Context context;

	/**
	 * The context is used only to get the inflater, and the caller's list is kept rather than
	 * copied.
	 */
	public RiLiAdapter(Context context, List<WeekDate> weekDates) {

		mInflater = LayoutInflater.from(context);
		this.weekDates = weekDates;
	}

	@Override
	public int getCount() {
		return weekDates.size();
	}

	@Override
	public Object getItem(int position) {
		return weekDates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_rili, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WeekDate weekDate = weekDates.get(position);
		// For a null day nothing is bound, and the recycled row keeps its earlier text.
		if (weekDate != null) {
			// The if holding the try has no braces, so the else below belongs to this date check.
			// An empty or null date clears the weekday label.
			if (weekDate.getTime() != null && weekDate.getTime().length() > 0)
				try {
					// TimeUtil.DateToWeek turns the stored date string into the weekday text shown
					// in this label.
					String time = TimeUtil.DateToWeek(weekDate.getTime());
					holder.week.setText(time);
				} catch (Exception e) {
				}
			else {
				holder.week.setText("");
			}
			// Each slot reads a string: "true" shows free, "false" shows busy, any other non-empty
			// value shows the slot's name. An empty or null value clears the old text.
			if (weekDate.getAm() != null && weekDate.getAm().length() > 0) {
				// The match is exact and case-sensitive, so a value such as "True" falls through
				// to the slot-name branch.
				if ("true".equals(weekDate.getAm())) {
					holder.am.setText("空闲");
				} else if ("false".equals(weekDate.getAm())) {
					holder.am.setText("不空闲");
				} else {
					holder.am.setText("上午");
				}
			} else {
				holder.am.setText("");
			}
			// The afternoon slot, and the evening slot after it, use the same three-way mapping as
			// the morning slot.
			if (weekDate.getPm() != null && weekDate.getPm().length() > 0) {
				if ("true".equals(weekDate.getPm())) {
					holder.pm.setText("空闲");
				} else if ("false".equals(weekDate.getPm())) {
					holder.pm.setText("不空闲");
				} else {
					holder.pm.setText("下午");
				}
			} else {
				holder.pm.setText("");
			}
			if (weekDate.getNm() != null && weekDate.getNm().length() > 0) {
				if ("true".equals(weekDate.getNm())) {
					holder.nm.setText("空闲");
				} else if ("false".equals(weekDate.getNm())) {
					holder.nm.setText("不空闲");
				} else {
					holder.nm.setText("晚上");
				}
			} else {
				holder.nm.setText("");
			}
		}
		return convertView;
	}

	public class ViewHolder {
		public final TextView week, am, pm, nm;
		public final View root;

		public ViewHolder(View root) {
			// The four views are looked up once per inflated row and reused for every later bind
			// of that row.
			week = (TextView) root.findViewById(R.id.week);
			am = (TextView) root.findViewById(R.id.am);
			pm = (TextView) root.findViewById(R.id.pm);
			nm = (TextView) root.findViewById(R.id.nm);
			this.root = root;
		}
	}
}
