/*
 * Binds a list of beauty projects to list rows through the usual adapter cycle. The list view asks
 * getCount for the size and then calls getView for each visible position. getView inflates a row
 * once, keeps its child views in a ViewHolder stored as the row's tag, and on later calls refills
 * a recycled row from the project at that position. The caller's list is kept, not copied, so
 * every call reads its current contents.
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
import lordalix.bod.com.entiy.BeautyProject;
import lordalix.bod.com.view.CircleImg;

/**
 * 门店项目列表
 */
public class OutLetProjectAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<BeautyProject> projects;
	Context context;

	public OutLetProjectAdapter(Context context, List<BeautyProject> projects) {
		mInflater = LayoutInflater.from(context);
		this.projects = projects;
	}

	@Override
	public int getCount() {
		return projects.size();
	}

	@Override
	public Object getItem(int position) {
		return projects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, so ids change whenever items move in the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to reuse, so one is inflated and its holder
		// attached as the tag. Otherwise that tag supplies the cached views, which avoids
		// repeating the findViewById lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_ace_project, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BeautyProject bProject = projects.get(position);
		// Name is set unconditionally; image, price, time and advantage are set when non-empty
		// and cleared otherwise, so a recycled row keeps no old values.
		if (bProject != null) {
			// For a null item nothing is bound, and a recycled row keeps the previous project's
			// values.
			holder.txtname.setText(bProject.getItemName());
			if (null != bProject.getMainImgUrl()
					&& bProject.getMainImgUrl().length() > 0) {
				String imgurl = bProject.getMainImgUrl();
				ImageLoader.getInstance().displayImage(imgurl, holder.imgproject);
			}else {
				// Cancelling the pending load stops an earlier request for this recycled image
				// view from finishing later and replacing the placeholder.
				ImageLoader.getInstance().cancelDisplayTask(holder.imgproject);
				holder.imgproject.setImageResource(R.mipmap.ic_empty);
			}if (bProject.getCast() != null && bProject.getCast().length() > 0) {
				// The price gets a yuan sign in front, so a cast of "128" shows as "￥128".
				holder.txtprice.setText("￥"+bProject.getCast());
			}else {
				holder.txtprice.setText("");
			}if (!"".equals(bProject.getNursingTime())&& bProject.getNursingTime() != null&& bProject.getNursingTime().length() > 0) {
				holder.txttime.setText(bProject.getNursingTime());
			}else {
				holder.txttime.setText("");
			}if (!"".equals(bProject.getAdvantage())&& bProject.getAdvantage() != null&& bProject.getAdvantage().length() > 0) {
				holder.txtcontent.setText(bProject.getAdvantage());
			}else {
				holder.txtcontent.setText("");
			}

		}
		return convertView;
	}

	public class ViewHolder {
		public final CircleImg imgproject;
		public final TextView txtname, txtcontent, txttime, txtprice;
		public final View root;

		public ViewHolder(View root) {
			// Each cast needs the inflated layout to hold a view of that type at that id; a view
			// of another type makes the cast throw.
			imgproject = (CircleImg) root.findViewById(R.id.img_project);
			txtname = (TextView) root.findViewById(R.id.txt_name);
			txtcontent = (TextView) root.findViewById(R.id.txt_content);
			txttime = (TextView) root.findViewById(R.id.txt_time);
			txtprice = (TextView) root.findViewById(R.id.txt_price);
			this.root = root;
		}
	}
}
