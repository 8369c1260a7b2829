/*
 * Builds a horizontally scrolling row of tabs, one for each BeautyStore name, each with a thin
 * underline below it. Tapping a tab, or choosing an entry in the popup that opens from the image,
 * highlights that tab and passes its index to the OnHorizontalPopup callback. Two parallel lists
 * hold each tab's text view and underline view, so that setSelect can recolor them by index.
 */
package lordalix.bod.com.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lordalix.bod.com.R;
import lordalix.bod.com.dialog.SimplePopupWindow;
import lordalix.bod.com.entiy.BeautyStore;

/**
 * 横向排列
 * 
 *
 */
@SuppressLint("NewApi")
public class HorizontalList extends LinearLayout {
	/** 数据 */
	private List<BeautyStore> mList;
	/** 得到View的Holder类 */
	private Holder mHolder;
	/** 得到View的Context */
	private Context mContext;
	/**
	 * The scroll container. The popup choice scrolls this container so the chosen tab comes into
	 * view.
	 */
	HorizontalScrollView mHorizontal;
	/** view集合 */
	private List<TextView> mTextColors;
	/**
	 * For any index i, mTextColors and mBackgColors hold the text and underline of child i of
	 * mHolder.mLayout, which is item i of mList.
	 */
	private List<TextView> mBackgColors;
	// OnHorizontalPopup 接口
	OnHorizontalPopup horizontalPopup;

	/**
	 * horizontal 接口
	 * 
	 *
	 */
	public interface OnHorizontalPopup {
		public void back(int position);
	}

	/**
	 * 得到接口
	 * 
	 * @param horizontalPopup
	 */
	public void setOnHorizontalPopup(OnHorizontalPopup horizontalPopup) {
		// This callback must be set before any tab or popup item is tapped, because the listeners
		// call it without a null check.
		this.horizontalPopup = horizontalPopup;
	}

	/**
	 * horizontalList 类
	 * 
	 * @param context
	 */
	public HorizontalList(Context context) {
		// This constructor does not inflate the layout or create the view lists. setData and the
		// click handling depend on state that only the two-argument constructor sets up.
		super(context);
		mContext = context;
	}

	/** 横向排列 构造方法 */
	public HorizontalList(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mBackgColors = new ArrayList<TextView>();
		mTextColors = new ArrayList<TextView>();
		// 得到 View
		View v = LayoutInflater.from(context).inflate(
				R.layout.view_horizontallist, this, true);
		// 初始化
		mHolder = new Holder();
		// 找到ID
		mHolder.mLayout = (LinearLayout) v
				.findViewById(R.id.ll_horizontalScrollView);

		mHorizontal = (HorizontalScrollView) v
				.findViewById(R.id.home_scrollview);
		mHorizontal.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
		mHolder.mImageView = (ImageView) v
				.findViewById(R.id.trading_leixing_iv);
		mHolder.mImageView.setOnClickListener(imgOnClickListener);

	}

	/**
	 * 得到数据
	 * 
	 * @param list
	 */
	public void setData(List<BeautyStore> list) {
		// Tabs are built only while no non-empty list is stored. Once a non-empty list has been
		// set, later calls change nothing.
		if (mList == null || mList.size() <= 0) {
			// 得到数据
			mList = list;
			if (mList != null && mList.size() > 0) {
				setVisibility(View.VISIBLE);
			}
			// list must not be null here, since its size is read whatever value mList had.
			for (int i = 0; i < list.size(); i++) {
				final TextView button = new TextView(mContext);
				button.setText(list.get(i).getName());
				button.setTextSize(16);
				button.setTextColor(Color.parseColor("#363636"));
				mTextColors.add(button);
				TextView tv = new TextView(mContext);
				// A 4-pixel strip whose color marks selection. It starts white, meaning not
				// selected, and no tab is highlighted until the first selection.
				tv.setHeight(4);
				tv.setBackgroundColor(Color.WHITE);
				mBackgColors.add(tv);
				LinearLayout la = new LinearLayout(mContext);
				la.setOrientation(LinearLayout.VERTICAL);
				la.setPadding(20, 5, 20, 5);
				la.addView(button);
				la.addView(tv);
				// The tag holds the tab's index, and onClickListener reads it back.
				la.setTag(i);
				la.setOnClickListener(onClickListener);
				LinearLayout.LayoutParams params = new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				// Each tab container is added in list order, so its child index matches the tag
				// and the index in both view lists.
				mHolder.mLayout.addView(la, params);
			}
		}

	}

	/** onClick */
	OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int k = (Integer) v.getTag();
			setSelect(k);
			horizontalPopup.back(k);
		}
	};
	/** 横线的点击 */
	OnClickListener imgOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The popup lists the same mList, so the index it returns matches the tab's child
			// index.
			SimplePopupWindow spWindow = new SimplePopupWindow(mContext, mList,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			spWindow.showAsDropDown(v);
			spWindow.setOnClick(new SimplePopupWindow.OnWinClick() {

				@Override
				public void back(int tag) {
					// Scrolls so the chosen tab's left edge sits at the left of the visible area,
					// as far as the scroll range allows.
					mHorizontal.scrollTo(mHolder.mLayout.getChildAt(tag)
							.getLeft(), 0);
					setSelect(tag);
					horizontalPopup.back(tag);
				}

			});
		}
	};

	/**
	 * 选中
	 * 
	 * @param tag
	 */
	private void setSelect(int tag) {
		// Only the tab at tag gets title_color for both its underline and its text. Every other
		// tab gets a white underline and font_bcolor text, so exactly one tab looks selected.
		for (int i = 0; i < mBackgColors.size(); i++) {
			Resources resource = mContext.getResources();
			if (tag == i) {
				mBackgColors.get(i).setBackgroundResource(R.color.title_color);
				mTextColors.get(i).setTextColor(
						resource.getColorStateList(R.color.title_color));
			} else {
				mBackgColors.get(i).setBackgroundResource(R.color.white);
				mTextColors.get(i).setTextColor(
						resource.getColorStateList(R.color.font_bcolor));
			}
		}

	}

	/**
	 * xml文件的Holder类
	 * 
	 *
	 */
	public class Holder {
		/** 条 */
		private ImageView mImageView;
		/** 横向的Layout */
		private LinearLayout mLayout;
	}

}
