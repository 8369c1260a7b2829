/*
 * Lists Beautician entries as rows with a round head image, a name, an address and four rating or
 * count fields, and reuses rows through a ViewHolder kept in each view's tag. getView fills each
 * field from its getter and clears it when the value is null or empty. The head image loads
 * through the shared Universal Image Loader instance. The list given to the constructor is used
 * directly, with no setter to replace it.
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

public class OutLetBeauicianAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Beautician> beauticians;
	Context context;
	/**
	 * Keeps the given list reference as-is; getCount reads its size, so it must not be null.
	 */
	public OutLetBeauicianAdapter(Context context,
			List<Beautician> beauticians){
		mInflater = LayoutInflater.from(context);
		this.beauticians=beauticians;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_star_beauician,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Beautician beautician=beauticians.get(position);
		if(beautician!=null){
			// The name is written unconditionally, so a recycled row always gets this beautician's
			// name; TextView shows a null value as empty text.
			holder.txtname.setText(beautician.getBeauticianName());

			if(!"".equals(beautician.getMainImgUrl())&&beautician.getMainImgUrl()!=null&&
					beautician.getMainImgUrl().length()>0){
				String imgurl = beautician.getMainImgUrl();
				// Loads through the shared ImageLoader without display options, unlike the store
				// adapter; a missing URL puts back the empty picture.
				ImageLoader.getInstance().displayImage(imgurl, holder.cimghead);
			}else{
				// Any pending load for the recycled view is cancelled before the placeholder is
				// set, so a late download cannot replace it.
				ImageLoader.getInstance().cancelDisplayTask(holder.cimghead);
				holder.cimghead.setImageResource(R.mipmap.ic_empty);
			}

			if(!"".equals(beautician.getAddress())&&beautician.getAddress()!=null&&beautician.getAddress().length()>0){
				holder.txtaddress.setText(beautician.getAddress());
			}else{
				holder.txtaddress.setText("");
			}
			// Each rating field is cleared when empty, so blanks keep none of the recycled row's
			// values.
			if(!"".equals(beautician.getEvaluateCommunication())&&beautician.getEvaluateCommunication()!=null&&
					beautician.getEvaluateCommunication().length()>0){
				// The getters map to view names that differ: communication goes to txtlinkup,
				// level to txtcareer, service to txtservice, and serviceNumber to txtdegree. Keep
				// this mapping when editing the layout.
				holder.txtlinkup.setText(beautician.getEvaluateCommunication());
			}else{
				holder.txtlinkup.setText("");
			}
			if(!"".equals(beautician.getEvaluateLevel())&&beautician.getEvaluateLevel()!=null&&
					beautician.getEvaluateLevel().length()>0){
				holder.txtcareer.setText(beautician.getEvaluateLevel());
			}else{
				holder.txtcareer.setText("");
			}
			if(!"".equals(beautician.getEvaluateService())&&beautician.getEvaluateService()!=null&&
					beautician.getEvaluateService().length()>0){
				holder.txtservice.setText(beautician.getEvaluateService());
			}else{
				holder.txtservice.setText("");
			}
			if(!"".equals(beautician.getServiceNumber())&&beautician.getServiceNumber()!=null&&
					beautician.getServiceNumber().length()>0){
				holder.txtdegree.setText(beautician.getServiceNumber());
			}else{
				holder.txtdegree.setText("");
			}
			if(!"".equals(beautician.getBeauticianName())&&beautician.getBeauticianName()!=null&&
					beautician.getBeauticianName().length()>0){
				holder.txtname.setText(beautician.getBeauticianName());
			}
		}

		return convertView;
	}

	/**
	 * Looks up the child views of adapter_star_beauician once per inflated row; cimg_head is cast
	 * to CircleImg, so the layout must declare that type for the id.
	 */
	public class ViewHolder {
		public final TextView txtname ;
		public final TextView txtdegree ;
		public final TextView txtaddress ;
		public final TextView txtcareer ;
		public final TextView txtservice ;
		public final TextView txtlinkup ;
		public final CircleImg cimghead;
		public final View root;

		public ViewHolder(View root) {
			cimghead = (CircleImg) root.findViewById(R.id.cimg_head);
			txtname = (TextView) root.findViewById(R.id.txt_name);
			txtdegree= (TextView)root.findViewById(R.id.txt_degree);
			txtaddress = (TextView) root.findViewById(R.id.txt_address);
			txtcareer = (TextView) root.findViewById(R.id.txt_career);
			txtservice = (TextView) root.findViewById(R.id.txt_service);
			txtlinkup = (TextView) root.findViewById(R.id.txt_linkup);
			this.root = root;
		}
	}

}
