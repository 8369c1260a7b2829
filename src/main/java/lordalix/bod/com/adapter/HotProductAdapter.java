/*
 * Feeds a product list view with one row per BeautyProduct, showing image, name and price, and
 * reports taps on the add control to an OnCartlistener. getView reuses recycled rows through a
 * ViewHolder kept in the view tag. It loads the image with the app's display options and a
 * first-display fade listener, and prefixes the price with ￥. The cart listener is set apart from
 * the constructor and must be set before any add tap, since the click handler calls it without a
 * check.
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
import lordalix.bod.com.base.AppClass.AnimateFirstDisplayListener;
import lordalix.bod.com.base.AppClass;
import lordalix.bod.com.entiy.BeautyProduct;
import lordalix.bod.com.listener.OnCartlistener;

public class HotProductAdapter extends BaseAdapter {
    /**
     * Package-visible and null until setCartlistener is called.
     */
    OnCartlistener cartlistener;
    private Context context;
    private LayoutInflater minflater;
    private List<BeautyProduct> products;

    public void setCartlistener(OnCartlistener cartlistener) {
        this.cartlistener = cartlistener;
    }

    public HotProductAdapter(Context context,
                             List<BeautyProduct> products) {
        this.minflater = LayoutInflater.from(context);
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // Uses the same adapter_new_product row layout as NewProductAdapter, so both lists
            // share one row design.
            convertView = minflater.inflate(R.layout.adapter_new_product, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BeautyProduct product = products.get(position);
        if (!"".equals(product.getMainImgUrl()) && product.getMainImgUrl() != null && product.getMainImgUrl().length() > 0) {
            String imgurl = product.getMainImgUrl();
            // AppClass.getDIO4(0) supplies the display options, and a new
            // AnimateFirstDisplayListener is made for each bind.
            ImageLoader.getInstance().displayImage(imgurl, holder.imgproductv, AppClass.getDIO4(0), new AnimateFirstDisplayListener());
        } else {
            // Cancelling the pending load first keeps an image meant for the row's earlier product
            // from landing over the empty picture.
            ImageLoader.getInstance().cancelDisplayTask(holder.imgproductv);
            holder.imgproductv.setImageResource(R.mipmap.ic_empty);
        }
        if (!"".equals(product.getProductName()) && product.getProductName() != null && product.getProductName().length() > 0) {
            holder.txtvpname.setText(product.getProductName());
        } else {
            holder.txtvpname.setText("");
        }
        if (!"".equals(product.getPrice()) && product.getPrice() != null && product.getPrice().length() > 0) {
            // A price of "39.9" shows as "￥39.9", and an empty price leaves only the ￥ sign.
            holder.txtpprice.setText("￥" + product.getPrice());

        } else {
            holder.txtpprice.setText("￥");
        }

        // A fresh listener is set on every bind, so a recycled row reports its current position
        // and not the one it was first made for. The action string is always "add".
        holder.txtvadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cartlistener.confirm(position, "add");
            }
        });
        return convertView;
    }

    /**
     * Holds the row's views. The reset and number views are looked up but not written by this
     * adapter.
     */
    public class ViewHolder {
        public final ImageView imgproductv;
        public final TextView txtvpname;
        public final TextView txtpprice;
        public final TextView txtvreset;
        public final TextView txtvnumber;
        public final TextView txtvadd;
        public final View root;

        public ViewHolder(View root) {
            imgproductv = (ImageView) root.findViewById(R.id.img_productv);
            txtvpname = (TextView) root.findViewById(R.id.txtv_pname);
            txtpprice = (TextView) root.findViewById(R.id.txt_pprice);
            txtvreset = (TextView) root.findViewById(R.id.txtv_reset);
            txtvnumber = (TextView) root.findViewById(R.id.txtv_number);
            txtvadd = (TextView) root.findViewById(R.id.txtv_add);
            this.root = root;
        }
    }
}
