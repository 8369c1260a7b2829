/*
 * Collected-beautician list that shows three copies of its row layout, with no data bound, through
 * FixedRowAdapter.
 */
package lordalix.bod.com.adapter;

import android.content.Context;

import lordalix.bod.com.R;

/**
 * 收藏：美容师
 */
public class BeauticianCollectAdapter extends FixedRowAdapter {
    public BeauticianCollectAdapter(Context context) {
        super(context, R.layout.adapter_collect_beautician, 3);
    }
}
