/*
 * Shows a minutes:seconds countdown in a TextView and calls an EndTime callback when it reaches
 * 00:00. Start splits the minutes and seconds into four digits and shows them, then schedules a
 * task that ticks once a second. Each tick moves the digits down by one second on the UI thread
 * and redraws them. The Timer is a static field, so all Clock instances share one Timer, while the
 * digit fields and the task belong to each instance.
 */
package lordalix.bod.com.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import lordalix.bod.com.R;

public class Clock extends LinearLayout {
	/** 结束 */
	private EndTime endTime;
	/** 得到View的Holder类 */
	private Holder mHolder;
	/** 得到View的Context */
	private Context mContext;
	/**
	 * Because this field is static, calling Start or Stop on any Clock cancels the Timer that
	 * another Clock may be using.
	 */
	private static Timer timer = null;
	public static Handler handler = null;
	int minute;// 初始化分钟
	int second;// 初始化秒
	TimerTask task = null;
	int nMinute10 = 0;// 十分钟位数(因为屏幕上的分和秒的位数为四位,所以要对其进行分位处理)
	int nMinute1 = 0;// 个分钟位数
	int nSec10 = 0;// 十位秒
	int nSec1 = 0;// 个位秒

	/**
	 * 时间差回调
	 *
	 *
	 */
	public interface EndTime {
		/**
		 * Called on the UI thread from the tick that brings the display to 00:00.
		 */
		public void back();
	}

	/**
	 * 计时器 xml文件的Holder类
	 * 
	 *
	 */
	private class Holder {
		private TextView tv_clock;// 显示时间
	}

	/**
	 * 计时器 构造方法
	 * 
	 * @param context
	 */
	public Clock(Context context) {
		this(context, null);
	}

	public Clock(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// 得到 View
		View v = LayoutInflater.from(context).inflate(R.layout.view_clock,
				this, true);
		// 初始化
		mHolder = new Holder();
		// 找到ID
		mHolder.tv_clock = (TextView) v.findViewById(R.id.tv_clock);
	}

	/**
	 * 开始
	 * 
	 * @param min
	 *            分钟
	 * @param sec
	 *            秒
	 */
	public void Start(int min, int sec) {
		/** 得到Calendar */
		long time = System.currentTimeMillis();
		final Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(time);
		// Example: min 12 and sec 5 give the digits 1, 2, 0, 5, which setData shows as "12:05".
		nMinute10 = min / 10;// 十分钟位数(因为屏幕上的分和秒的位数为四位,所以要对其进行分位处理)
		nMinute1 = min % 10;// 个分钟位数
		nSec10 = sec / 10;// 十位秒
		nSec1 = sec % 10;// 个位秒

		// A cancelled TimerTask cannot be scheduled again, so each Start cancels the old task and
		// builds a new one.
		if (task != null) {
			task.cancel();
			task = null;
		}
		// Each tick subtracts one second with borrowing. For example, 10:00 becomes 09:59: nSec1
		// wraps from 0 to 9, nSec10 from 0 to 5, nMinute1 from 0 to 9, and nMinute10 drops from 1
		// to 0.
		task = new TimerTask() {
			@Override
			public void run() {
				((Activity) mContext).runOnUiThread(new Runnable() {
					// The TextView has to be changed on the UI thread, so the work is posted
					// there. The cast means mContext must be an Activity.
					public void run() {
						/**
						 * 计时计算
						 */
						if (nSec1 == 0) {
							nSec1 = 9;
							if (nSec10 == 0) {
								nSec10 = 5;
								if (nMinute1 == 0) {
									nMinute1 = 9;
									// If every digit is already zero when a tick arrives, the
									// display stays at 00:00 and the count ends.
									if (nMinute10 == 0) {
										nMinute1 = nSec10 = nSec1 = 0;
									} else {
										nMinute10--;
									}
								} else {
									nMinute1--;
								}
							} else {
								nSec10--;
							}
						} else {
							nSec1--;
						}
						setData();
						// Once every digit is zero, the shared Timer is cancelled, which stops
						// later ticks. endTime must already be set through setRestart, because it
						// is called without a null check.
						if (nMinute10 == 0 && nMinute1 == 0 && nSec10 == 0
								&& nSec1 == 0) {
							if (timer != null) {
								timer.cancel();
								timer.purge();
								timer = null;
							}
							endTime.back();
						}
					}
				});

			}
		};
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		// A new Timer is needed because a cancelled Timer refuses any further schedule call.
		timer = new Timer();
		// The starting value is shown at once, and the first tick comes one second later.
		setData();
		timer.schedule(task, 1000, 1000);

	}

	public void setRestart(EndTime endTime) {
		this.endTime = endTime;
	}

	/**
	 * 停止
	 */
	public void Stop() {
		// Stop leaves the digits and the display at their last values and does not call endTime.
		if (task != null) {
			task.cancel();
			task = null;
		}
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}

	}

	private void setData() {
		mHolder.tv_clock.setText(String.valueOf(nMinute10)
				+ String.valueOf(nMinute1) + ":"
				+ String.valueOf(nSec10) + String.valueOf(nSec1));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

}
