/*
 * Feeds a list view with one row per PersonEva review, taken from the list passed to the
 * constructor. getView reuses a recycled row when one is given, keeping its ViewHolder in the view
 * tag so the child views are looked up only once per inflated row. It then fills the remark, the
 * formatted create time, the buy-info image and a masked phone number from the item at that
 * position. Count, item and id all come straight from the same list, and the id equals the
 * position.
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
import lordalix.bod.com.entiy.PersonEva;
import lordalix.bod.com.util.TimeUtil;
import lordalix.bod.com.view.CircleImg;

/* 评论adapter */
public class EvaluateAdapter extends BaseAdapter {
    /**
     * Kept by reference, so the caller can change the list and then notify the adapter to redraw.
     */
    private List<PersonEva> evaList;
    Context context;
    private LayoutInflater mInflater;

    public EvaluateAdapter(Context context, List<PersonEva> evatationList) {
        this.mInflater = LayoutInflater.from(context);
        this.evaList = evatationList;
    }

    @Override
    public int getCount() {
        return evaList.size();
    }

    @Override
    public Object getItem(int position) {
        return evaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A row is inflated only when there is no view to recycle, and the holder made here is
            // stored in its tag for later reuse.
            convertView = mInflater.inflate(R.layout.adapter_fragment_evaluate, null);
            holder = new ViewHolder(convertView);
            // Storing the holder in the tag lets the else branch fetch it instead of searching the
            // views again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PersonEva eva = evaList.get(position);
        // Each field is set when the value is non-empty and cleared otherwise, so a recycled
        // row shows nothing of the previous review.
        if (!"".equals(eva.getRemark()) & eva.getRemark() != null && eva.getRemark().length() > 0) {
            holder.txtremark.setText(eva.getRemark());

        } else {
            holder.txtremark.setText("");
        }
        if (!"".equals(eva.getCreateTime()) & eva.getCreateTime() != null && eva.getCreateTime().length() > 0) {
            String dealtime = eva.getCreateTime();
            // TimeUtil turns the raw create-time string into the shown text, with a new instance
            // made for each row.
            TimeUtil tUtil=new TimeUtil();
            String dtime = tUtil.timeToString(dealtime);
            holder.txttime.setText(dtime);
        } else {
            holder.txttime.setText("");
        }
        if (!"".equals(eva.getBuyInfo().getImgPath()) & eva.getBuyInfo().getImgPath() != null && eva.getBuyInfo().getImgPath().length() > 0) {
            String cimgurl = eva.getBuyInfo().getImgPath();
            // ImageLoader ties the load to this view, so a recycled row gets the new image in
            // place of the old one.
            ImageLoader.getInstance().displayImage(cimgurl, holder.cimghead);
        } else {
            // Cancelling first stops a load started for an earlier review in this row from landing
            // after the empty picture is set.
            ImageLoader.getInstance().cancelDisplayTask(holder.cimghead);
            holder.cimghead.setImageResource(R.mipmap.ic_empty);
        }
        if (!"".equals(eva.getUser().getPhone()) & eva.getUser().getPhone() != null && eva.getUser().getPhone().length() > 0) {
            String phone = eva.getUser().getPhone();
            // Keeps the first three characters and everything from index 7 on, with four asterisks
            // in between, so an 11-character number shows as 3 + 4 + 4 characters. The substring
            // calls need at least seven characters.
            phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
            holder.txtname.setText(phone);
        } else {
            holder.txtname.setText("");
        }

        return convertView;
    }

    /**
     * Caches the four child views of one row. It is built once per inflated view and kept in that
     * view's tag.
     */
    public class ViewHolder {
        public final CircleImg cimghead;
        public final TextView txtname;
        public final TextView txttime;
        public final TextView txtremark;
        public final View root;

        public ViewHolder(View root) {
            cimghead = (CircleImg) root.findViewById(R.id.cimg_head);
            txtname = (TextView) root.findViewById(R.id.txt_name);
            txttime = (TextView) root.findViewById(R.id.txt_time);
            txtremark = (TextView) root.findViewById(R.id.txt_remark);
            this.root = root;
        }
    }
}
