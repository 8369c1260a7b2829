/*
 * Shows BeautyStore entries as list rows with name, profile text, distance and an icon, and reuses
 * rows through a ViewHolder kept in each view's tag. Icons load asynchronously through the shared
 * Universal Image Loader instance, using AppClass.getDIO4(0) options and an
 * AnimateFirstDisplayListener. The list given to the constructor is read directly by getCount,
 * getItem and getView, and no setter replaces it.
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
import lordalix.bod.com.entiy.BeautyStore;

public class OutLetAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
	private List<BeautyStore> bStores;
	private Context context;
    /**
     * Keeps the given list reference as-is; getCount reads its size, so it must not be null.
     */
    public OutLetAdapter(Context context,List<BeautyStore> bStores) {
    	mInflater = LayoutInflater.from(context);
		this.bStores=bStores;
		
    }

	@Override
	public int getCount() {

		return bStores.size();
	}

	@Override
	public Object getItem(int position) {
		return bStores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_outlet, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Empty fields are cleared, so a recycled row keeps none of the previous store's text.
		BeautyStore beautyStore=bStores.get(position);
		// A null entry skips all binding, and the row is returned as it was.
		if(beautyStore!=null){
			if(!"".equals(beautyStore.getName())&&beautyStore.getName()!=null&&beautyStore.getName().length()>0){
				holder.txtname.setText(beautyStore.getName());
			}else{
				holder.txtname.setText("");
			}
			if(!"".equals(beautyStore.getProfile())&&beautyStore.getProfile()!=null&&beautyStore.getProfile().length()>0){
				holder.txtaddress.setText(beautyStore.getProfile());
			}else{
				holder.txtaddress.setText("");
			}
			// The distance string is shown exactly as stored; no unit or rounding is added here.
			if(!"".equals(beautyStore.getDistence())&&beautyStore.getDistence()!=null&&beautyStore.getDistence().length()>0){
				holder.txtdistance.setText(beautyStore.getDistence());
			}else{
				holder.txtdistance.setText("");
			}
			if(!"".equals(beautyStore.getIcon())&&beautyStore.getIcon()!=null&&beautyStore.getIcon().length()>0){
				String url=beautyStore.getIcon();
				ImageLoader.getInstance().displayImage(url,holder.imgoutlet, AppClass.getDIO4(0),
				  	      new AnimateFirstDisplayListener());
			}else{
				// With no icon URL, any pending load for this ImageView is cancelled first, so a
				// slow download for a previous store cannot replace the placeholder.
				ImageLoader.getInstance().cancelDisplayTask(holder.imgoutlet);
				holder.imgoutlet.setImageResource(R.mipmap.ic_empty);
			}
		}
		return convertView;
	}
	/**
	 * Caches the child views of adapter_outlet once per inflated row.
	 */
	public class ViewHolder {
		public final ImageView imgoutlet ;
        public final TextView txtname;
        public final TextView txtaddress;
        public final TextView txtmark;
        public final TextView txtdistance;
        public final View root;
        public ViewHolder(View root) {
        	imgoutlet = (ImageView) root.findViewById(R.id.img_outlet);
        	txtname = (TextView) root.findViewById(R.id.txt_name);
            txtaddress = (TextView) root.findViewById(R.id.txt_address);
            txtmark = (TextView) root.findViewById(R.id.txt_mark);
            txtdistance = (TextView) root.findViewById(R.id.txt_distance);
            this.root = root;
        }
    }

}
