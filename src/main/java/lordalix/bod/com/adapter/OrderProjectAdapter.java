/*
 * Binds OrderProject bookings to list rows, one per booking, and reuses rows through a ViewHolder
 * kept in each view's tag. getView shows the beautician or store name chosen by bsType, and a
 * status label and buttons chosen by dealStatus. It also shows the total price, the formatted deal
 * time and one ProjectView per PersonProject item. Button taps reach the OnProjectOrderlistener as
 * the row position plus an action word ("cancl", "pay", "eva", "delete" or "sub"). The status
 * codes share numbers with the product adapter but mean different steps: here "10" awaits
 * confirmation and "20" awaits payment.
 */
package lordalix.bod.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import lordalix.bod.com.R;
import lordalix.bod.com.entiy.OrderProject;
import lordalix.bod.com.entiy.PersonProject;
import lordalix.bod.com.listener.OnProjectOrderlistener;
import lordalix.bod.com.util.TimeUtil;
import lordalix.bod.com.view.ProjectView;

public class OrderProjectAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private List<OrderProject> OPlists;
	/**
	 * Codes compared with getDealStatus(): "10" awaits confirmation, "20" awaits payment, "30" is
	 * paid, "40" is done and "-1" is cancelled, going by the label each branch sets.
	 */
	public static String DQR = "10";
	public static String DFK = "20";
	public static String YFK = "30";
	public static String YWC = "40";
	public static String YQX = "-1";
	OnProjectOrderlistener onPOrderlistener;


	/**
	 * Stores the one listener all buttons report to; handlers read the field when tapped, so it
	 * must be set before a tap.
	 */
	public void setOnPOrderlistener(
			OnProjectOrderlistener onPOrderlistener) {
		this.onPOrderlistener = onPOrderlistener;
	}
	public OrderProjectAdapter(Context context, List<OrderProject> OPlists) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.OPlists = OPlists;
	}

	/**
	 * Only swaps the list reference; a notifyDataSetChanged is needed before the view shows the
	 * new list.
	 */
	public void setData(List<OrderProject> OPlists) {
		this.OPlists = OPlists;
	}

	@Override
	public int getCount() {
		return OPlists.size();
	}

	@Override
	public Object getItem(int position) {
		return OPlists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_project_order,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final OrderProject project = OPlists.get(position);

		String bsType = project.getBsType();
		// The name is cleared first, so a recycled row never keeps the previous booking's name
		// when bsType or the matching name is missing.
		holder.tvname.setText("");
		if (!"".equals(bsType) && bsType != null && bsType.length() > 0) {
			// bsType "1" names the beautician, "2" the store; any other value or an empty name
			// leaves the name empty.
			if ("1".equals(bsType)) {
				if (!"".equals(project.getBeauticianName())
						&& project.getBeauticianName() != null
						&& project.getBeauticianName().length() > 0) {
					holder.tvname.setText(project.getBeauticianName());
				}

			} else if ("2".equals(bsType)) {
				if (!"".equals(project.getStoreName())
						&& project.getStoreName() != null
						&& project.getStoreName().length() > 0) {
					holder.tvname.setText(project.getStoreName());
				}
			}

		}
		String typename = project.getDealStatus();
		if (!"".equals(typename) && typename != null && typename.length() > 0) {
			// Every named status sets btnmodification to GONE, so that button never shows for
			// these codes; awaiting confirmation offers only cancelling, reported as "cancl".
			if (DQR.equals(typename)) {
				holder.tvtime.setText("待确认");
				holder.btnpay.setVisibility(View.GONE);
				holder.btnmodification.setVisibility(View.GONE);
				holder.btncancl.setVisibility(View.VISIBLE);
				holder.btncancl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onPOrderlistener.confirmProject(position,"cancl");
					}
				});
				holder.btncancl.setText("取消预约");

			} else if (DFK.equals(typename)) {
				// Awaiting payment offers both cancel ("cancl") and pay ("pay"), each handler
				// carrying this binding's position.
				holder.tvtime.setText("待付款");
				holder.btnmodification.setVisibility(View.GONE);
				holder.btncancl.setVisibility(View.VISIBLE);
				holder.btncancl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onPOrderlistener.confirmProject(position,"cancl");

					}
				});

				holder.btncancl.setText("取消预约");
				holder.btnpay.setVisibility(View.VISIBLE);

				holder.btnpay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onPOrderlistener.confirmProject(position,"pay");
					}
				});
				holder.btnpay.setText("支付");

			} else if (YFK.equals(typename)) {
				holder.btncancl.setVisibility(View.GONE);
				holder.btnpay.setVisibility(View.GONE);
				holder.btnmodification.setVisibility(View.GONE);
				holder.tvtime.setText("已付款");
			} else if (YWC.equals(typename)) {
				holder.tvtime.setText("已完成");
				holder.btnmodification.setVisibility(View.GONE);
				// A pjFlag of "0" shows the review button; any other value, including null, hides
				// it. This is the opposite test to canComment in the product adapter.
				if ("0".equals(project.getPjFlag())) {
					holder.btnpay.setVisibility(View.VISIBLE);
					holder.btnpay.setText("评价");
					holder.btnpay
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									onPOrderlistener.confirmProject(position,"eva");
								}
							});
				} else {
					holder.btnpay.setVisibility(View.GONE);

				}
				holder.btncancl.setVisibility(View.VISIBLE);
				holder.btncancl.setText("删除");
				holder.btncancl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onPOrderlistener.confirmProject(position,"delete");
					}
				});

			} else if (YQX.equals(typename)) {
				holder.tvtime.setText("已取消");
				holder.btnpay.setVisibility(View.GONE);
				holder.btnmodification.setVisibility(View.GONE);
				holder.btncancl.setVisibility(View.VISIBLE);
				// A cancelled booking offers booking again, reported with the action word "sub",
				// not "cancl".
				holder.btncancl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onPOrderlistener.confirmProject(position,"sub");
					}
				});

				holder.btncancl.setText("再次预约");
			} else {
				// An unknown status clears the label and hides the pay and cancel buttons.
				holder.tvtime.setText("");
				holder.btnpay.setVisibility(View.GONE);
				holder.btncancl.setVisibility(View.GONE);
			}

		} else {
			holder.tvtime.setText("");
			holder.btnpay.setVisibility(View.GONE);
			holder.btncancl.setVisibility(View.GONE);
		}
		// The price gets a "￥" prefix; a null or empty total shows "￥0".
		String tvgj = project.getTotalPrice();
		if (!"".equals(tvgj) && tvgj != null && tvgj.length() > 0) {
			holder.tvgj.setText("￥" + tvgj);
		} else {
			holder.tvgj.setText("￥0");
		}
		// The deal time is formatted by TimeUtil.TimeToString and goes to tv_times, not tvtime,
		// which holds the status label.
		if (!"".equals(project.getDealTime()) && project.getDealTime() != null
				&& project.getDealTime().length() > 0) {
			String dealtime = project.getDealTime();
			TimeUtil timeUtil = new TimeUtil();
			String dtime = timeUtil.TimeToString(dealtime);
			holder.tv_times.setText(dtime);
		} else {
			holder.tv_times.setText("");
		}
		// Item views from the previous binding are removed first. Each item then adds one
		// ProjectView whose name falls back to "" and whose cost falls back to "￥0".
		holder.llshangpin.removeAllViews();
		List<PersonProject> personProjects = project.getItemList();
		if (personProjects != null && personProjects.size() > 0) {
			for (int i = 0; i < personProjects.size(); i++) {
				ProjectView pv = new ProjectView(context);
				if (!"".equals(personProjects.get(i).getItemName())
						&& personProjects.get(i).getItemName() != null
						&& personProjects.get(i).getItemName().length() > 0) {
					pv.setName(personProjects.get(i).getItemName());
				} else {
					pv.setName("");
				}
				if (!"".equals(personProjects.get(i).getCast())
						&& personProjects.get(i).getCast() != null
						&& personProjects.get(i).getCast().length() > 0) {
					pv.setPrice("￥" + personProjects.get(i).getCast());
				} else {
					pv.setPrice("￥0");
				}
				holder.llshangpin.addView(pv);
			}

		}
		return convertView;
	}

	/**
	 * Caches the child views of adapter_project_order once per inflated row; tvtime shows the
	 * status and tv_times the deal time.
	 */
	public class ViewHolder {
		public final TextView tvname;
		public final TextView tvtime;
		public final TextView tvgj;
		public final LinearLayout llshangpin;
		public final Button btnmodification;
		public final Button btnpay;
		public final Button btncancl;
		private final TextView tv_times;
		public final View root;

		public ViewHolder(View root) {

			tvname = (TextView) root.findViewById(R.id.tv_name);
			tvtime = (TextView) root.findViewById(R.id.tv_time);
			llshangpin = (LinearLayout) root.findViewById(R.id.ll_shangpin);
			tvgj = (TextView) root.findViewById(R.id.tv_gj);
			btnmodification = (Button) root.findViewById(R.id.btn_modification);
			btnpay = (Button) root.findViewById(R.id.btn_pay);
			btncancl = (Button) root.findViewById(R.id.btn_cancl);
			tv_times = (TextView) root.findViewById(R.id.tv_times);

			this.root = root;
		}
	}

}
