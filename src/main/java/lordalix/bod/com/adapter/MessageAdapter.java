/*
 * Message list showing count copies of the message row layout, with no data bound, through
 * FixedRowAdapter.
 */
package lordalix.bod.com.adapter;

import android.content.Context;

import lordalix.bod.com.R;

/**
 * 消息列表：count条
 */
public class MessageAdapter extends FixedRowAdapter {
    public MessageAdapter(Context context, int count) {
        super(context, R.layout.adapter_message, count);
    }
}
