/*
 * Special-offer and flash-sale list showing three rows of one layout, with no data bound, via
 * FixedRowAdapter.
 */
package lordalix.bod.com.adapter;

import android.content.Context;

import lordalix.bod.com.R;

/**
 * 特价抢/秒杀区列表
 */
public class HotAndSeckillAdapter extends FixedRowAdapter {
    public HotAndSeckillAdapter(Context context) {
        super(context, R.layout.adapter_hotandseckill, 3);
    }
}
