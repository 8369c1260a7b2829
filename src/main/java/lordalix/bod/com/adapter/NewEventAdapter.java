/*
 * New-arrivals list showing four rows of one layout, with no data bound, through FixedRowAdapter.
 */
package lordalix.bod.com.adapter;

import android.content.Context;

import lordalix.bod.com.R;

/**
 * 新品上市
 */
public class NewEventAdapter extends FixedRowAdapter {
    public NewEventAdapter(Context context) {
        super(context, R.layout.adapter_new_event, 4);
    }
}
