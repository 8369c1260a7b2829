/*
 * Fixed list of four project-sort labels. FixedRowAdapter supplies the row count and the inflated
 * or recycled rows, and this class sets each row's text.
 */
package lordalix.bod.com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lordalix.bod.com.R;

/**
 * 美容师项目分类
 */
public class PersonProjectSortAdapter extends FixedRowAdapter {
    private static final String[] SORTS = {"全部", "美容", "美体", "养生"};

    public PersonProjectSortAdapter(Context context) {
        // The row count comes from the array length, so adding a label adds a row.
        super(context, R.layout.adapter_fragment_project_sort, SORTS.length);
    }

    @Override
    public Object getItem(int position) {
        return SORTS[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super gives an inflated or recycled row first; the label is then set every time, because
        // a recycled row still holds its old text.
        convertView = super.getView(position, convertView, parent);
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(SORTS[position]);
        return convertView;
    }
}
