/*
 * Shows one page of the home category grid. The constructor copies up to six Sort entries for a
 * zero-based page number into its own list. getView then binds each entry's name and icon into a
 * recycled row through a ViewHolder, loading the icon with ImageLoader. One adapter is meant per
 * page.
 */
package lordalix.bod.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import lordalix.bod.com.R;
import lordalix.bod.com.base.AppClass;
import lordalix.bod.com.base.AppClass.AnimateFirstDisplayListener;
import lordalix.bod.com.entiy.Sort;

/**
 * 首页分类九宫格：每页6个
 */
public class IconBtnGridviewAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * A separate copy of the page's slice, so later changes to the source list do not change this
     * page.
     */
    private List<Sort> sorts = new ArrayList<Sort>();

    public IconBtnGridviewAdapter(Context context, List<Sort> list, int page) {
        mInflater = LayoutInflater.from(context);
        // Example with 14 items: page 1 takes indices 6 to 11, page 2 takes only 12 and 13 because
        // end is capped at list.size(), and page 3 starts at 18, which is not below end, so its
        // grid is empty.
        int end = Math.min(page * 6 + 6, list.size());
        for (int i = page * 6; i < end; i++) {
            sorts.add(list.get(i));
        }
    }

    @Override
    public int getCount() {
        return sorts.size();
    }

    @Override
    public Object getItem(int position) {
        return sorts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a row is inflated; recycled rows return their cached
        // ViewHolder from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_icon, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Sort sort = sorts.get(position);
        holder.tvname.setText(sort.getName());
        ImageLoader.getInstance().displayImage(sort.getIcon(), holder.ivicon, AppClass.getDIO4(0),
                new AnimateFirstDisplayListener());
        return convertView;
    }

    public class ViewHolder {
        public final ImageView ivicon;
        public final TextView tvname;

        public ViewHolder(View root) {
            ivicon = (ImageView) root.findViewById(R.id.iv_icon);
            tvname = (TextView) root.findViewById(R.id.tv_name);
        }
    }
}
