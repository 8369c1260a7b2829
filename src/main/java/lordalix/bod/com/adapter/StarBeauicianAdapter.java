/*
 * Binds a list of featured beauticians to rows showing photo, name, source store, service count
 * and three scores. As in the other lists, getView inflates a row once, keeps its views in a
 * ViewHolder tag and refills them from the item at the current position. For a non-null item, each
 * text is either set or cleared on every bind. The name is written first and written again at the
 * end when it is non-empty.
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

/**
 * 美容师列表(明星美容师)
 */
public class StarBeauicianAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Beautician> beauticians;
	Context context;

	public StarBeauicianAdapter(Context context, List<Beautician> beauticians) {
		mInflater = LayoutInflater.from(context);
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
			convertView = mInflater.inflate(R.layout.adapter_star_beauician, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Beautician beautician = beauticians.get(position);
		// For a null entry no binding happens, and the recycled row keeps its previous content.
		if (beautician != null) {
			// The name is set before any checks, so it always replaces an earlier row's name. The
			// non-empty check at the end only writes the same value again.
			holder.txtname.setText(beautician.getBeauticianName());
			if (!"".equals(beautician.getMainImgUrl()) && beautician.getMainImgUrl() != null && beautician.getMainImgUrl().length() > 0) {
				String imgurl = beautician.getMainImgUrl();
				// With no options passed, the loader's default display settings apply to the head
				// image.
				ImageLoader.getInstance().displayImage(imgurl, holder.cimghead);
			} else {
				// Cancelling the pending load keeps an earlier row's image from arriving after the
				// placeholder is set.
				ImageLoader.getInstance().cancelDisplayTask(holder.cimghead);
				holder.cimghead.setImageResource(R.mipmap.ic_empty);
			}
			// getStore() must return a store here, since its name is read without a check. A store
			// name shows after "来自" (from), so a store called "North" reads "来自North".
			if (!"".equals(beautician.getStore().getName()) && beautician.getStore().getName() != null && beautician.getStore().getName().length() > 0) {
				holder.txtaddress.setText("来自" + beautician.getStore().getName());
			} else {
				holder.txtaddress.setText("");
			}
			// Scores and count have no fallback text here, unlike the search list: an empty field
			// clears the recycled row's old value.
			if (!"".equals(beautician.getEvaluateCommunication()) && beautician.getEvaluateCommunication() != null
					&& beautician.getEvaluateCommunication().length() > 0) {
				// The communication score gets a "分" (points) suffix, so "4.5" shows as "4.5分";
				// the level and service scores below do the same.
				holder.txtlinkup.setText(beautician.getEvaluateCommunication() + "分");
			} else {
				holder.txtlinkup.setText("");
			}
			if (!"".equals(beautician.getEvaluateLevel()) && beautician.getEvaluateLevel() != null && beautician.getEvaluateLevel().length() > 0) {
				holder.txtcareer.setText(beautician.getEvaluateLevel() + "分");
			} else {
				holder.txtcareer.setText("");
			}
			if (!"".equals(beautician.getEvaluateService()) && beautician.getEvaluateService() != null && beautician.getEvaluateService().length() > 0) {
				holder.txtservice.setText(beautician.getEvaluateService() + "分");
			} else {
				holder.txtservice.setText("");
			}
			if (!"".equals(beautician.getServiceNumber()) && beautician.getServiceNumber() != null && beautician.getServiceNumber().length() > 0) {
				// The service count gets a "次" (times) suffix, so "30" shows as "30次"; an empty
				// count clears the text.
				holder.txtdegree.setText(beautician.getServiceNumber() + "次");
			} else {
				holder.txtdegree.setText("");
			}
			if (!"".equals(beautician.getBeauticianName()) && beautician.getBeauticianName() != null && beautician.getBeauticianName().length() > 0) {
				holder.txtname.setText(beautician.getBeauticianName());
			}
		}
		return convertView;
	}

	public class ViewHolder {
		public final CircleImg cimghead;
		public final TextView txtname, txtdegree, txtaddress, txtcareer, txtservice, txtlinkup;
		public final View root;

		public ViewHolder(View root) {
			// This layout's head image uses the id cimg_head and must be a CircleImg for the cast
			// to succeed.
			cimghead = (CircleImg) root.findViewById(R.id.cimg_head);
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
