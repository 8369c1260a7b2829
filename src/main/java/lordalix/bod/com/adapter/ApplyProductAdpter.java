/*
 * Binds a list of BeautyProduct to rows that each show a product name and its main image. The list
 * is stored by reference, so getCount follows the list's current size. getView reuses recycled
 * rows through a ViewHolder kept as the view tag and loads each image with ImageLoader using the
 * AppClass.getDIO4(0) options and a first-display listener.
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

import java.util.List;

import lordalix.bod.com.R;
import lordalix.bod.com.base.AppClass;
import lordalix.bod.com.base.AppClass.AnimateFirstDisplayListener;
import lordalix.bod.com.entiy.BeautyProduct;

/**
 * 项目详情：所需产品
 */
public class ApplyProductAdpter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<BeautyProduct> products;

    public ApplyProductAdpter(Context context, List<BeautyProduct> products) {
        mInflater = LayoutInflater.from(context);
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new ViewHolder is made only when a row is inflated, and it is stored as the tag at
        // once, so every recycled row already carries one.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_bproduct, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BeautyProduct product = products.get(position);
        // A null entry is skipped, and the row keeps whatever its views already show.
        if (product != null) {
            holder.txtbpname.setText(product.getProductName());
            ImageLoader.getInstance().displayImage(product.getMainImgUrl(), holder.imgbp,
                    AppClass.getDIO4(0), new AnimateFirstDisplayListener());
        }
        return convertView;
    }

    /**
     * Holds the image and name views, found once per inflated row.
     */
    public class ViewHolder {
        public final ImageView imgbp;
        public final TextView txtbpname;

        public ViewHolder(View root) {
            imgbp = (ImageView) root.findViewById(R.id.img_bp);
            txtbpname = (TextView) root.findViewById(R.id.txt_bpname);
        }
    }
}
