/*
 * Reports when scrolling reaches the bottom or the top of its first child to a single
 * OnBorderListener.
 */
package lordalix.bod.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 滚到顶部或底部时回调
 */
public class MScrollView extends ScrollView {
	private OnBorderListener onBorderListener;

	public MScrollView(Context context) {
		super(context);
	}

	public MScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnBorderListener(OnBorderListener onBorderListener) {
		this.onBorderListener = onBorderListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onBorderListener == null) {
			return;
		}
		View child = getChildAt(0);
		// Bottom is tested before top, so content no taller than the view reports onBottom even at
		// scroll position 0.
		if (child != null && child.getMeasuredHeight() <= t + getHeight()) {
			onBorderListener.onBottom();
		} else if (t == 0) {
			onBorderListener.onTop();
		}
	}

	public interface OnBorderListener {
		void onTop();

		void onBottom();
	}
}
