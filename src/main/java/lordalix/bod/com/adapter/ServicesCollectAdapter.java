package lordalix.bod.com.adapter;

import android.content.Context;

import lordalix.bod.com.R;

/**
 * 收藏：服务
 */
public class ServicesCollectAdapter extends FixedRowAdapter {
    /**
     * Always shows three placeholder rows.
     */
    public ServicesCollectAdapter(Context context) {
        super(context, R.layout.adapter_collect_services, 3);
    }
}
