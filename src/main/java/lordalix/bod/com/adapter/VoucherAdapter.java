package lordalix.bod.com.adapter;

import android.content.Context;

import lordalix.bod.com.R;

/**
 * 卡包：代金券
 */
public class VoucherAdapter extends FixedRowAdapter {
    /**
     * Always shows three placeholder rows.
     */
    public VoucherAdapter(Context context) {
        super(context, R.layout.adapter_voucher, 3);
    }
}
