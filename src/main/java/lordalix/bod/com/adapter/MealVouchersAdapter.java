/*
 * Feeds a list view with one row per MealVouchers, showing the name, used and total counts, a
 * price per count, an expiry text and an optional store address. Every row's use button shares the
 * one click listener passed to the constructor and carries its position in its tag, so that
 * listener can tell which voucher was tapped. Rows alternate between two pairs of background
 * colors by even or odd position. Recycled rows are reused through a ViewHolder kept in the view
 * tag.
 */
package lordalix.bod.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import lordalix.bod.com.R;
import lordalix.bod.com.entiy.MealVouchers;

public class MealVouchersAdapter extends BaseAdapter {
    private List<MealVouchers> voucherses;
    private Context context;
    /**
     * Shared by the use buttons of all rows, and the adapter only attaches it.
     */
    private View.OnClickListener clickListener;
    private LayoutInflater mInflater;

    public MealVouchersAdapter(Context context, List<MealVouchers> voucherses, View.OnClickListener clickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.voucherses = voucherses;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return voucherses.size();
    }

    @Override
    public Object getItem(int position) {
        return voucherses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_meal_vouchers, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MealVouchers vouchers = voucherses.get(position);
        // A null entry skips all text binding, so a recycled row keeps the earlier voucher's texts
        // while still getting the button and colors below.
        if (vouchers != null) {

            if (vouchers.getName() != null && vouchers.getName().length() > 0) {
                holder.txtname.setText(vouchers.getName());
            } else {
                holder.txtname.setText("");
            }
            // Both counts start as empty strings and stay empty when missing, so the count can
            // read "/10" or just "/".
            String doNumber = "";
            if (vouchers.getDoNumber() != null && vouchers.getDoNumber().length() > 0) {
                doNumber = vouchers.getDoNumber();
            }
            String number = "";
            // getItemPack() is read without a null check, so each voucher needs an item pack here.
            if (vouchers.getItemPack().getNumber() != null && vouchers.getItemPack().getNumber().length() > 0) {
                number = vouchers.getItemPack().getNumber();
            }
            if (doNumber != null && number != null) {

                // A doNumber of "3" and a number of "10" give "3/10".
                holder.txtCount.setText(doNumber + "/" + number);
            } else {
                holder.txtCount.setText("0/0");
            }
            if (vouchers.getTotalPrice() != null && vouchers.getTotalPrice().length() > 0 && number != null) {

                // A total price of "199" with a number of "10" gives "￥199/10次", and a missing
                // total price shows "￥/次".
                holder.txtprice.setText("￥" + vouchers.getTotalPrice() + "/" + number + "次");
            } else {
                holder.txtprice.setText("￥/次");
            }
            //过期时间 默认无限制
                holder.txttime.setText("无限制");
            // The address row shows only when a store with a non-empty address exists. Otherwise
            // the whole row is hidden, so its old text is not seen.
            if (vouchers.getStore() != null) {
                if (!"".equals(vouchers.getStore().getAddress()) && vouchers.getStore().getAddress() != null && vouchers.getStore().getAddress().length() > 0) {
                    holder.txtaddress.setText(vouchers.getStore().getAddress());
                    holder.lladdress.setVisibility(View.VISIBLE);
                } else {
                    holder.lladdress.setVisibility(View.GONE);
                }
            } else {
                holder.lladdress.setVisibility(View.GONE);
            }

        }
        holder.btnuse.setOnClickListener(clickListener);
        // The tag is rewritten on every bind, so a recycled button reports the position it now
        // shows.
        holder.btnuse.setTag(position);

        // Positions 0 and 2 get meal_use and meal_to_use, while positions 1 and 3 get meal_has_use
        // and meal_to_buy.
        if (position % 2 == 0) {
            holder.llmealuse.setBackgroundResource(R.color.meal_use);
            holder.llmealtouse.setBackgroundResource(R.color.meal_to_use);
        } else {
            holder.llmealuse.setBackgroundResource(R.color.meal_has_use);
            holder.llmealtouse.setBackgroundResource(R.color.meal_to_buy);
        }
        return convertView;
    }

    /**
     * Holds the row's nine child views plus its root, found once per inflated row.
     */
    public class ViewHolder {
        public final TextView txtname;
        public final TextView txtCount;
        public final TextView txtprice;
        public final TextView txttime;
        public final LinearLayout llmealuse;
        public final TextView btnuse;
        public final LinearLayout llmealtouse;
        public final TextView txtaddress;
        public final LinearLayout lladdress;
        public final View root;

        public ViewHolder(View root) {
            txtname = (TextView) root.findViewById(R.id.txt_name);
            txtCount = (TextView) root.findViewById(R.id.txt_Count);
            txtprice = (TextView) root.findViewById(R.id.txt_price);
            txttime = (TextView) root.findViewById(R.id.txt_time);
            llmealuse = (LinearLayout) root.findViewById(R.id.ll_meal_use);
            btnuse = (TextView) root.findViewById(R.id.btn_use);
            llmealtouse = (LinearLayout) root.findViewById(R.id.ll_meal_to_use);
            txtaddress = (TextView) root.findViewById(R.id.txt_address);
            lladdress = (LinearLayout) root.findViewById(R.id.ll_address);
            this.root = root;
        }
    }
}
