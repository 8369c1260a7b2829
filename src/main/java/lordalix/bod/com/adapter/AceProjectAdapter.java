/*
 * Binds a list of AceProject entries to rows inflated from adapter_ace_project, and reads each
 * row's data from the BeautyProject nested in the entry. getView reuses a recycled row through the
 * ViewHolder kept in its tag. It then writes the name, the image, the price with a yuan sign, the
 * care time with a minutes suffix and the advantage text. Images are loaded or cancelled through
 * the shared ImageLoader singleton. The adapter keeps the caller's list itself, so later changes
 * to that list show up once the list view is told to refresh.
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
import lordalix.bod.com.entiy.AceProject;
import lordalix.bod.com.entiy.BeautyProject;
import lordalix.bod.com.view.CircleImg;

/**
 * Adapter for a list of AceProject rows; each row shows the project's BeautyProject item
 * name, image, price, care time and advantage text.
 */
public class AceProjectAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater mInflater;
    /**
     * The caller's list, stored without copying; getCount, getItem and getView all index into it.
     */
    private List<AceProject> aceProjects;

    public AceProjectAdapter(Context context, List<AceProject> aceProjects) {
        mInflater = LayoutInflater.from(context);
        this.aceProjects = aceProjects;
    }

    @Override
    public int getCount() {
        return aceProjects.size();
    }

    @Override
    public Object getItem(int i) {
        return aceProjects.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it follows the row rather than the project.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when the list view has none to recycle; its holder goes into
        // the tag so later calls skip the view lookups.
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_ace_project, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        AceProject aceProject = aceProjects.get(i);
        // When the entry or its BeautyProject is null, nothing is written and the row keeps
        // showing what it held before.
        if (aceProject != null) {
            BeautyProject bProject = aceProject.getItem();
            if (bProject != null) {
                holder.txtname.setText(bProject.getItemName());
                // Empty or missing fields are cleared, so a reused row keeps no text or image
                // from an earlier item.
                if (bProject.getMainImgUrl() != null && bProject.getMainImgUrl().length() > 0) {
                    String imgurl = bProject.getMainImgUrl();
                    ImageLoader.getInstance().displayImage(imgurl, holder.imgproject);
                } else {
                    // Cancelling stops a load still running for the row's previous item from later
                    // replacing the empty picture.
                    ImageLoader.getInstance().cancelDisplayTask(holder.imgproject);
                    holder.imgproject.setImageResource(R.mipmap.ic_empty);
                }
                if (bProject.getCast() != null && bProject.getCast().length() > 0) {
                    // A cast of "99" is shown as ￥99.
                    holder.txtprice.setText("￥" + bProject.getCast());
                } else {
                    holder.txtprice.setText("");
                }
                if (!"".equals(bProject.getNursingTime()) && bProject.getNursingTime() != null && bProject.getNursingTime().length() > 0) {
                    // A nursing time of "30" is shown as 30 followed by the minutes suffix.
                    holder.txttime.setText(bProject.getNursingTime() + "分钟");
                } else {
                    holder.txttime.setText("");
                }
                if (!"".equals(bProject.getAdvantage()) && bProject.getAdvantage() != null && bProject.getAdvantage().length() > 0) {
                    holder.txtcontent.setText(bProject.getAdvantage());
                } else {
                    holder.txtcontent.setText("");
                }

            }
        }
        return view;
    }

    /**
     * Holds the row's views, found once when the row is inflated.
     */
    public class ViewHolder {
        public final View root;
        public final CircleImg imgproject;
        public final TextView txtname;
        public final TextView txtcontent;
        public final TextView txttime;
        public final TextView txtprice;

        public ViewHolder(View root) {
            imgproject = (CircleImg) root.findViewById(R.id.img_project);
            txtname = (TextView) root.findViewById(R.id.txt_name);
            txtcontent = (TextView) root.findViewById(R.id.txt_content);
            txttime = (TextView) root.findViewById(R.id.txt_time);
            txtprice = (TextView) root.findViewById(R.id.txt_price);
            this.root = root;
        }
    }
}
