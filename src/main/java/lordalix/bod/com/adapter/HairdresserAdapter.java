/*
 * Feeds a list view with one row per Beautician from the list given to the constructor, reusing
 * recycled rows through a ViewHolder kept in the view tag. For each row getView loads the main
 * image, then sets the name, the service count with a 次 suffix, three scores with a 分 suffix, and
 * a line built from the store name. Missing counts and scores fall back to "0" with their suffix
 * instead of a blank, so every row shows a number. Item ids equal positions.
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
import lordalix.bod.com.entiy.Beautician;
import lordalix.bod.com.view.CircleImg;

public class HairdresserAdapter extends BaseAdapter {
    Context context;
    private int size;
    private LayoutInflater mInflater;
    private List<Beautician> beauticians;

    public HairdresserAdapter(Context context,
                              List<Beautician> beauticians) {
        this.mInflater = LayoutInflater.from(context);
        this.beauticians = beauticians;
    }

    @Override
    public int getCount() {
        return beauticians.size();
    }

    @Override
    public Object getItem(int position) {
        return beauticians.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // A row is inflated only when the list has no view to recycle. Otherwise the tag
            // already holds the holder made here.
            convertView = mInflater.inflate(R.layout.adapter_hairdresser, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Beautician beautician = beauticians.get(position);
        // The image loads only for a non-empty URL. Otherwise the CircleImg gets the empty
        // picture back.
        if (beautician.getMainImgUrl() != null && beautician.getMainImgUrl().length() > 0) {
            String url = beautician.getMainImgUrl();
            ImageLoader.getInstance().displayImage(url, holder.cimghair);
        } else {
            // Cancelling before setting the empty picture keeps a load started for the row's
            // earlier beautician from replacing it.
            ImageLoader.getInstance().cancelDisplayTask(holder.cimghair);
            holder.cimghair.setImageResource(R.mipmap.ic_empty);
        }
        if (!"".equals(beautician.getBeauticianName()) && beautician.getBeauticianName() != null && beautician.getBeauticianName().length() > 0) {
            holder.txtname.setText(beautician.getBeauticianName());
        } else {
            holder.txtname.setText("");
        }
        if (!"".equals(beautician.getServiceNumber()) && beautician.getServiceNumber() != null && beautician.getServiceNumber().length() > 0) {
            // The service number is shown as given plus 次, so "12" becomes "12次", and an empty
            // value shows "0次".
            holder.txtdegree.setText(beautician.getServiceNumber() + "次");
        } else {
            holder.txtdegree.setText("0" + "次");
        }
        // This branch has no else, and the store line further down always sets txtaddress again,
        // so what that view finally shows is decided there.
        if (!"".equals(beautician.getAddress()) && beautician.getAddress() != null && beautician.getAddress().length() > 0) {
            holder.txtaddress.setText(beautician.getAddress());
        }
        if (!"".equals(beautician.getEvaluateLevel()) && beautician.getEvaluateLevel() != null && beautician.getEvaluateLevel().length() > 0) {
            // Each of the three ratings is shown as given plus 分, so "4.5" becomes "4.5分", and
            // shows "0分" when empty.
            holder.txtcareer.setText(beautician.getEvaluateLevel() + "分");
        }else{
            holder.txtcareer.setText("0"+"分");
        }
        if (!"".equals(beautician.getEvaluateService()) && beautician.getEvaluateService() != null && beautician.getEvaluateService().length() > 0) {
            holder.txtservice.setText(beautician.getEvaluateService() + "分");
        }else{
            holder.txtservice.setText("0"+"分");
        }
        if (!"".equals(beautician.getEvaluateCommunication()) && beautician.getEvaluateCommunication() != null && beautician.getEvaluateCommunication().length() > 0) {
            holder.txtlinkup.setText(beautician.getEvaluateCommunication() + "分");
        }else{
            holder.txtlinkup.setText("0"+"分");
        }
        // Runs after the address branch, so txtaddress ends as "来自" plus the store name, or empty
        // when the name is empty. getStore() is read without a null check, so each beautician
        // needs a store here.
        if (!"".equals(beautician.getStore().getName()) && beautician.getStore().getName() != null && beautician.getStore().getName().length() > 0) {
            holder.txtaddress.setText("来自"+ beautician.getStore().getName());
        }else{
            holder.txtaddress.setText("");
        }
        return convertView;
    }

    /**
     * Holds the seven child views of one row, found once when the row is inflated.
     */
    public class ViewHolder {
        public final CircleImg cimghair;
        public final TextView txtname;
        public final TextView txtdegree;
        public final TextView txtaddress;
        public final TextView txtcareer;
        public final TextView txtservice;
        public final TextView txtlinkup;
        public final View root;

        public ViewHolder(View root) {
            cimghair = (CircleImg) root.findViewById(R.id.cimg_hair);
            txtname = (TextView) root.findViewById(R.id.txt_name);
            txtdegree = (TextView) root.findViewById(R.id.txt_degree);
            txtaddress = (TextView) root.findViewById(R.id.txt_address);
            txtcareer = (TextView) root.findViewById(R.id.txt_career);
            txtservice = (TextView) root.findViewById(R.id.txt_service);
            txtlinkup = (TextView) root.findViewById(R.id.txt_linkup);
            this.root = root;
        }
    }

}
