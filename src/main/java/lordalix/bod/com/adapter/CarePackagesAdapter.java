/*
 * Binds BeautyPack entries to rows from adapter_care_pack. Each pack carries two parts that are
 * read separately: the pack item supplies the name, price and image, and the nested beauty item
 * supplies the advantage text. Rows are reused through the ViewHolder in their tag, and images go
 * through ImageLoader with the options from AppClass.getDIO4(0).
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
import lordalix.bod.com.entiy.BeautyPack;

public class CarePackagesAdapter extends BaseAdapter {
    private Context context;
    private List<BeautyPack> packList;
    private LayoutInflater mInflater;

    public CarePackagesAdapter(Context context, List<BeautyPack> packList) {
        mInflater = LayoutInflater.from(context);
        // The caller's list, stored by reference.
        this.packList = packList;
    }

    @Override
    public int getCount() {
        return packList.size();
    }

    @Override
    public Object getItem(int i) {
        return packList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_care_pack, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        BeautyPack beautyPack = packList.get(i);
        // A null pack, or a null pack item or nested item, leaves the matching views as they were.
        if (beautyPack != null) {
            if (beautyPack.getItemPack() != null) {
                if (beautyPack.getItemPack().getName() != null && beautyPack.getItemPack().getName().length() > 0) {
                    holder.txtbeautyname.setText(beautyPack.getItemPack().getName());
                } else {
                    holder.txtbeautyname.setText("");
                }
                if (beautyPack.getItemPack().getCast() != null && beautyPack.getItemPack().getCast().length() > 0) {
                    // A cast of "199" is shown as ￥199.
                    holder.txtbeautyprice.setText("￥" + beautyPack.getItemPack().getCast());
                } else {
                    // A missing cast shows ￥0.00 rather than an empty price.
                    holder.txtbeautyprice.setText("￥0.00");
                }
                if (beautyPack.getItemPack().getMainImgUrl() != null && beautyPack.getItemPack().getMainImgUrl().length() > 0) {
                    String url = beautyPack.getItemPack().getMainImgUrl();
                    ImageLoader.getInstance().displayImage(url, holder.imgbeauty,AppClass.getDIO4(0),new AnimateFirstDisplayListener());
                }else {
                    holder.imgbeauty.setImageResource(R.mipmap.ic_empty);
                }
            }
            // The advantage text comes from the nested item, not from the pack item.
            if (beautyPack.getItem() != null) {
                if (beautyPack.getItem().getAdvantage() != null && beautyPack.getItem().getAdvantage().length() > 0) {
                    holder.txtbeautycontent.setText(beautyPack.getItem().getAdvantage());
                } else {
                    holder.txtbeautycontent.setText("");
                }
            }
        }
        return view;
    }

    /**
     * Caches the row's views, found once at inflation.
     */
    public class ViewHolder {
        public final View root;
        public final ImageView imgbeauty;
        public final TextView txtbeautyname;
        public final TextView txtbeautycontent;
        public final TextView txtbeautyprice;
        public final TextView txtaddress;
        public final TextView txtdistance;

        public ViewHolder(View root) {
            imgbeauty = (ImageView) root.findViewById(R.id.img_beauty);
            txtbeautyname = (TextView) root.findViewById(R.id.txt_beauty_name);
            txtbeautycontent = (TextView) root.findViewById(R.id.txt_beauty_content);
            txtbeautyprice = (TextView) root.findViewById(R.id.txt_beauty_price);
            txtaddress = (TextView) root.findViewById(R.id.txt_address);
            txtdistance = (TextView) root.findViewById(R.id.txt_distance);
            this.root = root;
        }
    }
}
