/*
 * Shows one service package fetched from the server and lets the user book it or open its reviews.
 * onCreate builds the views, sizes the image slideshow to the screen and wires the buttons; then
 * initDatas sends the "bpId" extra as storeItemPackId. The success callback replaces the
 * placeholder beautyPack with the parsed storeItemPack and calls initCarePageDeatils. That method
 * fills the header, prices, notes, introduction and the contained item row from the package's
 * itemPack and item parts. The click handlers read beautyPack, so until the response arrives they
 * see the empty placeholder.
 */
package lordalix.bod.com.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Response;

import org.json.JSONObject;

import lordalix.bod.com.R;
import lordalix.bod.com.base.BaseActivity;
import lordalix.bod.com.base.CApplication;
import lordalix.bod.com.entiy.BeautyItemPack;
import lordalix.bod.com.entiy.BeautyPack;
import lordalix.bod.com.entiy.BeautyProject;
import lordalix.bod.com.http.OkHttpHelper;
import lordalix.bod.com.http.SpotsCallBack;
import lordalix.bod.com.util.JsonUtil;
import lordalix.bod.com.view.MListView;
import lordalix.bod.com.view.SlideShowView;

/**
 * @Description:套餐详情页面
 */
public class PackAgeDetailsActivity extends BaseActivity {

    private View icdTitle, contain;
    private TextView txtPackageName, txtPackagePrice;
    private SlideShowView slview;
    private LinearLayout llIntroduce, llContain, llNotes;
    private MListView lvContain;
    private TextView txtIntroduct, txtNotes, containName, containPrice,
            containNum;
    private RelativeLayout rlEvaluate;
    private Button btnSubscribe;
    private TextView txtPrice;
    private ImageView containImg;
 /**
  * Set in onCreate to the newest instance, for access from other code; cleared when that
  * instance is destroyed.
  */
 public   static   PackAgeDetailsActivity  packAgeDetailsActivity=null;

    /**
     * Starts as an empty placeholder set in initDatas and is replaced by the parsed package after
     * a successful response. The subscribe and evaluate handlers read whatever it holds at click
     * time.
     */
    private BeautyPack beautyPack;
    /**
     * Package id read from the "bpId" extra and sent as the storeItemPackId parameter.
     */
    private String bpId = "";
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.btn_subscribe:
                    // Booking needs a logged-in user in CApplication.user; otherwise only a toast
                    // is shown and no screen opens.
                    if (CApplication.user!=null)
                    {
                        Bundle bundle=new Bundle();
                        // The id is passed under the key "bPId", with a capital P, and only when
                        // the package has a non-empty id; the pay screen is opened either way.
                        if (beautyPack!=null&&beautyPack.getId()!=null&&beautyPack.getId().length()>0)
                        {
                            bundle.putString("bPId",beautyPack.getId());
                        }
                        gotoActivity(PackAgeDetailsActivity.this, CarePackPayActivity.class,bundle);
                    }
                    else
                    {
                        showShortToast("你尚未登录，请你先登录");
                    }
                    break;
                case R.id.rl_evaluate:
                // Reviews are looked up by the package's store id and item id; before the response
                // arrives, both come from the placeholder.
                if (beautyPack!=null)
                {

                    String storeId=beautyPack.getStoreId();
                    String itemId=beautyPack.getItemId();

                    Bundle bundle=new Bundle();
                    bundle.putString("storeId",storeId);
                    bundle.putString("itemId",itemId);
                    gotoActivity(PackAgeDetailsActivity.this, ProjectEvaluateWebActivity.class,bundle);
                }

                    break;
                // The collect and share icons only show a toast.
                case R.id.img_secondright:
                    showShortToast("收藏");
                    break;
                case R.id.img_right:
                    showShortToast("分享");
                    break;

                default:
                    break;
            }
        }
    };

    // 初始化控件
    private void assignViews() {
        // The title bar is an included layout, so its images and title are found through icdTitle;
        // the second right-hand icon is made visible here and given the collect image.
        icdTitle = findViewById(R.id.icd_title);
        ((ImageView) icdTitle.findViewById(R.id.img_back))
                .setImageResource(R.mipmap.img_back);
        ((TextView) icdTitle.findViewById(R.id.txt_title)).setText("套餐详情");
        ((TextView) icdTitle.findViewById(R.id.txt_title))
                .setTextColor(getResources().getColor(R.color.white));
        ((ImageView) icdTitle.findViewById(R.id.img_right))
                .setImageResource(R.mipmap.img_share);
        ((ImageView) icdTitle.findViewById(R.id.img_secondright))
                .setVisibility(View.VISIBLE);
        ((ImageView) icdTitle.findViewById(R.id.img_secondright))
                .setImageResource(R.mipmap.img_collect_false);

        // contain is the row for the package's item, and its image, name, price and count views
        // are looked up inside it.
        contain = findViewById(R.id.contain);

        containImg = (ImageView) contain.findViewById(R.id.cimg_head);
        containName = (TextView) contain.findViewById(R.id.txt_name);
        containPrice = (TextView) contain.findViewById(R.id.txt_price);
        containNum = (TextView) contain.findViewById(R.id.txt_num);
        // 动态改变广告页的宽度和高度、

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        mScreenWidth = metric.widthPixels; // 屏幕宽度（像素）
        // Sizes the slideshow to the full screen width with a 75:35 ratio. Multiplying before
        // dividing keeps integer precision: 1080 px wide gives 1080*35/75 = 504 px high, whereas
        // 1080/75*35 would give 490. When the width reads 0, slview is not looked up or resized.
        if (mScreenWidth != 0) {
            LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(
                    mScreenWidth, mScreenWidth * 35 / 75);
            slview = (SlideShowView) findViewById(R.id.sl_view);
            slview.setLayoutParams(sp_params);
        }

        txtPackageName = (TextView) findViewById(R.id.txt_package_name);
        txtPackagePrice = (TextView) findViewById(R.id.txt_package_price);
        llIntroduce = (LinearLayout) findViewById(R.id.ll_introduce);
        txtIntroduct = (TextView) findViewById(R.id.txt_introduct);

        llContain = (LinearLayout) findViewById(R.id.ll_contain);

        llNotes = (LinearLayout) findViewById(R.id.ll_notes);
        txtNotes = (TextView) findViewById(R.id.txt_notes);
        rlEvaluate = (RelativeLayout) findViewById(R.id.rl_evaluate);
        txtPrice = (TextView) findViewById(R.id.txt_payprice);
        btnSubscribe = (Button) findViewById(R.id.btn_subscribe);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_details);
        packAgeDetailsActivity=this;
        // assignViews must come first because initEvents attaches listeners to the views it finds;
        // initDatas runs last because its callback writes into those views.
        assignViews();
        initEvents();
        initDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only while it still points to this instance, so a newer
        // screen's reference survives.
        if (packAgeDetailsActivity==this)
        {
            packAgeDetailsActivity=null;
        }
    }

    @Override
    protected void initEvents() {
        ((LinearLayout) icdTitle.findViewById(R.id.ll_back))
                .setOnClickListener(listener);
        ((ImageView) icdTitle.findViewById(R.id.img_right)).setOnClickListener(listener);
        ((ImageView) icdTitle.findViewById(R.id.img_secondright)).setOnClickListener(listener);
        btnSubscribe.setOnClickListener(listener);
        rlEvaluate.setOnClickListener(listener);
    }

    @Override
    protected void initDatas() {

        beautyPack=new BeautyPack();
        Bundle bundle=new Bundle();
        bundle=getIntent().getExtras();
        bpId=bundle.getString("bpId");

        // The package id is the single query parameter.
        String url="query_item_pack_info.do?";
        String[] parmes={"storeItemPackId"};
        String[] values={bpId};
        getCarePackageDetails(url,parmes,values);
    }
    public void getCarePackageDetails(final String url, final String[]parmes,final String[] values)
    {
        httpHelper.get(url, parmes, values, new SpotsCallBack<String>(this) {
            @Override
            public void onSuccess(Response response, String content) {
                try {
                    JSONObject jsonObject=new JSONObject(content);
                    String code=jsonObject.getString("code");
                    if ("200".equals(code))
                    {

                        // For code "200", data.storeItemPack holds the package JSON; for other
                        // codes, data.error holds a message to show.
                        String data=jsonObject.getString("data");
                        JSONObject dataObject=new JSONObject(data);
                        String ss=dataObject.getString("storeItemPack");
                         beautyPack= JsonUtil.fromJson(ss,BeautyPack.class);

                        // The views are filled only after parsing succeeds. A parse exception
                        // leaves beautyPack at its previous value and is shown as a toast.
                        initCarePageDeatils();
                    }
                    else
                    {
                        String data=jsonObject.getString("data");
                        JSONObject dataObject=new JSONObject(data);
                        String error=dataObject.getString("error");
                        showShortToast(error);

                    }
                } catch (Exception e) {
                    showShortToast(e.getMessage());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if(e!=null){
                    // A transport failure shows the exception's toString, which includes its class
                    // name; otherwise the response code is shown as text.
                    showShortToast(e.toString());
                }else{
                    showShortToast(String.valueOf(code));
                }
            }
        });
    }
    /**
     * Copies the package into the views in two parts: the itemPack fills the slideshow, title,
     * prices, notes, introduction and count, and the item fills the contained row's name, price
     * and image. Each part is skipped when it is null, leaving those views as the layout set them.
     */
    public void  initCarePageDeatils()
    {
        if (beautyPack!=null)
        {
          BeautyItemPack beautyItemPack= beautyPack.getItemPack();
            if (beautyItemPack!=null)
            {
                // imageUrls is a static list on SlideShowView; the task runs only when it is non-empty.
                SlideShowView.imageUrls.clear();
                SlideShowView.imageUrls.addAll(beautyItemPack.getImages());
                if (SlideShowView.imageUrls.size()>0)
                {
                    SlideShowView.GetListTask task=new SlideShowView.GetListTask();
                    task.execute("");
                }
                // The "".equals check can come before the null check because "".equals(null) is
                // just false; a null or empty name shows blank text.
                if ("".equals(beautyItemPack.getName())||beautyItemPack.getName()==null||beautyItemPack.getName().length()<=0)
                {
                    txtPackageName.setText("");
                }
                else
                {
                    txtPackageName.setText(beautyItemPack.getName());
                }

                // The price appears twice, in the header and in the pay bar. The server text is
                // prefixed with "￥" unchanged, so "88" shows as "￥88", and only a missing price
                // shows "￥0.00".
                if ("".equals(beautyItemPack.getCast())||beautyItemPack.getCast()==null||beautyItemPack.getCast().length()<=0)
                {
                    txtPackagePrice.setText("￥0.00");
                    txtPrice.setText("￥0.00");
                }
                else
                {
                    txtPackagePrice.setText("￥"+beautyItemPack.getCast());
                    txtPrice.setText("￥"+beautyItemPack.getCast());
                }
                if ("".equals(beautyItemPack.getUseRemark())||beautyItemPack.getUseRemark()==null||beautyItemPack.getUseRemark().length()<=0)
                {
                    // Empty notes or an empty introduction hide the whole section instead of
                    // showing a blank block.
                    llNotes.setVisibility(View.GONE);
                }
                else
                {
                    txtNotes.setText(beautyItemPack.getUseRemark());
                }

                if ("".equals(beautyItemPack.getPackReamrk())||beautyItemPack.getPackReamrk()==null||beautyItemPack.getPackReamrk().length()<=0)
                {
                    llIntroduce.setVisibility(View.GONE);
                }
                else
                {
                    txtIntroduct.setText(beautyItemPack.getPackReamrk());
                }

                // The count comes from the package, not the item: "3" shows as "X3".
                if ("".equals(beautyItemPack.getNumber())||beautyItemPack.getNumber()==null||beautyItemPack.getNumber().length()<=0)
                {
                    containNum.setText("");
                }else
                {
                    containNum.setText("X"+beautyItemPack.getNumber());
                }
            }

          // The contained row uses the item's own name, price and main image, independent of the
          // package fields above.
          BeautyProject beautyProject=beautyPack.getItem();
            if (beautyProject!=null)
            {
                if ("".equals(beautyProject.getItemName())||beautyProject.getItemName()==null||beautyProject.getItemName().length()<=0)
                {
                    containName.setText("");
                }
                else
                {
                    containName.setText(beautyProject.getItemName());
                }
                if ("".equals(beautyProject.getCast())||beautyProject.getCast()==null||beautyProject.getCast().length()<=0)
                {
                    containPrice.setText("￥0.00");
                }
                else
                {
                    containPrice.setText("￥"+beautyProject.getCast());
                }
                // With no image URL, the item image keeps what the layout set; otherwise Universal
                // Image Loader fetches the URL and shows it in containImg.
                if ("".equals(beautyProject.getMainImgUrl())||beautyProject.getMainImgUrl()==null||beautyProject.getMainImgUrl().length()<=0)
                {
                }else
                {

                    String   url=beautyProject.getMainImgUrl();
                    ImageLoader.getInstance().displayImage(url,containImg);
                }
            }
        }
    }



}
