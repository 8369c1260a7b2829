/*
 * Shows a week calendar as a grid backed by a RiLiAdapter over WeekDate items. The two-argument
 * constructor inflates the layout and gives the grid the shared static list, and setDate later
 * replaces the adapter with one over a caller's list.
 */
package lordalix.bod.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lordalix.bod.com.R;
import lordalix.bod.com.adapter.RiLiAdapter;
import lordalix.bod.com.entiy.WeekDate;

/**
 * RLView 日历
 * 
 *
 */
public class RLView extends LinearLayout {
	private LinearLayout layout;
	private TextView week;
	/** day时间值 */
	private TextView tom, after, nit;
	private MyGridView gvSort;
	Context mcontext;
	RiLiAdapter riLiAdapter;
	/**
	 * This list is static, so every RLView shares it, and it serves as the grid's starting data.
	 * It starts empty.
	 */
	public static List<WeekDate> weekDates = new ArrayList<WeekDate>();

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public RLView(Context context) {
		// This constructor neither inflates the layout nor sets mcontext, so gvSort stays null and
		// setDate depends on the two-argument constructor.
		super(context);
	}

	/**
	 * FindViewById
	 * 
	 * @param v
	 */
	private void assignViews(View v) {
		layout = (LinearLayout) v.findViewById(R.id.layout);
		week = (TextView) v.findViewById(R.id.week);
		tom = (TextView) v.findViewById(R.id.am);
		after = (TextView) v.findViewById(R.id.pm);
		nit = (TextView) v.findViewById(R.id.nm);
		gvSort = (MyGridView) v.findViewById(R.id.gv_sort);
	}

	public RLView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mcontext = context;
		// 得到 View
		View v = LayoutInflater.from(context).inflate(R.layout.view_rili, this,
				true);
		assignViews(v);
		riLiAdapter = new RiLiAdapter(context, weekDates);
		gvSort.setAdapter(riLiAdapter);

	}
	
	/**
	 * The parameter hides the static weekDates field, so this method leaves the shared list
	 * unchanged and only builds a new adapter.
	 */
	public void setDate(List<WeekDate> weekDates){
		riLiAdapter = new RiLiAdapter(mcontext, weekDates);
		gvSort.setAdapter(riLiAdapter);
	}

}
