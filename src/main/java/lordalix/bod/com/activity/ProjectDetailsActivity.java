/*
 * Shows the details of one beauty project. It reads an item id and a store id from the launching
 * intent and requests the item detail endpoint through the shared OkHttpHelper. On success it maps
 * the nested item and store JSON into BeautyProject and BeautyStore and fills the views. onCreate
 * must call assignViews before initEvents and initDatas, because both use the view fields it looks
 * up. The parsed objects stay in fields so the click listener can pass their ids to the booking
 * and evaluation web pages, and a static reference lets other screens finish this one.
 */
package lordalix.bod.com.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.okhttp.Response;

import java.util.List;

import org.json.JSONObject;

import lordalix.bod.com.R;
import lordalix.bod.com.adapter.ApplyProductAdpter;
import lordalix.bod.com.base.BaseActivity;
import lordalix.bod.com.entiy.BeautyProduct;
import lordalix.bod.com.entiy.BeautyProject;
import lordalix.bod.com.entiy.BeautyStore;
import lordalix.bod.com.http.OkHttpHelper;
import lordalix.bod.com.http.SpotsCallBack;
import lordalix.bod.com.util.JsonUtil;
import lordalix.bod.com.view.MyGridView;
import lordalix.bod.com.view.SlideShowView;

public class ProjectDetailsActivity extends BaseActivity {
    /**
     * Points at the most recently created instance so other activities, such as
     * ProjectScribeWebActivity, can finish it; onDestroy clears it.
     */
    public static ProjectDetailsActivity projectDetailsActivity = null;

    private View icdTitle;
    private SlideShowView slView;
    private TextView txtPdeatilsName;                                                                         // 产品名称
    private TextView txtPdeatilsAddress;                                                                      // 护理时长
    private TextView txtEffect;                                                                               // 功效简介
    private TextView txtSuitable;                                                                             // 适用人群
    private TextView txtOperate;                                                                              // 操作步骤
    private MyGridView gvApply;                                                                               // 所需产品
    private TextView txtPdprice;                                                                              // 产品价格
    private Button btnSubscribe;
    private ScrollView scrollview;
    private TextView txtEva;
    private RelativeLayout rlEvaluate;

    /**
     * initDatas sets this to an empty BeautyProject, and it is replaced by the parsed item once
     * the request succeeds; the click listener reads its id.
     */
    private BeautyProject BProject;
    /**
     * Stays null until a response parses, and while it is null both click handlers send an empty
     * store id.
     */
    private BeautyStore BStore ;

    private ApplyProductAdpter productAdpter;
    /**
     * Taken from the intent extras and sent as the itemId and storeId query parameters of the
     * detail request.
     */
    private String itemId = "";
    private String storeId = "";

    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();

    /**
     * Looks up every view and sets up the title bar images and text; initEvents and initBProduct
     * use these fields, so this must run first.
     */
    private void assignViews () {
        icdTitle = findViewById(R.id.icd_title);
        ((ImageView) icdTitle.findViewById(R.id.img_back)).setImageResource(R.mipmap.img_back);
        ((TextView) icdTitle.findViewById(R.id.txt_title)).setText("项目详情");
        ((TextView) icdTitle.findViewById(R.id.txt_title)).setTextColor(getResources().getColor(R.color.white));
        ((ImageView) icdTitle.findViewById(R.id.img_right)).setImageResource(R.mipmap.img_share);
        ((ImageView) icdTitle.findViewById(R.id.img_secondright)).setVisibility(View.VISIBLE);
        ((ImageView) icdTitle.findViewById(R.id.img_secondright)).setImageResource(R.mipmap.img_collect_false);

        // The slideshow spans the full screen width, and its height uses a 35:75 ratio with
        // integer math: a 1080-pixel-wide screen gives 1080 * 35 / 75 = 504 pixels.
        slView = (SlideShowView) findViewById (R.id.sl_view);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        mScreenWidth = metric.widthPixels;
        LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(mScreenWidth,mScreenWidth * 35 / 75);
        slView.setLayoutParams(sp_params);

        txtPdeatilsName = (TextView) findViewById (R.id.txt_Pdeatils_name);
        txtPdeatilsAddress = (TextView) findViewById (R.id.txt_Pdeatils_address);
        txtEffect = (TextView) findViewById (R.id.txt_effect);
        txtSuitable = (TextView) findViewById (R.id.txt_suitable);
        txtOperate = (TextView) findViewById (R.id.txt_operate);
        gvApply = (MyGridView) findViewById (R.id.gv_apply);
        txtPdprice = (TextView) findViewById ( R.id.txt_pdprice);
        btnSubscribe = (Button) findViewById (R.id.btn_subscribe);
        scrollview = (ScrollView) findViewById(R.id.scrollview);

        txtEva = (TextView) findViewById(R.id.txt_eva);
        rlEvaluate = (RelativeLayout) findViewById(R.id.rl_evaluate);
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_project_details);
        projectDetailsActivity = this;
        assignViews ();
        initEvents ();
        initDatas ();
    }

    @Override
    protected void onDestroy () {
        super.onDestroy ();
        // The reference is cleared only if it still points here, so destroying an older instance
        // after a newer one was created keeps the newer reference.
        if (projectDetailsActivity == this) {
            projectDetailsActivity = null;
        }
    }

    @Override
    protected void initEvents () {
        ((LinearLayout) icdTitle.findViewById(R.id.ll_back)).setOnClickListener(listener);
        ((ImageView) icdTitle.findViewById(R.id.img_right)).setOnClickListener(listener);
        ((ImageView) icdTitle.findViewById(R.id.img_secondright)).setOnClickListener(listener);
        btnSubscribe.setOnClickListener(listener);
        rlEvaluate.setOnClickListener(listener);
    }

    @Override
    protected void initDatas () {
        // Gives BProject a non-null empty value before the request, so the click handlers have an
        // object to read while the response is pending.
        BProject = new BeautyProject();
        Bundle bundle = new Bundle();
        // The extras must hold itemId and storeId; the new Bundle created above is simply replaced
        // here.
        bundle = getIntent().getExtras();
        itemId = bundle.getString("itemId");
        storeId = bundle.getString("storeId");
        String url = "item_detail.do?";
        String[] parmes = { "itemId", "storeId" };
        String[] values = { itemId, storeId };
        getProjectDetails(url,parmes,values);
    }

    /**
     * Sends a GET in which parameter names and values pair up by index; the callback either fills
     * the screen or shows the failure as a toast.
     */
    public void getProjectDetails(String url,String [] parmes,String [] values){
        httpHelper.get(url, parmes, values, new SpotsCallBack<String>(this){

            @Override
            public void onSuccess(Response response, String json) {
                try {
                    // The payload nests the item and the store under data; each is read as a
                    // string and mapped by JsonUtil to its entity class.
                    JSONObject jobj = new JSONObject(json);
                    String data = jobj.getString("data");
                    JSONObject objdata = new JSONObject(data);
                    String product = objdata.getString("item");
                    BProject = JsonUtil.fromJson(product, BeautyProject.class);

                    String store = objdata.getString("store");
                    BStore = JsonUtil.fromJson(store,BeautyStore.class);
                    // The views are filled only after both objects parse. A missing key or a
                    // mapping failure goes to the catch, shows the exception message and leaves
                    // the layout defaults in place.
                    initBProduct();
                }catch (Exception e) {
                    showShortToast(e.getMessage());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Shows the exception text when there is one and otherwise only the HTTP status
                // code.
                if (e != null) {
                    showShortToast(e.toString());
                }else{
                    showShortToast(String.valueOf(code));
                }
            }
        });
    }

    /**
     * Copies each BProject field into its view, with a fallback text when the field is null or
     * empty. Because && short-circuits, the null test runs before each length call.
     */
    public void initBProduct(){
        if (BProject != null){
            // imageUrls is static and shared by the SlideShowView class, so it is cleared first to
            // drop images left by any earlier screen, then refilled from this project.
            SlideShowView.imageUrls.clear();
            SlideShowView.imageUrls.addAll(BProject.getImages());
            // With at least one image the slideshow task starts; with none a placeholder
            // background is shown instead.
            if (SlideShowView.imageUrls.size() > 0) {
                new SlideShowView.GetListTask().execute("");
            }else{
                slView.setBackgroundResource(R.mipmap.ygf_zhanweitu_1);
            }
            if (!"".equals(BProject.getItemName()) && BProject.getItemName() != null && BProject.getItemName().length() > 0 ){
                txtPdeatilsName.setText(BProject.getItemName());
            }else{
                txtPdeatilsName.setText("");
            }

            if (! "".equals(BProject.getNursingTime()) && BProject.getNursingTime() != null && BProject.getNursingTime().length() > 0) {
                // The nursing time gets a unit suffix, and when the value is missing only the
                // suffix is shown.
                txtPdeatilsAddress.setText(BProject.getNursingTime() + "分钟");
            }else{
                txtPdeatilsAddress.setText("分钟");
            }

            if (! "".equals(BProject.getEffect()) && BProject.getEffect() != null && BProject.getEffect().length() > 0){
                txtEffect.setText(BProject.getEffect());
            }else{
                txtEffect.setText("暂无功效简介");
            }
            if (! "".equals(BProject.getApply()) && BProject.getApply() != null && BProject.getApply().length() > 0){
                txtSuitable.setText(BProject.getApply());
            }else{
                txtSuitable.setText("暂无适用人群公告");
            }
            if (!"".equals(BProject.getSteps()) && BProject.getSteps() != null && BProject.getSteps().length() > 0){
                txtOperate.setText(BProject.getSteps());
            }else{
                txtOperate.setText("暂无使用步骤详解");
            }
            // A List never equals the empty string, so this check reduces to non-null and
            // non-empty, and only then is the grid adapter built.
            if (!"".equals(BProject.getItemProducts()) && BProject.getItemProducts() != null && BProject.getItemProducts().size() > 0) {
                List<BeautyProduct> bproducts = BProject.getItemProducts();
                productAdpter = new ApplyProductAdpter(this,bproducts);
                gvApply.setAdapter(productAdpter);
                // After the grid is filled, the view scrolls to a fixed offset of 20 pixels from
                // the top.
                scrollview.smoothScrollTo(0, 20);
            }
            if (! "".equals(BProject.getCommentNum()) && BProject.getCommentNum() != null && BProject.getCommentNum().length() > 0 ){
                // The comment count goes in brackets after the label, so 12 is shown as (12), and
                // 0 is used when the count is missing.
                txtEva.setText("项目评价(" + BProject.getCommentNum() + ")");
            }else{
                txtEva.setText("项目评价(0)");
            }

            if (! "".equals(BProject.getCast()) && BProject.getCast() != null && BProject.getCast().length() > 0){
                // The price string is shown as received after a currency sign, with a zero amount
                // when it is missing.
                txtPdprice.setText("￥" + BProject.getCast());
            }else{
                txtPdprice.setText("￥0.00");
            }
        }
    }

    /**
     * One shared handler serves the back, share, collect, subscribe and evaluate views and
     * dispatches on the view id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_back:
                    finish ();
                    break;
                case R.id.btn_subscribe:
                    // Booking needs the logged-in user from the base class. Null or empty ids
                    // become empty strings, so ProjectScribeWebActivity always receives both keys.
                    if(user != null) {
                        Bundle bundle = new Bundle();
                        if (BStore == null || "".equals(BStore.getId()) || BStore.getId() == null || BStore.getId().length() <= 0) {
                            bundle.putString ("storeId", "");
                        }else{
                            bundle.putString ("storeId", BStore.getId());
                        }
                        if ("".equals(BProject.getId()) || BProject.getId() == null || BProject.getId().length() <= 0) {
                            bundle.putString ("itemId","");
                        }else{
                            bundle.putString ("itemId", BProject.getId());
                        }
                        gotoActivity(ProjectDetailsActivity.this,ProjectScribeWebActivity.class,bundle);
                    }else{
                        showShortToast ("你尚未登录，请你先去登录");
                    }
                    break;
                case R.id.rl_evaluate:
                    // Both ids default to empty strings; when BStore is set its id is passed as it
                    // is, even if that id is null.
                    String bpId = "";
                    String storeId = "";
                    // Before the response arrives, BProject is the empty object from initDatas, so
                    // the evaluation page opens with empty ids.
                    if(BProject != null){
                        if(BProject.getId() != null && BProject.getId().length() > 0){
                            bpId = BProject.getId();
                        }
                        if(BStore != null){
                            storeId = BStore.getId();
                        }
                        Bundle bundleEva = new Bundle();
                        bundleEva.putString("itemId",bpId);
                        bundleEva.putString("storeId",storeId);
                        gotoActivity(ProjectDetailsActivity.this,ProjectEvaluateWebActivity.class,bundleEva);
                    }
                    break;
                // Collect and share only show a toast.
                case R.id.img_secondright:
                    showShortToast ("收藏");
                    break;
                case R.id.img_right:
                    showShortToast ("分享");
                    break;
            }
        }
    };

}
