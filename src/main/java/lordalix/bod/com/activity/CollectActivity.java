/*
 * Shows the user's saved items in one list that switches between three kinds (services,
 * beauticians and goods) through a row of tab buttons. onCreate binds the views, attaches one
 * shared click listener and starts on the services list. Each tab click first recolours the tab
 * row through changeStyle. It then builds a fresh adapter of the matching kind and sets it on the
 * same list view, so only one adapter is attached at a time. The back area of the title bar closes
 * the screen.
 */
package lordalix.bod.com.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lordalix.bod.com.R;
import lordalix.bod.com.adapter.BeauticianCollectAdapter;
import lordalix.bod.com.adapter.CommodityCollectAdapter;
import lordalix.bod.com.adapter.ServicesCollectAdapter;
import lordalix.bod.com.base.BaseActivity;
import lordalix.bod.com.view.MListView;
import lordalix.bod.com.view.MScrollView;

public class CollectActivity extends BaseActivity {

    /**
     * The title bar is an included layout, so its back icon, title text and back click area are
     * looked up inside it rather than in the activity root.
     */
    private View icdTitle;

    //收藏的服务、美容师、商品选项按钮组
    private Button btnServices,btnBeautician,btnCommodity;
    /**
     * Each tab button sits inside its own container, and changeStyle colours the container
     * background and the button text together to mark the selected tab.
     */
    private LinearLayout llServices,llBeautician,llCommodity;
    //滑动的listview展示收藏的各种信息
    private MScrollView svCollect;
    /**
     * One list is shared by all three tabs, and switching tabs replaces its adapter rather than
     * adding another list.
     */
    private MListView lvCollect;
    /**
     * An adapter field is kept for each kind, but every tab click replaces the stored one with a
     * new instance, so none is reused across clicks.
     */
    private ServicesCollectAdapter servicesAdapter;
    private BeauticianCollectAdapter beauticianAdapter;
    private CommodityCollectAdapter commodityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);

        // Order matters: initEvents uses icdTitle and the buttons that assignViews looks up, so
        // calling it first would find those fields still null.
        assignViews();
        initEvents();
        initDatas();
    }

    private void assignViews() {
        icdTitle = findViewById(R.id.icd_title);
        ((ImageView)icdTitle.findViewById(R.id.img_back)).setImageResource(R.mipmap.img_back);
        ((TextView)icdTitle.findViewById(R.id.txt_title)).setText("收藏");
        ((TextView)icdTitle.findViewById(R.id.txt_title)).setTextColor(getResources().getColor(R.color.white));

        btnServices = (Button)findViewById(R.id.btn_services);
        llServices = (LinearLayout)findViewById(R.id.ll_services);
        btnBeautician = (Button)findViewById(R.id.btn_beautician);
        llBeautician = (LinearLayout)findViewById(R.id.ll_beautician);
        btnCommodity = (Button)findViewById(R.id.btn_commodity);
        llCommodity = (LinearLayout)findViewById(R.id.ll_commodity);

        svCollect = (MScrollView)findViewById(R.id.sv_collect);
        lvCollect = (MListView)findViewById(R.id.lv_collect);
    }

    @Override
    protected void initEvents() {
        ((LinearLayout)icdTitle.findViewById(R.id.ll_back)).setOnClickListener(listener);

        btnServices.setOnClickListener(listener);
        btnBeautician.setOnClickListener(listener);
        btnCommodity.setOnClickListener(listener);

    }

    @Override
    protected void initDatas() {
        // The services list is shown first without calling changeStyle, so the tab colours on
        // first display are whatever the layout declares.
        servicesAdapter = new ServicesCollectAdapter(this);
        lvCollect.setAdapter(servicesAdapter);
    }

    /**
     * One listener serves the back area and all three tabs, dispatching on the clicked view's id.
     * Clicks from any other view fall through the switch and do nothing.
     */
    View.OnClickListener listener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {

            switch (v.getId()){
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.btn_services:
                    // The tab is restyled before the adapter is swapped, and the string key must
                    // match one of the three literals tested in changeStyle.
                    changeStyle("btnServices");
                    servicesAdapter = new ServicesCollectAdapter(CollectActivity.this);
                    lvCollect.setAdapter(servicesAdapter);
                    break;
                case R.id.btn_beautician:
                    changeStyle("btnBeautician");
                    beauticianAdapter = new BeauticianCollectAdapter(CollectActivity.this);
                    lvCollect.setAdapter(beauticianAdapter);
                    break;
                case R.id.btn_commodity:
                    changeStyle("btnCommodity");
                    commodityAdapter = new CommodityCollectAdapter(CollectActivity.this);
                    lvCollect.setAdapter(commodityAdapter);
                    break;
            }

        }
    };

    /**
     * Marks one tab as selected by giving its container the title_color background and its button
     * title_color text, and resets the other two to a white background with font_bcolor text. The
     * type is compared to the literals btnServices, btnBeautician and btnCommodity. Any other
     * value, including null, matches no branch and leaves every colour unchanged. For example,
     * changeStyle("btnBeautician") colours only the middle container and its button.
     */
    public void changeStyle(String type){
        if ("btnServices".equals(type)){
            llServices.setBackgroundColor(getResources().getColor(R.color.title_color));
            llBeautician.setBackgroundColor(getResources().getColor(R.color.white));
            llCommodity.setBackgroundColor(getResources().getColor(R.color.white));
            btnServices.setTextColor(getResources().getColor(R.color.title_color));
            btnBeautician.setTextColor(getResources().getColor(R.color.font_bcolor));
            btnCommodity.setTextColor(getResources().getColor(R.color.font_bcolor));
        }else if ("btnBeautician".equals(type)){
            llServices.setBackgroundColor(getResources().getColor(R.color.white));
            llBeautician.setBackgroundColor(getResources().getColor(R.color.title_color));
            llCommodity.setBackgroundColor(getResources().getColor(R.color.white));
            btnServices.setTextColor(getResources().getColor(R.color.font_bcolor));
            btnBeautician.setTextColor(getResources().getColor(R.color.title_color));
            btnCommodity.setTextColor(getResources().getColor(R.color.font_bcolor));
        }else if ("btnCommodity".equals(type)){
            llServices.setBackgroundColor(getResources().getColor(R.color.white));
            llBeautician.setBackgroundColor(getResources().getColor(R.color.white));
            llCommodity.setBackgroundColor(getResources().getColor(R.color.title_color));
            btnServices.setTextColor(getResources().getColor(R.color.font_bcolor));
            btnBeautician.setTextColor(getResources().getColor(R.color.font_bcolor));
            btnCommodity.setTextColor(getResources().getColor(R.color.title_color));
        }
    }
}
