/*
 * Binds a list of OrderProduct records to list rows, one row per order, and reuses inflated rows
 * through a ViewHolder kept in each view's tag. For each order, getView rebuilds the goods area
 * with one ProductView per WareOrder and fills in the total price and creation time. It then picks
 * the status label, countdown clock and button set from the order's status string. Button taps
 * reach the OnOrderlistener as the row position plus an action word ("canel", "pay", "receipt",
 * "eva" or "delete"). When an unpaid order's countdown ends, the clock calls back into
 * OrderFragment to refresh.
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
import lordalix.bod.com.entiy.OrderProduct;
import lordalix.bod.com.entiy.WareOrder;
import lordalix.bod.com.fragment.OrderFragment;
import lordalix.bod.com.listener.OnOrderlistener;
import lordalix.bod.com.util.TimeUtil;
import lordalix.bod.com.view.Clock;
import lordalix.bod.com.view.ProductView;

public class OrderProductAdapter extends BaseAdapter {
	private Context mcontext;
	private LayoutInflater mInflater;
	private List<OrderProduct> OProducts;
	/**
	 * Status codes compared against OrderProduct.getStatus(); a status matching none of them
	 * clears the row's label and hides its clock and buttons.
	 */
	public static String DFK="10";
	public static String DFH="20";
	public static String DSH="30";
	public static String YWC="40";
	public static String YQX="-1";
	OnOrderlistener onOrderlistener;
	/**
	 * Stores the single listener that every row's buttons report to. The click handlers read this
	 * field when tapped, not when bound, so a later call also redirects rows already on screen,
	 * and the field must be set before any button is tapped.
	 */
	public void setOrderlistener(OnOrderlistener onOrderlistener) {
		this.onOrderlistener = onOrderlistener;
	}
	public OrderProductAdapter(Context context, List<OrderProduct> OProducts) {
		mInflater = LayoutInflater.from(context);
		this.mcontext = context;
		this.OProducts = OProducts;
	}

	/**
	 * Only replaces the list reference and does not notify, so the view shows the new list after
	 * the next notifyDataSetChanged.
	 */
	public void setData(List<OrderProduct> OProducts) {
		this.OProducts = OProducts;
	}

	@Override
	public int getCount() {

		return OProducts.size();
	}

	@Override
	public Object getItem(int position) {
		return OProducts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an id belongs to a place in the list, not to an order, and
		// changes when the list is reordered or replaced.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when there is nothing to recycle; the holder in the tag caches
		// its child views so findViewById runs once per inflated row.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_product_order,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final OrderProduct orderProduct = OProducts.get(position);
		if (orderProduct != null) {
			// A recycled row still holds the previous order's ProductViews, so they are removed
			// before this order's wares are added; otherwise goods would pile up across bindings.
			holder.llshangpin.removeAllViews();
			List<WareOrder> wareOrders= orderProduct.getWareSnapshotList();
			if(wareOrders!=null&&wareOrders.size()>0){
				for (int i = 0; i < wareOrders.size(); i++) {
					WareOrder wareOrder=wareOrders.get(i);
					ProductView pv = new ProductView(mcontext);
					holder.llshangpin.addView(pv);
					// Each missing field falls back to a fixed default: a null or empty price
					// shows "0.00", a missing quantity "0", and a missing title or image "".
					if(!"".equals(wareOrder.getPrice())&&wareOrder.getPrice()!=null&&wareOrder.getPrice().length()>0){
						pv.setPrice(wareOrder.getPrice());
					}else{
						pv.setPrice("0.00");
					}
					if(!"".equals(wareOrder.getTitle())&&wareOrder.getTitle()!=null&&wareOrder.getTitle().length()>0){
						pv.setName(wareOrder.getTitle());
					}else{
						pv.setName("");
					}
					if(!"".equals(wareOrder.getQuantity())&&wareOrder.getQuantity()!=null&&wareOrder.getQuantity().length()>0){
						pv.setNum(wareOrder.getQuantity());
					}else{
						pv.setNum("0");
					}
					if(!"".equals(wareOrder.getMainImg())&&wareOrder.getMainImg()!=null&&wareOrder.getMainImg().length()>0){
						pv.setImg(wareOrder.getMainImg());
					}else{
						pv.setImg("");
					}
				}
			}
			// With no total price the row shows "￥0" rather than keeping a recycled row's text.
			if(!"".equals(orderProduct.getTotalPrice())&&orderProduct.getTotalPrice()!=null&&orderProduct.getTotalPrice().length()>0){
				holder.tvgj.setText("￥"+orderProduct.getTotalPrice());
			}else{
				holder.tvgj.setText("￥0");
			}
			// The creation time is formatted by TimeUtil.TimeToString; a null or empty time clears
			// the label so a recycled row does not show an older date.
			String time=orderProduct.getCreateTime();
			if(!"".equals(time)&&time!=null&&time.length()>0){
				TimeUtil timeUtil=new TimeUtil();
				String dtime=timeUtil.TimeToString(time);
				holder.tvtime.setText(dtime);
			}else{
				holder.tvtime.setText("");
			}
			String status=orderProduct.getStatus();
			if(!"".equals(status)&&status!=null&&status.length()>0){
				if(DFK.equals(status)){
					// The time left is the difference between the auto-cancel time, formatted like
					// the creation time, and the current time from TimeUtil. A non-empty result is
					// split on ":", and its first two parts are parsed as ints for clock.Start;
					// for example "12:30" starts the clock with 12 and 30.
					String nowtime=TimeUtil.calendarToString();
					TimeUtil timeUtil=new TimeUtil();
					String dealtime= orderProduct.getAutoCancelTime();
					String s=timeUtil.TimeDifference(timeUtil.TimeToString(dealtime),nowtime);
					if(s!=null&&s.length()>0){
						String []parts=s.split(":");
						holder.clock.setVisibility(View.VISIBLE);
						holder.clock.Start(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
						holder.tvname.setText("待支付，还有");
						notifyDataSetChanged();
						holder.clock.setRestart(new Clock.EndTime() {
							@Override
							public void back() {
								// When the countdown ends, control passes to the static
								// OrderFragment.orderFragment, which must point to a live fragment
								// at that moment.
								OrderFragment.orderFragment.getRefresh();
							}
						});
					}else{
						// With no time left the clock is hidden and only the plain unpaid label
						// shows, but the cancel and pay buttons below are still offered.
						holder.clock.setVisibility(View.GONE);
						holder.tvname.setText("待支付");
					}
					holder.btncanel.setVisibility(View.VISIBLE);
					holder.btnpay.setVisibility(View.VISIBLE);
					holder.btncanel.setText("取消");
					// Each handler captures the final position of this binding, so a recycled row
					// gets a fresh handler carrying its new position.
					holder.btncanel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onOrderlistener.confirmProduct(position,"canel");
						}
					});
					holder.btnpay.setText("支付");
					holder.btnpay.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							onOrderlistener.confirmProduct(position,"pay");
						}
					});
				}else if(DFH.equals(status)){
					// A paid order offers no action, so the clock and both buttons are hidden.
					holder.clock.setVisibility(View.GONE);
					holder.tvname.setText("已付款");
					holder.btnpay.setVisibility(View.GONE);
					holder.btncanel.setVisibility(View.GONE);

				}else if(DSH.equals(status)){
					holder.clock.setVisibility(View.GONE);
					holder.tvname.setText("已发货");
					holder.btnpay.setVisibility(View.VISIBLE);
					holder.btncanel.setVisibility(View.GONE);
					holder.btnpay.setText("确认收货");
					holder.btnpay.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onOrderlistener.confirmProduct(position,"receipt");
						}
					});
				}else if(YWC.equals(status)){
					holder.clock.setVisibility(View.GONE);
					holder.tvname.setText("已完成");
					holder.btncanel.setVisibility(View.VISIBLE);
					// A canComment of "0" hides the review button; any other value, including
					// null, shows it and reports "eva".
					if("0".equals(orderProduct.getCanComment())){
						holder.btnpay.setVisibility(View.GONE);
					}else{
						holder.btnpay.setVisibility(View.VISIBLE);
						holder.btnpay.setText("评价");
						holder.btnpay.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								onOrderlistener.confirmProduct(position,"eva");

							}
						});
					}
					holder.btncanel.setText("删除");
					holder.btncanel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onOrderlistener.confirmProduct(position,"delete");

						}
					});

				}else if(YQX.equals(status)){
					holder.clock.setVisibility(View.GONE);
					holder.tvname.setText("已取消");
					holder.btnpay.setVisibility(View.GONE);
					holder.btncanel.setVisibility(View.VISIBLE);
					holder.btncanel.setText("删除");
					holder.btncanel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onOrderlistener.confirmProduct(position,"delete");
						}
					});
				}else{
					// An unknown status code hides the clock and both buttons and clears the
					// label, the same as a null or empty status below.
					holder.clock.setVisibility(View.GONE);
					holder.tvname.setText("");
					holder.btnpay.setVisibility(View.GONE);
					holder.btncanel.setVisibility(View.GONE);
				}
			}else{
				holder.clock.setVisibility(View.GONE);
				holder.tvname.setText("");
				holder.btnpay.setVisibility(View.GONE);
				holder.btncanel.setVisibility(View.GONE);
			}

		}
		return convertView;
	}



	/**
	 * Looks up the child views of adapter_product_order once per inflated row; clock is cast to
	 * Clock, so that id must be a Clock in the layout.
	 */
	public class ViewHolder {
		public final TextView tvname;
		public final TextView tvtime;
		public final TextView tvgj;
		public final LinearLayout llshangpin;
		public final Button btncanel;
		public final Button btnpay;
		public final Clock clock;
		public final View root;

		public ViewHolder(View root) {
			tvname = (TextView) root.findViewById(R.id.tv_name);
			tvtime = (TextView) root.findViewById(R.id.tv_time);
			llshangpin = (LinearLayout) root.findViewById(R.id.ll_shangpin);
			tvgj = (TextView) root.findViewById(R.id.tv_gj);
			btncanel = (Button) root.findViewById(R.id.btn_canel);
			btnpay = (Button) root.findViewById(R.id.btn_pay);
			clock = (Clock) root.findViewById(R.id.clock);
			this.root = root;
		}
	}

}
