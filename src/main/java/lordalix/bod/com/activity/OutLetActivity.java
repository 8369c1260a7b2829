/*
 * Shows the details of one store. onCreate binds the title bar and content views, attaches one
 * shared click listener, then requests store_info.do with the storeId taken from the launching
 * intent's "bsId" extra. The success callback unwraps data.store from the JSON reply into
 * beautyStore, and initOutLet copies its icon, address, name, profile and image list onto the
 * views. The service image and the three category images pass the loaded store's id to the next
 * screen; the category images also pass a classifyId of 1, 2 or 3. The phone button dials the
 * store manager. Until the request succeeds beautyStore stays null, so those images open their
 * screen with no store id and the phone button only shows a toast.
 */
package lordalix.bod.com.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import lordalix.bod.com.R;
import lordalix.bod.com.adapter.OutLetItemAdpter;
import lordalix.bod.com.base.BaseActivity;
import lordalix.bod.com.entiy.BeautyStore;
import lordalix.bod.com.entiy.Icon;
import lordalix.bod.com.http.OkHttpHelper;
import lordalix.bod.com.http.SpotsCallBack;
import lordalix.bod.com.util.JsonUtil;
import lordalix.bod.com.view.MyGridView;

public class OutLetActivity extends BaseActivity {
    /**
     * Holds the most recently created instance, set in onCreate, so other code can reach this
     * screen statically; nothing in this class resets it.
     */
    public static OutLetActivity outLetActivity = null;

    /**
     * Store id read from the "bsId" intent extra and sent as the storeId query parameter.
     */
    private String bsId = "";

    private ImageView imgLet, imgService, imgBeauty, imgBody, imgHealth;

    private TextView txtLetname, txtLetaddress, txtIntroduce;

    private MyGridView gvOutlet;

    private Button btnPhone;

    /**
     * Null until the store_info.do reply is parsed; every handler here that reads it checks for
     * null first.
     */
    private BeautyStore beautyStore;

    private List<Icon> icons = new ArrayList<Icon>();

    private OutLetItemAdpter letItemAdpter;

    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();

    private LinearLayout llAddress;

    private View icdTitle;

    /**
     * One listener serves the back arrow, the favourite and share icons, the four entry images and
     * the phone button, and picks its action from the clicked view's id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each click builds a fresh bundle, so extras from an earlier click never carry over.
            Bundle bundle = new Bundle();
            switch (view.getId()) {
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.img_service:
                    // Without a loaded store the bundle stays empty and the project page opens
                    // with no storeId.
                    if (beautyStore != null) {
                        String storeId = beautyStore.getId();
                        bundle.putString("storeId", storeId);
                    }
                    gotoActivity(OutLetActivity.this, OutLetProjectActivity.class, bundle);
                    break;
                case R.id.img_beauty:
                    if (beautyStore != null) {
                        String storeId = beautyStore.getId();
                        bundle.putString("storeId", storeId);
                        // classifyId 1, 2 and 3 select which category OutLetBeautyActivity loads
                        // and titles; all three images open the same activity.
                        bundle.putString("classifyId", "1");
                    }
                    gotoActivity(OutLetActivity.this, OutLetBeautyActivity.class, bundle);
                    break;
                case R.id.img_body:
                    if (beautyStore != null) {
                        String storeId = beautyStore.getId();
                        bundle.putString("storeId", storeId);
                        bundle.putString("classifyId", "2");
                    }
                    gotoActivity(OutLetActivity.this, OutLetBeautyActivity.class, bundle);
                    break;
                case R.id.img_health:
                    if (beautyStore != null) {
                        String storeId = beautyStore.getId();
                        bundle.putString("storeId", storeId);
                        bundle.putString("classifyId", "3");
                    }
                    gotoActivity(OutLetActivity.this, OutLetBeautyActivity.class, bundle);
                    break;
                case R.id.btn_phone:
                    // ACTION_CALL places the call directly instead of opening the dialer, which
                    // needs the CALL_PHONE permission.
                    String callPhone = beautyStore != null ? beautyStore.getManagerPhone() : null;
                    // A null or empty manager phone number shows a short toast instead of placing
                    // a call.
                    if (callPhone != null && !"".equals(callPhone)) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + callPhone));
                        startActivity(intent);
                    } else {
                        showShortToast("暂无手机号");
                    }
                    break;
                // The favourite and share icons only show a short toast naming the action.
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

    /**
     * Must run after setContentView, since every lookup searches the inflated layout; the title
     * bar's children are fetched through the included icdTitle view.
     */
    private void assignViews() {
        icdTitle = findViewById(R.id.icd_title);
        ((ImageView) icdTitle.findViewById(R.id.img_back)).setImageResource(R.mipmap.img_back);
        ((TextView) icdTitle.findViewById(R.id.txt_title)).setText("美容院介绍");
        ((TextView) icdTitle.findViewById(R.id.txt_title)).setTextColor(getResources().getColor(R.color.white));
        ((ImageView) icdTitle.findViewById(R.id.img_right)).setImageResource(R.mipmap.img_share);
        ((ImageView) icdTitle.findViewById(R.id.img_secondright)).setVisibility(View.VISIBLE);
        ((ImageView) icdTitle.findViewById(R.id.img_secondright)).setImageResource(R.mipmap.img_collect_false);

        // Reads the display width into the inherited mScreenWidth so the banner can be sized at a
        // 75:35 aspect.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        mScreenWidth = metric.widthPixels;

        if (mScreenWidth != 0) {
            // Multiplying before dividing keeps integer precision. A 1080-pixel screen gives
            // 1080*35/75 = 504 pixels of height, and a 720-pixel screen gives 336.
            LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(mScreenWidth, mScreenWidth * 35 / 75);
            imgLet = (ImageView) findViewById(R.id.img_let);
            imgLet.setLayoutParams(sp_params);
        }

        txtLetname = (TextView) findViewById(R.id.txt_letname);
        txtLetaddress = (TextView) findViewById(R.id.txt_letaddress);
        imgService = (ImageView) findViewById(R.id.img_service);
        imgBeauty = (ImageView) findViewById(R.id.img_beauty);
        imgBody = (ImageView) findViewById(R.id.img_body);
        imgHealth = (ImageView) findViewById(R.id.img_health);
        txtIntroduce = (TextView) findViewById(R.id.txt_introduce);
        btnPhone = (Button) findViewById(R.id.btn_phone);
        gvOutlet = (MyGridView) findViewById(R.id.gv_outlet);
        llAddress = (LinearLayout) findViewById(R.id.ll_address);
    }

    /**
     * Order matters: views must be found before initEvents attaches listeners to them, and
     * initDatas starts the request whose callback writes into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_let);
        outLetActivity = this;
        assignViews();
        initEvents();
        initDatas();
    }

    @Override
    protected void initEvents() {
        ((LinearLayout) icdTitle.findViewById(R.id.ll_back)).setOnClickListener(listener);
        ((ImageView) icdTitle.findViewById(R.id.img_secondright)).setOnClickListener(listener);
        ((ImageView) icdTitle.findViewById(R.id.img_right)).setOnClickListener(listener);
        imgService.setOnClickListener(listener);
        imgBeauty.setOnClickListener(listener);
        imgBody.setOnClickListener(listener);
        imgHealth.setOnClickListener(listener);
        btnPhone.setOnClickListener(listener);
    }

    @Override
    protected void initDatas() {
        Bundle bundle = new Bundle();
        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with a "bsId" extra.
        bsId = getIntent().getExtras().getString("bsId");
        String url = "store_info.do?";
        // parmes and values are parallel arrays: the name at each index goes with the value at the
        // same index.
        String[] parmes = {"storeId"};
        String[] values = {bsId};
        getOutLetInfo(url, parmes, values);
    }


    public void getOutLetInfo(String url, String[] parmes, String[] values) {
        httpHelper.get(url, parmes, values, new SpotsCallBack<String>(this) {
            @Override
            public void onSuccess(Response response, String s) {
                try {
                    // The reply's "data" string is parsed again to reach "store". Any failure,
                    // such as a missing key or malformed JSON, lands in the catch and is shown as
                    // a short toast with the exception message.
                    String data = new JSONObject(s).getString("data");
                    String datastore = new JSONObject(data).getString("store");
                    beautyStore = JsonUtil.fromJson(datastore, BeautyStore.class);
                    initOutLet();
                } catch (Exception e) {
                    showShortToast(e.getMessage());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // A request failure shows the exception text; without an exception, the numeric
                // code is shown as text.
                if (e != null) {
                    showLongToast(e.getMessage());
                } else {
                    showLongToast(String.valueOf(code));
                }
            }
        });
    }

    /**
     * Fills the views from beautyStore. It is called only from the success callback, after the
     * store has been parsed.
     */
    public void initOutLet() {
        if (beautyStore != null) {
            if (beautyStore.getIcon() != null && beautyStore.getIcon().length() > 0) {
                String Imgurl = beautyStore.getIcon();
                // The icon URL is loaded into the banner through the shared ImageLoader instance.
                // A missing or empty URL leaves the banner as laid out.
                ImageLoader.getInstance().displayImage(Imgurl, imgLet);
            }
            // "".equals(null) is false, so a null address still reaches the explicit null check. A
            // missing address hides the whole address row rather than leaving it blank.
            if (!"".equals(beautyStore.getAddress()) && beautyStore.getAddress() != null && beautyStore.getAddress().length() > 0) {
                txtLetaddress.setText(beautyStore.getAddress());
            } else {
                llAddress.setVisibility(View.GONE);
            }
            // Unlike the address, a missing name or profile falls back to blank text and its view
            // stays visible.
            if (!"".equals(beautyStore.getName()) && beautyStore.getName() != null && beautyStore.getName().length() > 0) {
                txtLetname.setText(beautyStore.getName());
            } else {
                txtLetname.setText("");
            }
            if (!"".equals(beautyStore.getProfile()) && beautyStore.getProfile() != null && beautyStore.getProfile().length() > 0) {
                txtIntroduce.setText(beautyStore.getProfile());
            } else {
                txtIntroduce.setText("");
            }
            // The gallery adapter is created only when the store has at least one image; otherwise
            // the grid keeps whatever adapter it had.
            if (beautyStore.getImages() != null && beautyStore.getImages().size() > 0) {
                letItemAdpter = new OutLetItemAdpter(this, beautyStore.getImages());
                gvOutlet.setAdapter(letItemAdpter);
            }
        }
    }

}
