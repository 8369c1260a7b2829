/*
 * Lists the beauticians the user has booked, showing photo, name, years of experience and a
 * profile. getView reuses a recycled row's ViewHolder or inflates adapter_subscribe, then binds
 * the beautician at that position. The list handed to the constructor is kept, not copied, so each
 * call reads its current contents.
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
 * 我预约的美容师列表(我的预约美容)
 */
public class SubscribeAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Beautician> beauticians;
	private Context context;

	public SubscribeAdapter(Context context, List<Beautician> beauticians) {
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
			convertView = mInflater.inflate(R.layout.adapter_subscribe, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Beautician beautician = beauticians.get(position);
		// For a null item no binding happens, and a recycled row keeps the previous beautician's
		// content.
		if (beautician != null) {
			// The name is written before any checks, so an earlier row's name is always replaced,
			// even by a null or empty one.
			holder.txtname.setText(beautician.getBeauticianName());
			// A null URL passes the empty-string test, but the null test before length() sends it
			// to the else branch, which shows the placeholder.
			if (!"".equals(beautician.getMainImgUrl()) && beautician.getMainImgUrl() != null && beautician.getMainImgUrl().length() > 0) {
				String imgurl = beautician.getMainImgUrl();
				ImageLoader.getInstance().displayImage(imgurl, holder.cimghair);
			}else {
				// Cancelling stops an image still loading for this view's earlier row from
				// covering the placeholder.
				ImageLoader.getInstance().cancelDisplayTask(holder.cimghair);
				holder.cimghair.setImageResource(R.mipmap.ic_empty);
			}if (!"".equals(beautician.getServiceYear()) && beautician.getServiceYear() != null && beautician.getServiceYear().length() > 0) {
				// Experience reads "工作经验：" (work experience), then the years and "年" (years), so
				// "5" shows as "工作经验：5年". Missing years clear the text.
				holder.txtservice.setText("工作经验："+beautician.getServiceYear()+"年");
			}else {
				holder.txtservice.setText("");
			}if (!"".equals(beautician.getBeauticianProfile()) && beautician.getBeauticianProfile() != null && beautician.getBeauticianProfile().length() > 0) {
				holder.txtcontent.setText(beautician.getBeauticianProfile());
			}else {
				holder.txtcontent.setText("");
			}if (!"".equals(beautician.getBeauticianName()) && beautician.getBeauticianName() != null && beautician.getBeauticianName().length() > 0) {
				holder.txtname.setText(beautician.getBeauticianName());
			}
		}
		return convertView;
	}

	public class ViewHolder {
		public final CircleImg cimghair;
		public final TextView txtname, txtservice, txtcontent;
		public final View root;

		public ViewHolder(View root) {
			// The photo view must be a CircleImg at cimg_hair in adapter_subscribe, or the cast
			// throws when the holder is built.
			cimghair = (CircleImg) root.findViewById(R.id.cimg_hair);
			txtname = (TextView) root.findViewById(R.id.txt_name);
			txtservice = (TextView) root.findViewById(R.id.txt_service);
			txtcontent = (TextView) root.findViewById(R.id.txt_content);
			this.root = root;
		}
	}
}
