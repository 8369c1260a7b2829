/*
 * Shows the 特价抢 page: a title bar with a back button, a slideshow fed three fixed image addresses
 * through SlideShowView's static imageUrls list, and a list backed by HotAndSeckillAdapter.
 * onCreate inflates activity_seckill, binds the views, wires the back button and then fills in the
 * data, in that order.
 */
package lordalix.bod.com.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lordalix.bod.com.R;
import lordalix.bod.com.adapter.HotAndSeckillAdapter;
import lordalix.bod.com.base.BaseActivity;
import lordalix.bod.com.entiy.HomeImg;
import lordalix.bod.com.view.MListView;
import lordalix.bod.com.view.MScrollView;
import lordalix.bod.com.view.SlideShowView;

/**
 * 特价抢
 */
public class HotActivity extends BaseActivity {

    private View icdTitle;
    private SlideShowView ssvSeckill;
    private MScrollView svSeckill;
    private MListView lvSeckill;
    private HotAndSeckillAdapter hsAdapter;
    private ImageView imgCart;

    /**
     * Only the back area is handled, and it simply closes the page.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_back://返回
                    finish();
                    break;
            }
        }
    };

    private void assignViews(){
        // The title bar is an included layout, so its children are found through icdTitle rather
        // than through the activity.
        icdTitle = findViewById(R.id.icd_title);
        ((ImageView)icdTitle.findViewById(R.id.img_back)).setImageResource(R.mipmap.img_back);
        ((TextView)icdTitle.findViewById(R.id.txt_title)).setText("特价抢");
        ((TextView)icdTitle.findViewById(R.id.txt_title)).setTextColor(getResources().getColor(R.color.white));

        ssvSeckill = (SlideShowView) findViewById(R.id.ssv_seckill);
        svSeckill = (MScrollView) findViewById(R.id.sv_seckill);
        lvSeckill = (MListView) findViewById(R.id.lv_seckill);
        imgCart = (ImageView) findViewById(R.id.img_cart);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seckill);
        assignViews();
        initEvents();
        initDatas();
    }

    @Override
    protected void initDatas() {
        // Each entry sets only its absolute image address.
        HomeImg homeImg = new HomeImg();
        homeImg.setAbsolutePath("http://images.example/group1/M00/03/22/cxwVB1Z433yABgQUAACMTWF6YYA811.jpg");
        HomeImg homeImg1 = new HomeImg();
        homeImg1.setAbsolutePath("http://images.example/group1/M00/03/04/cxwVB1ZzXmSADsuCAABUNxA2OWY754.jpg");
        HomeImg homeImg2 = new HomeImg();
        homeImg2.setAbsolutePath("http://images.example/group1/M00/02/40/cxwVB1ZJQFGADrmJAABjO559t3k836.jpg");
        // imageUrls is static and shared by every SlideShowView user, so clearing it replaces any
        // list another screen loaded; it has to be filled before GetListTask starts.
        SlideShowView.imageUrls.clear();
        SlideShowView.imageUrls.add(homeImg);
        SlideShowView.imageUrls.add(homeImg1);
        SlideShowView.imageUrls.add(homeImg2);
        // With the three entries just added the check passes and the task is started; "" is the
        // only argument passed to it.
        if (SlideShowView.imageUrls.size() > 0) {
            new SlideShowView.GetListTask().execute("");
        }

        // The adapter gets only the activity as context; this code hands it no data.
        hsAdapter = new HotAndSeckillAdapter(this);
        lvSeckill.setAdapter(hsAdapter);
    }

    /**
     * Relies on assignViews having set icdTitle first, which onCreate ensures by calling it before
     * this.
     */
    @Override
    protected void initEvents() {
        ((LinearLayout)icdTitle.findViewById(R.id.ll_back)).setOnClickListener(listener);
    }
}
