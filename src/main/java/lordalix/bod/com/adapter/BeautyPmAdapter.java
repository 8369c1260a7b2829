/*
 * Binds BeautySalon entries to rows from adapter_beauty_pm, each showing an image, name, advantage
 * text, care time and price. Recycled rows are reused through the ViewHolder in their tag. Each
 * field is either written or reset, so no value survives from the salon a recycled row showed
 * before. The image goes through the shared ImageLoader with its default options, and the salon
 * list is the caller's own, held by reference.
 */
package lordalix.bod.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import lordalix.bod.com.R;
import lordalix.bod.com.entiy.BeautySalon;
import lordalix.bod.com.view.CircleImg;

public class BeautyPmAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<BeautySalon> salons;

    public BeautyPmAdapter(Context context, List<BeautySalon> salons) {
        // Only the inflater is taken from the context.
        mInflater = LayoutInflater.from(context);
        this.salons = salons;
    }

    @Override
    public int getCount() {
        return salons.size();
    }

    @Override
    public Object getItem(int i) {
        return salons.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions serve as ids.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_beauty_pm, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Each element must be non-null, since its getters are called without a check.
        BeautySalon salon = salons.get(i);
        // Each field is written when non-empty and cleared otherwise, so a recycled row keeps
        // nothing from the salon it held before.
        if (salon.getMainImgUrl() != null && salon.getMainImgUrl().length() > 0) {
            String iurl = salon.getMainImgUrl();
            ImageLoader.getInstance().displayImage(iurl, holder.imgbeauty);
        } else {
            // Cancelling first keeps a load still pending for the previous salon from landing
            // after the empty picture is set.
            ImageLoader.getInstance().cancelDisplayTask(holder.imgbeauty);
            holder.imgbeauty.setImageResource(R.mipmap.ic_empty);
        }
        if (!"".equals(salon.getItemName()) && salon.getItemName() != null && salon.getItemName().length() > 0) {
            holder.txtbeautyname.setText(salon.getItemName());
        } else {
            holder.txtbeautyname.setText("");
        }
        if (!"".equals(salon.getAdvantage()) && salon.getAdvantage() != null && salon.getAdvantage().length() > 0) {
            holder.txtbeautycontent.setText(salon.getAdvantage());
        } else {
            holder.txtbeautycontent.setText("");
        }
        if (!"".equals(salon.getNursingTime()) && salon.getNursingTime() != null && salon.getNursingTime().length() > 0) {
            // A nursing time of "60" is shown as 60 followed by the minutes suffix; an empty or
            // null time clears the text.
            holder.txtbeautytime.setText(salon.getNursingTime() + "分钟");
        } else {
            holder.txtbeautytime.setText("");
        }
        if (!"".equals(salon.getCast()) && salon.getCast() != null && salon.getCast().length() > 0) {
            // A cast of "128" becomes ￥128; with no cast the price text is emptied rather than
            // showing the sign.
            holder.txtbeautyprice.setText("￥" + salon.getCast());
        } else {
            holder.txtbeautyprice.setText("");
        }
        return view;
    }

    /**
     * Caches the row's views, found once when the row is inflated, using the ids from
     * adapter_beauty_pm.
     */
    public class ViewHolder {
        public final View root;
        public final CircleImg imgbeauty;
        public final TextView txtbeautyname;
        public final TextView txtbeautycontent;
        public final TextView txtbeautytime;
        public final TextView txtbeautyprice;
        public final TextView txtaddress;
        public final TextView txtdistance;

        public ViewHolder(View root) {
            imgbeauty = (CircleImg) root.findViewById(R.id.img_beauty);
            txtbeautyname = (TextView) root.findViewById(R.id.txt_beauty_name);
            txtbeautycontent = (TextView) root.findViewById(R.id.txt_beauty_content);
            txtbeautytime = (TextView) root.findViewById(R.id.txt_beauty_time);
            txtbeautyprice = (TextView) root.findViewById(R.id.txt_beauty_price);
            txtaddress = (TextView) root.findViewById(R.id.txt_address);
            txtdistance = (TextView) root.findViewById(R.id.txt_distance);
            this.root = root;
        }
    }
}
