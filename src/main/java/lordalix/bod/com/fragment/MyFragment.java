/*
 * Builds the personal-center screen. onCreateView inflates the layout, opens the "UserConfig"
 * preferences, binds the views and attaches one shared click listener. onResume then refreshes the
 * login button text and the avatar each time the fragment comes back into view. Every navigation
 * click except the login button is gated on cApplication.user being non-null, and shows a toast
 * instead of navigating when it is null; the login button uses the reverse check.
 */
package lordalix.bod.com.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import lordalix.bod.com.R;
import lordalix.bod.com.activity.AddressWebActivity;
import lordalix.bod.com.activity.CardPackActivity;
import lordalix.bod.com.activity.CollectActivity;
import lordalix.bod.com.activity.LoginPasswordActivity;
import lordalix.bod.com.activity.MealVouchersActivity;
import lordalix.bod.com.activity.MessageActivity;
import lordalix.bod.com.activity.PerInformationActivity;
import lordalix.bod.com.activity.SettingActvity;
import lordalix.bod.com.base.BaseFragment;
import lordalix.bod.com.base.CApplication;
import lordalix.bod.com.view.CircleImg;

/**
 * 个人信息fragment
 */
public class MyFragment extends BaseFragment {

    /**
     * Root view inflated in onCreateView; assignViews looks up every other view field inside it.
     */
    private View fview;
    /**
     * Included title bar whose left and right slots are reused here as message and settings
     * buttons.
     */
    private View icdTitle;
    private ImageView imgmessage;
    private LinearLayout llImgHead;
    private CircleImg cimgHearder;
    private Button btnLogin;
    private ImageView imgEdit;
    private LinearLayout llIntegral;
    private ImageView imgOrder;
    private LinearLayout llTaocan;
    private RelativeLayout rlRecharge;
    private RelativeLayout rlRebate;
    private RelativeLayout rlExchange;
    private RelativeLayout rlAddresss;
    private RelativeLayout rlCollection;
    private RelativeLayout rlCardPack;
    private RelativeLayout rlComplaints;
    SharedPreferences sharepre;
    SharedPreferences.Editor editor;

    public MyFragment() {
        super();
    }

    public MyFragment(CApplication cApplication, Activity mActivity, Context mContext) {
        super(cApplication, mActivity, mContext);
    }

    /**
     * Finds the views and dresses the title bar: the left slot shows a message icon instead of a
     * back arrow, and the right slot a settings icon. Must run before initEvents, which
     * dereferences these fields.
     */
    private void assignViews(View v) {
        icdTitle = v.findViewById(R.id.icd_title);
        // img_back is reused as the message icon; a click on its ll_back container opens
        // MessageActivity.
        imgmessage = (ImageView) icdTitle.findViewById(R.id.img_back);
        imgmessage.setImageResource(R.mipmap.ygf_xiaoxi);
        ((TextView) icdTitle.findViewById(R.id.txt_title)).setText("个人中心");
        ((TextView) icdTitle.findViewById(R.id.txt_title)).setTextColor(getResources().getColor(R.color.white));
        ((ImageView) icdTitle.findViewById(R.id.img_right)).setImageResource(R.mipmap.ygf_shezhi);

        llImgHead = (LinearLayout) v.findViewById(R.id.ll_img_head);
        cimgHearder = (CircleImg) v.findViewById(R.id.cimg_hearder);
        btnLogin = (Button) v.findViewById(R.id.btn_login);
        imgEdit = (ImageView) v.findViewById(R.id.img_edit);
        llIntegral = (LinearLayout) v.findViewById(R.id.ll_integral);
        imgOrder = (ImageView) v.findViewById(R.id.img_order);
        llTaocan = (LinearLayout) v.findViewById(R.id.ll_taocan);
        rlRecharge = (RelativeLayout) v.findViewById(R.id.rl_recharge);
        rlRebate = (RelativeLayout) v.findViewById(R.id.rl_rebate);
        rlExchange = (RelativeLayout) v.findViewById(R.id.rl_exchange);
        rlAddresss = (RelativeLayout) v.findViewById(R.id.rl_addresss);
        rlCollection = (RelativeLayout) v.findViewById(R.id.rl_collection);
        rlCardPack = (RelativeLayout) v.findViewById(R.id.rl_card_pack);
        rlComplaints = (RelativeLayout) v.findViewById(R.id.rl_complaints);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        fview = inflater.inflate(R.layout.fragment_my, container, false);
        // The preferences are opened here, before onResume can call initDatas, which reads
        // sharepre.
        sharepre = getActivity().getSharedPreferences("UserConfig", Context.MODE_PRIVATE);
        editor = sharepre.edit();
        // assignViews must come first: initEvents calls methods on btnLogin, icdTitle and the
        // other fields it fills, which are still null before it runs.
        assignViews(fview);
        initEvents();
        return fview;
    }

    /**
     * Runs on first display and on every return, for example after LoginPasswordActivity closes,
     * so the login label and avatar follow the current cApplication.user without recreating the
     * view.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (cApplication.user != null) {
            btnLogin.setText("已登录");
        } else {
            btnLogin.setText("立即登录");
        }
        initDatas();
    }

    /**
     * Registers the same listener on eight views; the listener's switch tells them apart by view
     * id.
     */
    @Override
    public void initEvents() {
        btnLogin.setOnClickListener(listener);
        llTaocan.setOnClickListener(listener);
        rlCardPack.setOnClickListener(listener);
        imgEdit.setOnClickListener(listener);
        rlCollection.setOnClickListener(listener);
        rlAddresss.setOnClickListener(listener);
        ((LinearLayout) icdTitle.findViewById(R.id.ll_back)).setOnClickListener(listener);
        ((LinearLayout) icdTitle.findViewById(R.id.ll_right)).setOnClickListener(listener);
    }

    /**
     * Shared click handler. Each case opens its screen only when cApplication.user is non-null,
     * and otherwise shows the not-logged-in toast. An id with no case does nothing.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.ll_back:
                    if (cApplication.user == null) {
                        Toast.makeText(getActivity(), "您尚未登录，不可查看该信息", Toast.LENGTH_SHORT).show();
                    } else startActivity(new Intent(getActivity(), MessageActivity.class));
                    break;

                case R.id.btn_login:
                    // Inverted check: the login screen opens only while no user is held, and a tap
                    // after logging in shows the already-logged-in toast.
                    if (cApplication.user != null) {
                        Toast.makeText(getActivity(), "您已登录，不可重复登录", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(getActivity(), LoginPasswordActivity.class));
                    }

                    break;
                case R.id.ll_right:

                    if (cApplication.user != null) {
                        startActivity(new Intent(getActivity(), SettingActvity.class));
                    } else {
                        Toast.makeText(getActivity(), "您尚未登录，不可查看该信息", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.img_edit:  //编辑
                    if (cApplication.user != null) {
                        startActivity(new Intent(getActivity(), PerInformationActivity.class));
                    } else {
                        Toast.makeText(getActivity(), "您尚未登录，不可查看该信息", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.ll_taocan:  //套餐
                    if (cApplication.user != null) {
                        startActivity(new Intent(getActivity(), MealVouchersActivity.class));
                    } else {
                        Toast.makeText(getActivity(), "您尚未登录，不可查看该信息", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.rl_addresss: //地址
                    if (cApplication.user != null) {
                        startActivity(new Intent(getActivity(), AddressWebActivity.class));
                    } else {
                        Toast.makeText(getActivity(), "您尚未登录，不可查看该信息", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.rl_collection://收藏
                    if (cApplication.user == null) {
                        Toast.makeText(getActivity(), "您尚未登录，不可查看该信息", Toast.LENGTH_SHORT).show();
                    } else startActivity(new Intent(getActivity(), CollectActivity.class));
                    break;
                case R.id.rl_card_pack://卡包
                    if (cApplication.user == null) {
                        Toast.makeText(getActivity(), "您尚未登录，不可查看该信息", Toast.LENGTH_SHORT).show();
                    } else startActivity(new Intent(getActivity(), CardPackActivity.class));
                    break;
            }

        }
    };

    /**
     * Chooses the avatar. The logged-in user's buy-info image path is loaded through the shared
     * ImageLoader; the ic_empty placeholder is used otherwise.
     */
    @Override
    public void initDatas() {

        sharepre.getString("ImgPath", "");
        if(cApplication.user!=null){
            String iurl1 = cApplication.user.getBuyInfo().getImgPath();
            // Null and empty paths both count as no image; for example "" has length 0 and falls
            // to the placeholder.
            if(iurl1!=null&&iurl1.length()>0) {
                ImageLoader.getInstance().displayImage(iurl1, cimgHearder);
            }else {
                cimgHearder.setImageResource(R.mipmap.ic_empty);
            }
        }else {
            // Setting the placeholder here matters because onResume reruns this on the same view;
            // without it, a picture loaded earlier would stay after the user becomes null.
            cimgHearder.setImageResource(R.mipmap.ic_empty);
        }

    }
}
