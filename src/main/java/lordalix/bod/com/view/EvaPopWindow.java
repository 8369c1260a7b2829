/*
 * A ListPopWindow for plain strings; it overrides nothing, so each row shows String.valueOf of its
 * item.
 */
package lordalix.bod.com.view;

import android.app.Activity;
import android.widget.AdapterView;

import java.util.List;

/**
 * 美容师评价排序弹出层
 */
public class EvaPopWindow extends ListPopWindow {
    public EvaPopWindow(Activity context, List<String> strings, AdapterView.OnItemClickListener itemlistener) {
        super(context, strings, itemlistener);
    }
}
