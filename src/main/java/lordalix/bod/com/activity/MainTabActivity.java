/*
 * Hosts five bottom tabs and swaps one fragment at a time into the fg_view container. onCreate
 * sets the static instance reference, wires the radio buttons in initView and then picks the first
 * fragment in initDatas. initDatas must follow initView because it reads the buttons. Each tab
 * click builds a fresh fragment, passing the application object and this activity twice, and
 * recolors the labels through changeTextColor. Leaving for any tab other than home calls TimeClose
 * on HomeFragment's static rvTips. Back needs two presses within two seconds to exit the process.
 */
package lordalix.bod.com.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import lordalix.bod.com.R;
import lordalix.bod.com.base.BaseTabIteamActivity;
import lordalix.bod.com.fragment.HairdresserFragment;
import lordalix.bod.com.fragment.HomeFragment;
import lordalix.bod.com.fragment.MyFragment;
import lordalix.bod.com.fragment.OrderFragment;
import lordalix.bod.com.fragment.OutletFragment;

/**
 * 主界面
 */
public class MainTabActivity extends BaseTabIteamActivity implements View.OnClickListener {
    private RadioButton mRbHome;
    private RadioButton mRbHairdresser;
    private RadioButton mRbMy;
    private RadioButton mRbOutlet;
    private RadioButton mRbOrder;
    private FrameLayout mFrg;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Because it starts at
     * 0, the first press always shows the toast.
     */
    private long exitTime;
    /**
     * A static reference to the last created instance, kept for outside callers; it is cleared
     * when that instance is destroyed.
     */
    public static MainTabActivity mainTabActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainTabActivity = this;
        initView();
        initDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the reference only if it still points at this instance. Destroying an older
        // instance therefore does not wipe a newer one that was set in its own onCreate.
        if (mainTabActivity == this) {
            mainTabActivity = null;
        }
    }

    @Override
    protected void initEvents() {
    }

    /**
     * Chooses the first tab from the intent extra named fragment. The exact value Orderfragment
     * opens the order tab and checks its button. Any other value, or no extras at all, opens home.
     */
    @Override
    protected void initDatas() {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle = getIntent().getExtras();
        if(bundle != null){
            String fragment = bundle.getString("fragment");
            if("Orderfragment".equals(fragment)){
                // Called before the order fragment is shown, as in each non-home branch of
                // onClick.
                HomeFragment.rvTips.TimeClose();
                t.replace(R.id.fg_view, new OrderFragment(cApplication, this, this));
                mRbOrder.setChecked(true);
                changeTextColor("mRbOrder");
                t.commit();
            }else{
                t.replace(R.id.fg_view, new HomeFragment(cApplication, this, this));
                changeTextColor("mRbHome");
                t.commit();
            }
        }else {
            t.replace(R.id.fg_view, new HomeFragment(cApplication, this, this));
            changeTextColor("mRbHome");
            t.commit();
        }

    }

    /**
     * Finds the five tab buttons and the container and routes all their clicks to onClick. It must
     * run before initDatas, which checks mRbOrder and recolors the labels.
     */
    private void initView() {
        mRbHome = (RadioButton) findViewById(R.id.main_tab_home);
        mRbHairdresser = (RadioButton) findViewById(R.id.main_tab_hairdresser);
        mRbOutlet = (RadioButton) findViewById(R.id.main_tab_outlet);
        mRbOrder = (RadioButton) findViewById(R.id.main_tab_order);
        mRbMy = (RadioButton) findViewById(R.id.main_tab_my);

        mFrg = (FrameLayout) findViewById(R.id.fg_view);

        mRbHome.setOnClickListener(this);
        mRbHairdresser.setOnClickListener(this);
        mRbOutlet.setOnClickListener(this);
        mRbOrder.setOnClickListener(this);
        mRbMy.setOnClickListener(this);
    }


    /**
     * Each click starts a new transaction and replaces the container with a newly built fragment,
     * so a tab's earlier state is not reused. Clicking the current tab again rebuilds it too.
     */
    public void onClick(View v) {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        switch (v.getId()) {
            // 首页
            case R.id.main_tab_home:
                // The home branch is the only one that does not call TimeClose.
                t.replace(R.id.fg_view, new HomeFragment(cApplication, this, this));
                changeTextColor("mRbHome");
                t.commit();
                break;
            // 理发师
            case R.id.main_tab_hairdresser:
                HomeFragment.rvTips.TimeClose();
                t.replace(R.id.fg_view, new HairdresserFragment(cApplication, this, this));
                changeTextColor("mRbHairdresser");
                t.commit();
                break;
            // 门店
            case R.id.main_tab_outlet:
                HomeFragment.rvTips.TimeClose();
                t.replace(R.id.fg_view, new OutletFragment(cApplication, this, this));
                changeTextColor("mRbOutlet");
                t.commit();
                break;
            // 订单
            case R.id.main_tab_order:
                HomeFragment.rvTips.TimeClose();
                t.replace(R.id.fg_view, new OrderFragment(cApplication, this, this));
                changeTextColor("mRbOrder");
                t.commit();
                break;
            // 个人中心
            case R.id.main_tab_my:
                HomeFragment.rvTips.TimeClose();
                t.replace(R.id.fg_view, new MyFragment(cApplication, this, this));
                changeTextColor("mRbMy");
                t.commit();
                break;
        }
    }

    /**
     * 底部分类点击时文字变色和判断
     */
    public void changeTextColor(String type) {
        // The chosen tab's label gets title_color and the other four get tab_color; e.g. mRbOrder
        // colors only the order label. A string matching none of the five names leaves all colors
        // unchanged.
        if ("mRbHome".equals(type)) {
            mRbHome.setTextColor(getResources().getColor(R.color.title_color));
            mRbHairdresser.setTextColor(getResources().getColor(R.color.tab_color));
            mRbOutlet.setTextColor(getResources().getColor(R.color.tab_color));
            mRbOrder.setTextColor(getResources().getColor(R.color.tab_color));
            mRbMy.setTextColor(getResources().getColor(R.color.tab_color));
        } else if ("mRbHairdresser".equals(type)) {
            mRbHome.setTextColor(getResources().getColor(R.color.tab_color));
            mRbHairdresser.setTextColor(getResources().getColor(R.color.title_color));
            mRbOutlet.setTextColor(getResources().getColor(R.color.tab_color));
            mRbOrder.setTextColor(getResources().getColor(R.color.tab_color));
            mRbMy.setTextColor(getResources().getColor(R.color.tab_color));
        } else if ("mRbOutlet".equals(type)) {
            mRbHome.setTextColor(getResources().getColor(R.color.tab_color));
            mRbHairdresser.setTextColor(getResources().getColor(R.color.tab_color));
            mRbOutlet.setTextColor(getResources().getColor(R.color.title_color));
            mRbOrder.setTextColor(getResources().getColor(R.color.tab_color));
            mRbMy.setTextColor(getResources().getColor(R.color.tab_color));
        } else if ("mRbOrder".equals(type)) {
            mRbHome.setTextColor(getResources().getColor(R.color.tab_color));
            mRbHairdresser.setTextColor(getResources().getColor(R.color.tab_color));
            mRbOutlet.setTextColor(getResources().getColor(R.color.tab_color));
            mRbOrder.setTextColor(getResources().getColor(R.color.title_color));
            mRbMy.setTextColor(getResources().getColor(R.color.tab_color));
        } else if ("mRbMy".equals(type)) {
            mRbHome.setTextColor(getResources().getColor(R.color.tab_color));
            mRbHairdresser.setTextColor(getResources().getColor(R.color.tab_color));
            mRbOutlet.setTextColor(getResources().getColor(R.color.tab_color));
            mRbOrder.setTextColor(getResources().getColor(R.color.tab_color));
            mRbMy.setTextColor(getResources().getColor(R.color.title_color));
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Only a back key-down goes through the exit logic and returns true, consuming the key.
        // Other keys go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Example: a first press at 10,000 ms with exitTime 0 gives a gap over 2000, so the
            // toast shows and exitTime becomes 10,000. A second press at 11,500 gives a gap of
            // 1,500, so finish and System.exit end the process. A press at 12,001 or later only
            // shows the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(MainTabActivity.this, "再按一次，程序退出",
                        Toast.LENGTH_LONG).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }


}
