/*
 * BasePopupWindow subclass that lists BeautyStore names in a GridView. The constructor inflates
 * the layout with wrap_content size and fades the popup in and out. initViews attaches the
 * adapter, which reads the given list by reference. initEvents installs the item click handler,
 * which passes the tapped position to OnWinClick and then dismisses. initEvents uses the grid that
 * initViews looks up, so initViews must run first. setOnClick must be called before an item is
 * tapped.
 */
package lordalix.bod.com.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

import lordalix.bod.com.R;
import lordalix.bod.com.base.BasePopupWindow;
import lordalix.bod.com.entiy.BeautyStore;

/**
 * @Description:弹出门店列表的GridView
 */
@SuppressLint({ "InlinedApi", "ViewConstructor" })
public class SimplePopupWindow extends BasePopupWindow {

	// The caller's list is kept as is, so later changes to it show up when the grid refreshes.
	private List<BeautyStore> mList = null;
	private GridView mGridView;
	private Context mContext;

	@SuppressLint("InflateParams")
	public SimplePopupWindow(Context context, List<BeautyStore> mList,
			int width, int height) {
		super(LayoutInflater.from(context).inflate(
				R.layout.include_dialog_simp_pop, null), ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mContext = context;
		this.mList = mList;
		setAnimationStyle(R.style.Popup_Animation_Alpha);
	}

	@Override
	public void initViews() {
		// The grid must be looked up here before initEvents attaches its click handler.
		mGridView = (GridView) findViewById(R.id.simple_gridview);
		mGridView.setAdapter(new MyAdapter(mContext));
	}

	@Override
	public void init() {
	}

	@Override
	public void initEvents() {
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position indexes mList, so the caller maps it back to the chosen store.
				mOnClick.back(position);
				dismiss();
			}
		});
	}

	// Receives the tapped item's position.
	private OnWinClick mOnClick;

	public void setOnClick(OnWinClick mOnClick) {
		this.mOnClick = mOnClick;
	}

	public interface OnWinClick {
		void back(int index);
	}

	/**
	 * GridView控件的适配器类
	 */
	class MyAdapter extends BaseAdapter {
		MyAdapter(Context context) {
		}

		@Override
		public int getCount() {
			// 返回数据集的数量
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) { // 返回集合中的某一个元素
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is the position, matching the index passed to back().
			return position;
		}

		/**
		 * 构造集合里每一个元素的View
		 * 
		 * @param position
		 *            元素的位置
		 * @param convertView
		 *            一个布局View
		 * @param parent
		 *            代表当前GridView视图
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Newly inflated rows get a holder stored in their tag. Recycled rows reuse that
			// holder and skip the view lookup.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_popup, null);
				holder = new ViewHolder(convertView);

				holder.txtpopup = (TextView) convertView
						.findViewById(R.id.txt_popup);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			/* 以下为设置数据 */
			holder.txtpopup.setText(mList.get(position).getName());
			return convertView;
		}

		/**
		 * Caches the row's root view and its text view.
		 */
		public class ViewHolder {
			public View root;
			public TextView txtpopup;

			public ViewHolder(View root) {
				this.txtpopup = (TextView) root.findViewById(R.id.txt_popup);
				this.root = root;
			}

		}
	}
}
