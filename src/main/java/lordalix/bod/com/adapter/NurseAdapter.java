/*
 * Care-card list showing three rows of one layout, with no data bound, through FixedRowAdapter.
 */
package lordalix.bod.com.adapter;

import android.content.Context;

import lordalix.bod.com.R;

/**
 * 卡包：护理卡
 */
public class NurseAdapter extends FixedRowAdapter {
    public NurseAdapter(Context context) {
        super(context, R.layout.adapter_nurse, 3);
    }
}
