/*
 * Collected-goods list that shows three copies of its row layout, with no data bound, through
 * FixedRowAdapter.
 */
package lordalix.bod.com.adapter;

import android.content.Context;

import lordalix.bod.com.R;

/**
 * 收藏：商品
 */
public class CommodityCollectAdapter extends FixedRowAdapter {
    public CommodityCollectAdapter(Context context) {
        super(context, R.layout.adapter_collect_commodity, 3);
    }
}
