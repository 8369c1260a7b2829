package lordalix.bod.com.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 *滚轮适配器的通用接口。
 */
public interface WheelViewAdapter {

	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	int getItemsCount();


	/**
	 * convertView and parent follow Android adapter usage; the returned view is shown at index.
	 */
	View getItem(int index,View convertView,ViewGroup parent);


	/**
	 *获取空项视图
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	void registerDataSetObserver(DataSetObserver observer);


	void unregisterDataSetObserver(DataSetObserver observer);
}
