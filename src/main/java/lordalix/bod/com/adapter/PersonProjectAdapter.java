/*
 * Feeds a list of personal projects to list rows. getCount and getItem read the caller's list
 * directly. getView reuses a recycled row's cached ViewHolder or inflates a new row, then binds
 * image, name, advantage, nursing time and price from the project at that position. Images load
 * through the shared ImageLoader with display options from AppClass.getDIO4 and a first-display
 * animation listener. When time or price is missing, the row shows zero text rather than a blank.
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
import lordalix.bod.com.entiy.PersonProject;

/**
 * 个人项目列表
 */
public class PersonProjectAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<PersonProject> projects;
	private Context context;

	public PersonProjectAdapter(Context context, List<PersonProject> projects) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.adapter_fragment_project, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The item is not checked for null here, so a null entry in the list would throw at its
		// first getter call.
		PersonProject project = projects.get(position);
		// An empty image URL, name or advantage is cleared, and time and price always get a
		// value, so a recycled row keeps nothing of the previous project.
		if (project.getMainImgUrl() != null
				&& project.getMainImgUrl().length() > 0) {
			String iurl = project.getMainImgUrl();
			// The display options come from AppClass.getDIO4 called with 0. The listener animates
			// the image the first time it is shown.
			ImageLoader.getInstance().displayImage(iurl, holder.imgproject,
					AppClass.getDIO4(0), new AnimateFirstDisplayListener());
		}else {
			// Cancelling first stops a load started for this view's earlier row from overwriting
			// the placeholder.
			ImageLoader.getInstance().cancelDisplayTask(holder.imgproject);
			holder.imgproject.setImageResource(R.mipmap.ic_empty);
		}
		// The order of the tests matters. A null name passes the empty-string comparison, so the
		// null test must run before length() is called; a null name then takes the else branch and
		// clears the text.
		if (!"".equals(project.getItemName())
				&& project.getItemName() != null
				&& project.getItemName().length() > 0) {
			holder.txtname.setText(project.getItemName());
		}else {
			holder.txtname.setText("");
		}
		if (!"".equals(project.getAdvantage())
				&& project.getAdvantage() != null
				&& project.getAdvantage().length() > 0) {
			holder.txtcontent.setText(project.getAdvantage());
		}else {
			holder.txtcontent.setText("");
		}
		if (!"".equals(project.getNursingTime())
				&& project.getNursingTime() != null
				&& project.getNursingTime().length() > 0) {
			holder.txttime.setText(project.getNursingTime());
		}else {
			// A missing time shows "0", made by joining the int 0 with an empty string.
			holder.txttime.setText(0+"");
		}
		if (!"".equals(project.getCast())
				&& project.getCast() != null
				&& project.getCast().length() > 0) {
			holder.txtprice.setText("￥"+project.getCast());
		}else {
			// A missing price shows "￥0", while a cast of "99" shows "￥99".
			holder.txtprice.setText("￥0");
		}
		return convertView;
	}

	public class ViewHolder {
		public final ImageView imgproject;
		public final TextView txtname, txtcontent, txttime, txtprice;
		public final View root;

		public ViewHolder(View root) {
			// The image is held as a plain ImageView, so any ImageView type in the layout at this
			// id fits the cast.
			imgproject = (ImageView) root.findViewById(R.id.img_project);
			txtname = (TextView) root.findViewById(R.id.txt_name);
			txtcontent = (TextView) root.findViewById(R.id.txt_content);
			txttime = (TextView) root.findViewById(R.id.txt_time);
			txtprice = (TextView) root.findViewById(R.id.txt_price);
			this.root = root;
		}
	}
}
