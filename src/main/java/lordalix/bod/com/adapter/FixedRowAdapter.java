/*
 * Shows count rows that all use one layout resource, with no data bound to them. getItem and
 * getItemId both return the position. Subclasses choose the layout and count, and any that fill
 * row content do it after super.getView returns the row.
 */
package lordalix.bod.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 暂无数据来源的列表：同一行布局显示固定行数
 */
public class FixedRowAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private int layout;
    private int count;

    public FixedRowAdapter(Context context, int layout, int count) {
        mInflater = LayoutInflater.from(context);
        this.layout = layout;
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is returned as it is; only a missing row is inflated from the single
        // layout.
        if (convertView == null) {
            convertView = mInflater.inflate(layout, null);
        }
        return convertView;
    }
}
