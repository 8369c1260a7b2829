/*
 * Lists the beauticians found by a search. Each row shows a photo, name, address, service count
 * and three scores. getView reuses the ViewHolder cached on a recycled row or inflates
 * adapter_search, then binds each field from the beautician at that position. The count and the
 * scores get a value on every bind, with zero and the unit when the data is missing, so these
 * fields are never left blank or stale.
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
 * 搜索美容师列表
 */
public class SearchAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Beautician> beauticians;
	Context context;

	/**
	 * The caller's list is kept rather than copied, so counts and rows follow its current
	 * contents.
	 */
	public SearchAdapter(Context context, List<Beautician> beauticians) {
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
			convertView = mInflater.inflate(R.layout.adapter_search, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The item is not checked for null, so a null entry would throw at its first getter call.
		Beautician beautician = beauticians.get(position);
		// An empty image, name or address is cleared, so a recycled row keeps no earlier
		// beautician's picture, name or address.
		if (beautician.getMainImgUrl() != null && beautician.getMainImgUrl().length() > 0) {
			String url = beautician.getMainImgUrl();
			// No display options are passed, so the photo loads into the circular view with the
			// loader's default settings.
			ImageLoader.getInstance().displayImage(url, holder.cimghair);
		}else {
			// Cancelling the pending request keeps a load started for an earlier row from
			// replacing the placeholder.
			ImageLoader.getInstance().cancelDisplayTask(holder.cimghair);
			holder.cimghair.setImageResource(R.mipmap.ic_empty);
		}
		// The empty-string test comes first, but the null test still runs before length() is
		// called. A null name passes the first test and is then sent to the else branch, which
		// clears the text.
		if (!"".equals(beautician.getBeauticianName()) && beautician.getBeauticianName() != null && beautician.getBeauticianName().length() > 0) {
			holder.txtname.setText(beautician.getBeauticianName());
		}else {
			holder.txtname.setText("");
		}
		if (!"".equals(beautician.getServiceNumber()) && beautician.getServiceNumber() != null && beautician.getServiceNumber().length() > 0) {
			// The count gets a "次" (times) suffix, so "12" shows as "12次" and a missing count
			// shows as "0次".
			holder.txtdegree.setText(beautician.getServiceNumber()+"次");
		}else {
			holder.txtdegree.setText(0+"次");
		}
		if (!"".equals(beautician.getAddress()) && beautician.getAddress() != null && beautician.getAddress().length() > 0) {
			holder.txtaddress.setText(beautician.getAddress());
		}else {
			holder.txtaddress.setText("");
		}
		if (!"".equals(beautician.getEvaluateLevel()) && beautician.getEvaluateLevel() != null && beautician.getEvaluateLevel().length() > 0) {
			// Each score gets a "分" (points) suffix, so "4.8" shows as "4.8分" and a missing score
			// shows as "0分". The service and communication scores below follow the same rule.
			holder.txtcareer.setText(beautician.getEvaluateLevel()+"分");
		}else {
			holder.txtcareer.setText(0+"分");
		}
		if (!"".equals(beautician.getEvaluateService()) && beautician.getEvaluateService() != null && beautician.getEvaluateService().length() > 0) {
			holder.txtservice.setText(beautician.getEvaluateService()+"分");
		}else {
			holder.txtservice.setText(0+"分");
		}
		if (!"".equals(beautician.getEvaluateCommunication()) && beautician.getEvaluateCommunication() != null
				&& beautician.getEvaluateCommunication().length() > 0) {
			holder.txtlinkup.setText(beautician.getEvaluateCommunication()+"分");
		}else {
			holder.txtlinkup.setText(0+"分");
		}
		return convertView;
	}

	public class ViewHolder {
		public final CircleImg cimghair;
		public final TextView txtname, txtdegree, txtaddress, txtcareer, txtservice, txtlinkup;
		public final View root;

		public ViewHolder(View root) {
			// The photo view in adapter_search must be a CircleImg at this id, or the cast throws
			// when the holder is built.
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
