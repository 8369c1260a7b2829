/*
 * A full-width drop-down list shown below an anchor view, built from view_pop with an MListView.
 * Rows come from the given items through PopAdapter, and each row's text comes from getText, which
 * subclasses override. Row clicks go straight to the caller's listener. showPopupWindow toggles,
 * so a second call closes the list.
 */
package lordalix.bod.com.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import lordalix.bod.com.R;

/**
 * 下拉文字列表弹出层（view_pop / view_pop_item）
 */
public class ListPopWindow extends PopupWindow {
    private Activity mcontext;
    private List<?> items;

    public ListPopWindow(Activity context, List<?> items, AdapterView.OnItemClickListener itemlistener) {
        mcontext = context;
        this.items = items;
        View conentView = LayoutInflater.from(context).inflate(R.layout.view_pop, null);
        MListView lvPop = (MListView) conentView.findViewById(R.id.lv_pop);
        this.setContentView(conentView);
        // The popup is as wide as the whole screen, whatever the anchor's width.
        this.setWidth(context.getWindowManager().getDefaultDisplay().getWidth());
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, touchable outside, and given a transparent background, so a tap outside the
        // list dismisses it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setAnimationStyle(R.style.AnimationPreview);
        lvPop.setOnItemClickListener(itemlistener);
        // A null or empty list leaves the list without an adapter, so PopAdapter never sees a null
        // items.
        if (items != null && items.size() > 0) {
            lvPop.setAdapter(new PopAdapter());
        }
    }

    /**
     * Subclasses override this hook to pick the row text for their item type.
     */
    protected String getText(Object item) {
        return String.valueOf(item);
    }

    /** 再次调用则关闭 */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // Opens 5 pixels below the anchor.
            this.showAsDropDown(parent, 0, 5);
        } else {
            this.dismiss();
        }
    }

    /**
     * Reads the caller's list directly, since the constructor stores the reference it was given.
     */
    class PopAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled row is offered; otherwise the recycled row's text is
            // overwritten.
            if (convertView == null) {
                convertView = LayoutInflater.from(mcontext).inflate(R.layout.view_pop_item, null);
            }
            ((TextView) convertView.findViewById(R.id.txt_pop)).setText(getText(items.get(position)));
            return convertView;
        }
    }
}
