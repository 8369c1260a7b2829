/*
 * Shows one image per CPLM entry in rows inflated from adapter_cplm. The image comes from the
 * entry's absolute path and is loaded through ImageLoader with the display options from
 * AppClass.getDIO4(0) and an AnimateFirstDisplayListener. Rows are recycled through the ViewHolder
 * kept in the tag.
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
import lordalix.bod.com.base.AppClass.AnimateFirstDisplayListener;
import lordalix.bod.com.base.AppClass;
import lordalix.bod.com.entiy.CPLM;

public class CPLMAdpter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list, held without copying; getCount and getView read it directly.
     */
    private List<CPLM> cplms;
    private LayoutInflater mInflater;

    public CPLMAdpter(Context context, List<CPLM> cplms) {
        mInflater = LayoutInflater.from(context);
        this.cplms = cplms;
    }

    @Override
    public int getCount() {
        return cplms.size();
    }

    @Override
    public Object getItem(int i) {
        return cplms.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_cplm, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The entry may be null here; the check below covers that case before any getter result is
        // used.
        CPLM cplm = cplms.get(i);
        // A null entry or empty path skips loading and puts back the empty picture, so a recycled
        // row keeps no previous image.
        if (cplm != null && !"".equals(cplm.getAbsolutePath()) && cplm.getAbsolutePath() != null && cplm.getAbsolutePath().length() > 0) {
            String imgurl = cplm.getAbsolutePath();
            // getDIO4(0) supplies the same display options that the product, package and cart
            // adapters pass for their images.
            ImageLoader.getInstance().displayImage(imgurl,holder.imgcplm,AppClass.getDIO4(0),new AnimateFirstDisplayListener());
        } else {
            ImageLoader.getInstance().cancelDisplayTask(holder.imgcplm);
            holder.imgcplm.setImageResource(R.mipmap.ic_empty);
        }
        return view;
    }

    /**
     * Holds the single image view, found once at inflation.
     */
    public class ViewHolder {
        public final View root;
        public final ImageView imgcplm;

        public ViewHolder(View root) {
            imgcplm = (ImageView) root.findViewById(R.id.img_cplm);
            this.root = root;
        }
    }
}
