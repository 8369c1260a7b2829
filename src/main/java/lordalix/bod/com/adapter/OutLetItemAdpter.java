/*
 * Shows a list of Icon images, one image per row. Each row's image view is loaded from the icon's
 * absolute path through ImageLoader, using the AppClass.getDIO4(0) options and a first-display
 * listener.
 */
package lordalix.bod.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import lordalix.bod.com.R;
import lordalix.bod.com.base.AppClass;
import lordalix.bod.com.base.AppClass.AnimateFirstDisplayListener;
import lordalix.bod.com.entiy.Icon;

/**
 * 门店图片
 */
public class OutLetItemAdpter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Icon> icons;

    public OutLetItemAdpter(Context context, List<Icon> icons) {
        mInflater = LayoutInflater.from(context);
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public Object getItem(int position) {
        return icons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No ViewHolder is kept, so the image view is looked up with findViewById on every bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_outlet_project, null);
        }
        Icon icon = icons.get(position);
        // A null Icon passes a null path instead of throwing, so a null entry does not stop the
        // list from binding.
        ImageLoader.getInstance().displayImage(icon == null ? null : icon.getAbsolutePath(),
                (ImageView) convertView.findViewById(R.id.img_project), AppClass.getDIO4(0),
                new AnimateFirstDisplayListener());
        return convertView;
    }
}
