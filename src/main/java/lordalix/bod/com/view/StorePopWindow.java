/*
 * Shows a screen-wide dropdown list of store names, opened and closed from one anchor view. The
 * constructor inflates the list and passes the caller's item listener straight to it. It attaches
 * PopAdapter only when the store list is non-empty. The adapter reads the same storeList and n
 * fields, where n picks the one row whose store image is shown. showPopupWindow toggles between
 * showing and dismissing.
 */
package lordalix.bod.com.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import lordalix.bod.com.R;
import lordalix.bod.com.entiy.BeautyStore;
import lordalix.bod.com.listener.OnPopListener;

/**
 * 美容护肤弹出店铺列表
 */
public class StorePopWindow extends PopupWindow {
    private View conentView;
    private Activity mcontext;
    private MListView lvPop;
    OnPopListener popListener;

    private List<BeautyStore> storeList;

    private AdapterView.OnItemClickListener Itemlistener;
    /**
     * Row index whose store image is visible; -1 leaves every row's image as the layout defines
     * it.
     */
    private int n=-1;

    public StorePopWindow(Activity context, List<BeautyStore> stores, AdapterView.OnItemClickListener itemlistener,int n) {
        mcontext = context;
        storeList = stores;
        this.n=n;
        this.Itemlistener = itemlistener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.view_pop, null);
        lvPop = (MListView) conentView.findViewById(R.id.lv_pop);
        context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(w);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimationPreview);
        lvPop.setOnItemClickListener(Itemlistener);

        // With a null or empty list no adapter is set and the list stays empty, so getCount is
        // never called on a null list.
        if (storeList != null && storeList.size() > 0) {
            PopAdapter popAdapter=new PopAdapter();
            lvPop.setAdapter(popAdapter);
        }
    }

    public void setPopListener(OnPopListener popListener) {
        this.popListener = popListener;
    }

    /**
     * Calling it while shown dismisses instead, so one button can both open and close the popup.
     * The x offset is half the anchor's layout width: 200 gives 100, while MATCH_PARENT (-1) gives
     * 0 by integer division; y is 5 pixels below the anchor.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 5);
        } else {
            this.dismiss();
        }
    }


    class PopAdapter extends BaseAdapter {
        /**
         * Caches the two child lookups for a row so recycled views skip findViewById.
         */
        public class ViewHolder {
            public final View root;
            public final TextView txtpop;
            public final ImageView imgstore;

            public ViewHolder(View root) {
                txtpop= (TextView) root.findViewById(R.id.txt_pop);
                imgstore= (ImageView) root.findViewById(R.id.img_store);
                this.root = root;
            }
        }

        @Override
        public int getCount() {
            return storeList.size();
        }

        @Override
        public Object getItem(int position) {
            return storeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated only when the list offers none to reuse, and its holder rides
            // on the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mcontext).inflate(R.layout.view_pop_store, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            BeautyStore store = storeList.get(position);
            holder.txtpop.setText(store.getName());
            // When n is set, both branches assign visibility, so a recycled row never keeps the
            // previous row's state; with -1 neither branch runs.
            if (n!=-1){
                if (position!=n){
                    holder.imgstore.setVisibility(View.GONE);
                }else{
                    holder.imgstore.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }
    }

}
