/*
 * Splits a list of Sort items into swipeable pages of six, each page a three-column GridView
 * inside a ViewPager. A row of dot images under the pager shows the current page. The dots are
 * rebuilt by setData and relit by the page-change listener. Item taps report the current page
 * index together with the position inside that page's grid, so the caller can work out which Sort
 * was chosen.
 */
package lordalix.bod.com.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import lordalix.bod.com.R;
import lordalix.bod.com.adapter.IconBtnGridviewAdapter;
import lordalix.bod.com.adapter.MyViewPagerAdapter;
import lordalix.bod.com.entiy.Sort;

public class LinearViewPager extends LinearLayout {
	/** m_mokuaiList */
	private List<GridView> m_mokuaiList;
	/** MyViewPagerAdapter */
	MyViewPagerAdapter m_apMoKuai;
	/** Holder对象 */
	private Holder mHolder;
	/** view界面page */
	private int nPage = 0;
	/** context */
	private Context mContext;
	/** 常量： ViewPager中每一页的大小 */
	private final static float APP_PAGE_SIZE = 6.0f;
	/**
	 * Must be set before any grid item is tapped, because itemlistener calls it without a null
	 * check.
	 */
	private OnClick mOnClick;

	/**
	 * 设置点击事件
	 * 
	 * @param mOnClick
	 */
	public void setOnClick(OnClick mOnClick) {
		this.mOnClick = mOnClick;
	}

	/**
	 * 
	 * 接口
	 * 
	 *
	 */
	public interface OnClick {
		public void back(int page,int position);
	}

	/** onItemClickListener */
	AdapterView.OnItemClickListener itemlistener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View pView, int position,
				long arg3) {
			System.out.println(position);
			// position is counted within the current page's grid, not across the whole list. nPage
			// is the page last reported by onPageSelected.
			mOnClick.back(nPage, position);
		}
	};

	/**
	 * xml文件的Holder类
	 * 
	 *
	 */
	public class Holder {
		/** mViewPager */
		private ViewPager mViewPager;
		/** mLayout */
		private LinearLayout mLayout;
	}

	public LinearViewPager(Context context) {
		super(context);
		mContext = context;
	}

	public LinearViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// 得到 View
		View v = LayoutInflater.from(context).inflate(
				R.layout.view_linearpager, this, true);
		// 初始化
		mHolder = new Holder();
		// 找到ID
		mHolder.mViewPager = (ViewPager) v.findViewById(R.id.mokuai_viewpager);
		mHolder.mLayout = (LinearLayout) v.findViewById(R.id.mokuai_layout);
		/** viewPager滑动监听 */
		mHolder.mViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					// 滑动状态监听
					public void onPageScrollStateChanged(int arg0) {
					}

					// 滑动后位置监听
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					// 滑动进行监听
					// page的值显示的是view界面
					public void onPageSelected(int page) {
						// Lights the dot whose child index equals the page and dims the rest, so
						// dot i stands for page i.
						nPage = page;
						for (int i = 0; i < mHolder.mLayout.getChildCount(); i++) {
							if (i == page) {// 小点亮
								mHolder.mLayout.getChildAt(i).setBackgroundResource(
										R.mipmap.yuan1);
							} else {
								mHolder.mLayout.getChildAt(i).setBackgroundResource(
										R.mipmap.yuan2);
							}
						}
					}

				});
	}

	/**
	 * 得到数据
	 * 
	 * @param slist
	 */
	public void setData(List<Sort> slist) {
		// Each call starts a new grid list and removes every old dot. On null or empty input, only
		// this clearing happens, and the pager adapter is left as it was.
		m_mokuaiList = new ArrayList<GridView>();
		mHolder.mLayout.removeAllViews();
		if (slist != null && slist.size() > 0) {
			// The division is done in float, so a partial page still counts. 14 items give 14 /
			// 6.0 = 2.33, which rounds up to 3 pages, while 12 items give exactly 2.
			int PageCount = (int) Math.ceil(slist.size() / APP_PAGE_SIZE);

			for (int i = 0; i < PageCount; i++) {
				final GridView gridView = new GridView(mContext);
				// Each adapter gets the whole list together with its page index i.
				IconBtnGridviewAdapter gridAdapter = new IconBtnGridviewAdapter(
						mContext, slist, i);
				gridView.setAdapter(gridAdapter);
				gridView.setGravity(Gravity.CENTER);
				gridView.setHorizontalSpacing(11);
				gridView.setVerticalSpacing(11);
				gridView.setClickable(true);
				gridView.setFocusable(true);
				// Three columns and six items per page give each page two rows.
				gridView.setNumColumns(3);
				gridView.setOnItemClickListener(itemlistener);
				gridView.setBackgroundColor(mContext.getResources().getColor(
						R.color.white));
				gridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 按下后没有颜色
				m_mokuaiList.add(gridView);
				// 页面指示点
				ImageView iv = new ImageView(mContext);
				// The first dot starts lit, matching the pager's starting page 0.
				if (i == 0) {
					iv.setBackgroundResource(R.mipmap.yuan1);
				} else {
					iv.setBackgroundResource(R.mipmap.yuan2);
				}
				LinearLayout.LayoutParams lp = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.setMargins(5, 0, 0, 0);
				iv.setLayoutParams(lp);
				mHolder.mLayout.addView(iv);
			}
			// 设置适配器
			m_apMoKuai = new MyViewPagerAdapter(mContext, m_mokuaiList);
			mHolder.mViewPager.setAdapter(m_apMoKuai);
		}

	}

}
