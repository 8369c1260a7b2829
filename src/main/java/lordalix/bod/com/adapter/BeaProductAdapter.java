/*
 * Binds BeautyProduct entries to rows inflated from adapter_hotandseckill, each with an image, a
 * name, a price and an add control. getView reuses recycled rows through the ViewHolder in the
 * tag. It loads the image with the display options from AppClass.getDIO4(0) and an
 * AnimateFirstDisplayListener, then wires the add control to the OnCartlistener. That listener is
 * set separately through setCartlistener and receives the row position and the "add" action key
 * when the control is tapped.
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

public class BeaProductAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<BeautyProduct> products;
    /**
     * Receives the add taps; it must be set before any add control is tapped, since the click
     * handler calls it without a check.
     */
    OnCartlistener cartlistener;

    public void setCartlistener(OnCartlistener cartlistener) {
        this.cartlistener = cartlistener;
    }

    public BeaProductAdapter(Context context, List<BeautyProduct> products) {
        mInflater = LayoutInflater.from(context);
        this.products = products;
    }

    @Override
    public int getCount() {
        // The row count follows the caller's list, which is held without copying.
        return products.size();
    }

    @Override
    public Object getItem(int i) {
        return products.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_hotandseckill, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The entry is read with no null check, so the list must hold no null elements.
        final BeautyProduct product = products.get(i);
        // The image is only loaded when a URL is present; otherwise the empty picture is put
        // back, so a recycled row keeps no old image.
        if (!"".equals(product.getMainImgUrl()) && product.getMainImgUrl() != null && product.getMainImgUrl().length() > 0) {
            String imgurl = product.getMainImgUrl();
            ImageLoader.getInstance().displayImage(imgurl, holder.imgproductv, AppClass.getDIO4(0), new AnimateFirstDisplayListener());
        } else {
            ImageLoader.getInstance().cancelDisplayTask(holder.imgproductv);
            holder.imgproductv.setImageResource(R.mipmap.ic_empty);
        }
        if (!"".equals(product.getProductName()) && product.getProductName() != null && product.getProductName().length() > 0) {
            holder.txtvpname.setText(product.getProductName());
        } else {
            holder.txtvpname.setText("");
        }
        if (!"".equals(product.getPrice()) && product.getPrice() != null && product.getPrice().length() > 0) {
            holder.txtpprice.setText("￥" + product.getPrice());
        } else {
            // With no price the row still shows the yuan sign alone; a product with price "" shows
            // just ￥.
            holder.txtpprice.setText("￥");
        }
        // A new listener is set on every bind, so a recycled row reports its current position i,
        // not the one it was first built for.
        holder.txtvadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cartlistener.confirm(i,"add");
            }
        });
        return view;
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    public class ViewHolder {
        public final View root;
        public final ImageView imgproductv;
        public final TextView txtvpname;
        public final TextView txtpprice;
        public final TextView txtprice;
        public final TextView txtvreset;
        public final TextView txtvnumber;
        public final TextView txtvadd;

        public ViewHolder(View root) {
            imgproductv = (ImageView) root.findViewById(R.id.img_productv);
            txtvpname = (TextView) root.findViewById(R.id.txtv_pname);
            txtpprice = (TextView) root.findViewById(R.id.txt_pprice);
            txtprice = (TextView) root.findViewById(R.id.txt_price);
            txtvreset = (TextView) root.findViewById(R.id.txtv_reset);
            txtvnumber = (TextView) root.findViewById(R.id.txtv_number);
            txtvadd = (TextView) root.findViewById(R.id.txtv_add);

            this.root = root;
        }
    }
}
