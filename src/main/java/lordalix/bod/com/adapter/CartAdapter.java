/*
 * Binds ShopCart entries to rows of the cart list, each with a checkbox, a product image, name,
 * price, quantity and add and reset controls. getView reuses recycled rows through the ViewHolder
 * in their tag and copies the entry's checked state and the product fields into the row. It then
 * sets fresh click handlers that report the row position and an action key ("add", "reset" or
 * "chose") to the OnCartlistener. getView changes no cart data itself. The listener must be set
 * through setCartlistener before any control is tapped.
 */
package lordalix.bod.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import lordalix.bod.com.R;
import lordalix.bod.com.base.AppClass.AnimateFirstDisplayListener;
import lordalix.bod.com.base.AppClass;
import lordalix.bod.com.entiy.BeautyProduct;
import lordalix.bod.com.entiy.ShopCart;
import lordalix.bod.com.listener.OnCartlistener;

public class CartAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<ShopCart> carts;
    /**
     * Receives the row actions; getView's handlers call it without a null check.
     */
    OnCartlistener cartlistener;

    public void setCartlistener(OnCartlistener cartlistener) {
        this.cartlistener = cartlistener;
    }

    public CartAdapter(Context context, List<ShopCart> carts) {
        mInflater = LayoutInflater.from(context);
        this.carts = carts;
    }

    @Override
    public int getCount() {
        // The count of the caller's cart list, which is held by reference.
        return carts.size();
    }

    @Override
    public Object getItem(int i) {
        return carts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_cart, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ShopCart cart = carts.get(i);
        // The cart entry itself must be non-null; only its product is checked.
        BeautyProduct product = cart.getItemproduct();
        // Rows whose cart entry has no product are left unbound, but lose their old listeners.
        if (product != null) {
            // The checkbox always gets an explicit state, so a recycled row does not keep the tick
            // of the entry it showed before.
            if (cart.isChecked()) {///初始化 的 状况
                holder.cbchose.setChecked(true);
            }else {
                holder.cbchose.setChecked(false);
            }
            if (product.getProductName() != null && product.getProductName().length() > 0) {
                holder.txtpname.setText(product.getProductName());
            } else {
                holder.txtpname.setText("");
            }
            if (product.getPrice() != null && product.getPrice().length() > 0) {
                // A price of "59" is shown as ￥59.
                holder.txtpprice.setText("￥" + product.getPrice());
            } else {
                holder.txtpprice.setText("");
            }
            if (product.getMainImgUrl() != null && product.getMainImgUrl().length() > 0) {
                String url = product.getMainImgUrl();
                ImageLoader.getInstance().displayImage(url, holder.imgproductv, AppClass.getDIO4(0), new AnimateFirstDisplayListener());
            } else {
                ImageLoader.getInstance().cancelDisplayTask(holder.imgproductv);
                holder.imgproductv.setImageResource(R.mipmap.ic_empty);
            }
            if (cart.getQuantity() != null && cart.getQuantity().length() > 0) {
                // With no quantity, the number view is not written.
                holder.txtnumber.setText(cart.getQuantity());
            }
            holder.txtadd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position i is captured and the listener is replaced on each bind, so taps
                    // report the row's current position.
                    cartlistener.confirm(i,"add");
                }
            });
            holder.txtreset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cartlistener.confirm(i,"reset");
                }
            });
            // Gives the checkbox handler a final reference to this row's holder; its checkbox is
            // passed along with the "chose" key.
            final ViewHolder holder1 = holder;
            holder.cbchose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cartlistener.confirm(i,"chose",holder1.cbchose);
                }
            });
        } else {
            // Clearing the handlers keeps a recycled row from reporting a tap for the entry it
            // showed before.
            holder.txtadd.setOnClickListener(null);
            holder.txtreset.setOnClickListener(null);
            holder.cbchose.setOnClickListener(null);
        }
        return view;
    }

    /**
     * Caches the row's views, found once at inflation.
     */
    public class ViewHolder {
        public final View root;
        public final CheckBox cbchose;
        public final ImageView imgproductv;
        public final TextView txtpname;
        public final TextView txtpprice;
        public final TextView txtreset;
        public final TextView txtnumber;
        public final TextView txtadd;
        public final LinearLayout lldelete;

        public ViewHolder(View root) {
            cbchose = (CheckBox) root.findViewById(R.id.cb_chose);
            imgproductv = (ImageView) root.findViewById(R.id.img_productv);
            txtpname = (TextView) root.findViewById(R.id.txt_pname);
            txtpprice = (TextView) root.findViewById(R.id.txt_pprice);
            txtreset = (TextView) root.findViewById(R.id.txt_reset);
            txtnumber = (TextView) root.findViewById(R.id.txt_number);
            txtadd = (TextView) root.findViewById(R.id.txt_add);
            lldelete = (LinearLayout) root.findViewById(R.id.ll_delete);
            this.root = root;
        }
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                default:
                    return;
            }
        }
    };

}
