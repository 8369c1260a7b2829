/*
 * Week calendar screen: a ViewPager of week pages with a year-month label, plus three rows of
 * time-slot cells. initView wires every cell to one click listener that highlights the tapped cell
 * and toasts its text. loadData attaches a MonthWeekAdapter and jumps to page 500, and swiping
 * shows the selected page's year and month through onPageSelected.
 */
package lordalix.bod.com.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import lordalix.bod.com.R;
import lordalix.bod.com.adapter.MonthWeekAdapter;
import lordalix.bod.com.util.CalendarUtils;

public class MonthWeekActivity extends FragmentActivity {
	private TextView mTimeText;
	private ViewPager mViewPager;

	private FragmentManager mFragmentManager;
	
	private LinearLayout ll_shangwu;
	private LinearLayout ll_xiawu;
	private LinearLayout ll_wanshang;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_month_week);
		
		initView();
		regListener();
		loadData();
	}
	
	private void initView() {
		mTimeText = (TextView) findViewById(R.id.timeText);
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		ll_shangwu = (LinearLayout) findViewById(R.id.ll_shangwu);
		ll_xiawu=(LinearLayout) findViewById(R.id.ll_xiawu);
		ll_wanshang=(LinearLayout) findViewById(R.id.ll_wanshang);
		
		
		// Loops over ll_shangwu's child count for all three rows, so ll_xiawu and ll_wanshang need
		// at least as many children, or getChildAt returns null and the call throws.
		for (int i = 0; i < ll_shangwu.getChildCount(); i++) {
			ll_shangwu.getChildAt(i).setOnClickListener(listener);
			ll_xiawu.getChildAt(i).setOnClickListener(listener);
			ll_wanshang.getChildAt(i).setOnClickListener(listener);
		}

	}
	View.OnClickListener listener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Resets every cell to white before marking the tapped one, so at most one cell stays
			// highlighted.
			for (int i = 0; i < ll_shangwu.getChildCount(); i++) {
					ll_shangwu.getChildAt(i).setBackgroundResource(R.color.white);
					ll_xiawu.getChildAt(i).setBackgroundResource(R.color.white);
					ll_wanshang.getChildAt(i).setBackgroundResource(R.color.white);
			}
			v.setBackgroundResource(R.color.bg_app);
			// The cast assumes every cell is a TextView.
			String time=((TextView)v).getText().toString();
			Toast.makeText(MonthWeekActivity.this, time, Toast.LENGTH_SHORT).show();
		}
	};
	
	private void regListener() {
		mViewPager.setOnPageChangeListener(new OnPageChangeListenerImpl());
	}

	private void loadData() {
		mFragmentManager = getSupportFragmentManager();
		MonthWeekAdapter adapter = new MonthWeekAdapter(mFragmentManager);
		mViewPager.setAdapter(adapter);
		// Positions become weeks through CalendarUtils.getSelectWeekCalendar, so 500 is the first
		// position that mapping receives.
		mViewPager.setCurrentItem(500);
	}

	/**
	 * 监听器
	 */
	class OnPageChangeListenerImpl implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			Toast.makeText(MonthWeekActivity.this, "123", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			Toast.makeText(MonthWeekActivity.this, "256", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onPageSelected(int position) {
			// 得到当前被选中的周历对象
			Calendar cal = CalendarUtils.getSelectWeekCalendar(position);
			// 显示日期文本
			String time = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1);
			mTimeText.setText(time);
			Toast.makeText(MonthWeekActivity.this, time, Toast.LENGTH_SHORT).show();
		}

	}

}
