/*
 * Shows one beautician's profile page. onCreate binds the views and click handlers, then reads the
 * "beaId" extra and requests "get_btc_data.do" with it as "id". On a "200" reply the JSON "data"
 * is parsed into personInfo, and initPInfo fills the header (photo, name, service count, store
 * address) and the tab counts, loads PersonInfoFragment into main_frameLayout and hooks the scroll
 * view so ll_grid stays pinned. The three tab buttons swap fragments in that same container and
 * recolour themselves through ChangeBtn, while the phone and booking buttons depend on the loaded
 * beautician and the inherited user field. Static fields expose the activity and its scroll view
 * to other classes.
 */
package lordalix.bod.com.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Response;

import org.json.JSONObject;

import lordalix.bod.com.R;
import lordalix.bod.com.base.BaseActivity;
import lordalix.bod.com.entiy.Beautician;
import lordalix.bod.com.entiy.BeautyStore;
import lordalix.bod.com.entiy.PersonInfo;
import lordalix.bod.com.fragment.EvaluateFragment;
import lordalix.bod.com.fragment.PersonInfoFragment;
import lordalix.bod.com.fragment.PersonProjectFragment;
import lordalix.bod.com.http.OkHttpHelper;
import lordalix.bod.com.http.SpotsCallBack;
import lordalix.bod.com.util.JsonUtil;
import lordalix.bod.com.view.CircleImg;
import lordalix.bod.com.view.GrapeGridview;
import lordalix.bod.com.view.ObservableScrollView;

/**
 * 美发师个人详情
 */
public class HairdresserDetailActivity extends BaseActivity implements ObservableScrollView.Callbacks {
    /**
     * Set in onCreate so other classes can reach the open instance; it holds whichever instance
     * was created last, until that instance is destroyed.
     */
    public static HairdresserDetailActivity hairdresserDetailActivity = null;
    /**
     * Shared helper from getInstance; it is used here for the single GET request in
     * getHairdressDeatils.
     */
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    private ImageView imgHairBack, imgHairShare;
    /**
     * Static, so other classes can reach the scroll view without an instance; assignViews
     * overwrites it for each new activity, and onDestroy leaves it as is.
     */
    public static ObservableScrollView msvHair;
    private CircleImg imgHairHead;
    private TextView txtHairName, txtServeCount, txtHairAddress;
    private Button btnPersonInfo, btnEvaluate, btnPersonProject;
    private LinearLayout llPersonInfo,llEvaluate,llPersonProject,ll_grid,llAddress;
    private FrameLayout mainFrameLayout;
    private ImageView imgCollection, imgPhone;
    private Button btnSubscribe;
    private LinearLayout llTop, llBtns;
    private View viewStop;
    private GrapeGridview gv_project_sort;
    /**
     * Parsed server reply; it stays null until a "200" response is parsed, and initPInfo reads it.
     */
    private PersonInfo personInfo;
    /**
     * Starts as the empty Beautician made in initDatas and is replaced by
     * personInfo.getBeautician() in initPInfo, which may be null; the phone handler checks for
     * that, and the project tab passes whichever object is current.
     */
    private Beautician beautician;
    /**
     * Empty until initDatas reads the "beaId" extra; it is then passed to the info and evaluation
     * fragments and to the booking page.
     */
    private String beaId="";

    /**
     * One listener shared by every clickable view; it dispatches on the view id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_hair_back://返回
                    finish();
                    break;
                case R.id.btn_person_info://个人信息
                    FragmentManager infofragmentManager = getSupportFragmentManager();
                    FragmentTransaction infotransaction = infofragmentManager.beginTransaction();
                    // A new fragment is built on each tap, and replace removes whatever the
                    // container held, so only one tab's content is ever shown.
                    PersonInfoFragment infoFragment = new PersonInfoFragment(cApplication,HairdresserDetailActivity.this,HairdresserDetailActivity.this,beaId);
                    infotransaction.replace(R.id.main_frameLayout, infoFragment);
                    infotransaction.commit();
                    // Tab styling is set right after commit, which only schedules the transaction,
                    // so colours may change just before the fragment appears.
                    ChangeBtn("btnPersonInfo");
                    break;
                case R.id.btn_evaluate://评价
                    FragmentManager evafragmentManager = getSupportFragmentManager();
                    FragmentTransaction evatransaction = evafragmentManager.beginTransaction();
                    EvaluateFragment evaFragment = new EvaluateFragment(cApplication,HairdresserDetailActivity.this,HairdresserDetailActivity.this,beaId);
                    evatransaction.replace(R.id.main_frameLayout, evaFragment);
                    evatransaction.commit();
                    ChangeBtn("btnEvaluate");
                    break;
                case R.id.btn_person_project://个人项目
                    FragmentManager profragmentManager = getSupportFragmentManager();
                    FragmentTransaction protransaction = profragmentManager.beginTransaction();
                    // Unlike the other tabs, this one gets the beautician object rather than the
                    // id, so what it shows depends on whether the server reply has already
                    // replaced the placeholder.
                    PersonProjectFragment proFragment = new PersonProjectFragment(cApplication,HairdresserDetailActivity.this,HairdresserDetailActivity.this,beautician);
                    protransaction.replace(R.id.main_frameLayout, proFragment);
                    protransaction.commit();
                    ChangeBtn("btnPersonProject");
                    break;
                case R.id.img_phone://手机
                    // If the beautician or its store is missing, the tap does nothing and shows no
                    // message.
                    if (beautician!=null) {
                        BeautyStore store = beautician.getStore();
                        if (store!=null) {
                            String callPhone = store.getManagerPhone();
                            if (callPhone == null || "".equals(callPhone)) {
                                showShortToast("暂无手机号");
                            } else {
                                Intent Intent = new Intent();
                                // ACTION_CALL places the call directly instead of opening the
                                // dialer, which Android allows only when the app holds the
                                // CALL_PHONE permission.
                                Intent.setAction(Intent.ACTION_CALL);
                                Intent.setData(Uri.parse("tel:" + callPhone));
                                startActivity(Intent);
                            }
                        }
                    }
                    break;
                case R.id.btn_subscribe://预约，需先登录
                    // user is inherited login state; null means nobody is logged in, so booking is
                    // refused with a toast.
                    if (user != null) {
                        Bundle bundle = new Bundle();
                        // The booking page gets the id under the key "beauticianId", not the
                        // "beaId" key this activity reads.
                        bundle.putString("beauticianId", beaId);
                        gotoActivity(HairdresserDetailActivity.this, BeautyScribeWebActivity.class, bundle);
                    } else {
                        showShortToast("你尚未登录，请你先去登录");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Looks up each view once; it has to run after setContentView, since before that these lookups
     * find nothing.
     */
    private void assignViews() {
        imgHairBack = (ImageView) findViewById(R.id.img_hair_back);
        imgHairShare = (ImageView) findViewById(R.id.img_hair_share);
        msvHair = (ObservableScrollView) findViewById(R.id.msv_hair);

        imgHairHead = (CircleImg) findViewById(R.id.img_hair_head);
        txtHairName = (TextView) findViewById(R.id.txt_hair_name);
        txtServeCount = (TextView) findViewById(R.id.txt_serve_count);
        txtHairAddress = (TextView) findViewById(R.id.txt_hair_address);

        btnPersonInfo = (Button) findViewById(R.id.btn_person_info);
        llPersonInfo = (LinearLayout) findViewById(R.id.ll_person_info);
        btnEvaluate = (Button) findViewById(R.id.btn_evaluate);
        llEvaluate = (LinearLayout) findViewById(R.id.ll_evaluate);
        btnPersonProject = (Button) findViewById(R.id.btn_person_project);
        llPersonProject = (LinearLayout) findViewById(R.id.ll_person_project);

        mainFrameLayout = (FrameLayout) findViewById(R.id.main_frameLayout);

        imgCollection = (ImageView) findViewById(R.id.img_collection);
        imgPhone = (ImageView) findViewById(R.id.img_phone);
        btnSubscribe = (Button) findViewById(R.id.btn_subscribe);

        llTop = (LinearLayout) findViewById(R.id.ll_top);
        viewStop = findViewById(R.id.view_stop);
        llBtns = (LinearLayout) findViewById(R.id.ll_btns);

        llAddress=(LinearLayout)findViewById(R.id.ll_address);

        //初始化九宫格
        gv_project_sort = (GrapeGridview) findViewById(R.id.gv_project_sort);
        ll_grid = (LinearLayout) findViewById(R.id.ll_grid);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hairdresser_details);
        // Published before anything else, so other classes can reach the instance as soon as
        // onCreate runs.
        hairdresserDetailActivity=this;
        // Order matters: views first, then listeners that need those views, then the request whose
        // reply writes into them.
        assignViews();
        initEvents();
        initDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears only when the static still points at this instance, so destroying an older copy
        // after a newer one opened keeps the newer reference.
        if (hairdresserDetailActivity == this) {
            hairdresserDetailActivity = null;
        }
    }

    @Override
    protected void initEvents() {
        imgPhone.setOnClickListener(listener);
        btnPersonInfo.setOnClickListener(listener);
        btnEvaluate.setOnClickListener(listener);
        btnPersonProject.setOnClickListener(listener);
        imgHairBack.setOnClickListener(listener);
        btnSubscribe.setOnClickListener(listener);
    }

    @Override
    protected void initDatas() {
        // Placeholder so beautician is non-null before the reply arrives.
        beautician = new Beautician();
        Bundle bundle = new Bundle();
        // Expects the launching intent to carry extras; without any, getExtras() returns null and
        // this line throws, and a missing key leaves beaId null.
        beaId=getIntent().getExtras().getString("beaId");
        //请求服务器获取美发师信息
        String url="get_btc_data.do?";
        // parmes and values are parallel arrays, so name i pairs with value i; here that gives
        // id=beaId.
        String[] parmes=new String[]{"id"};
        String[] values=new String[]{beaId};
        getHairdressDeatils(url,parmes,values);


    }

    //获取美发师信息
    public void getHairdressDeatils(String url,String[] parmes,String[] values){
        httpHelper.get(url, parmes, values, new SpotsCallBack<String>(HairdresserDetailActivity.this) {
            @Override
            public void onSuccess(Response response, String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // org.json's getString turns a number into text, so both 200 and "200" in the
                    // reply match the check below.
                    String code = object.getString("code");
                    if ("200".equals(code)) {
                        String data = object.getString("data");
                        // If parsing yields null, nothing on the page is filled and no message is
                        // shown.
                        personInfo = JsonUtil.fromJson(data, PersonInfo.class);
                        if (personInfo!=null) {
                            initPInfo();
                        }
                    }else{
                        // Any other code expects "data" to be an object holding "error"; if it is
                        // not, the exception is caught below and its message is shown instead.
                        String data=object.getString("data");
                        JSONObject object1 = new JSONObject(data);
                        String error=object1.getString("error");
                        showShortToast(error);
                    }

                } catch (Exception e) {
                    // Covers malformed JSON and missing keys alike by toasting the exception text.
                    Toast.makeText(HairdresserDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Request failures only toast the exception message; the page keeps its layout
                // defaults and no tab content is loaded.
                Toast.makeText(HairdresserDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    //初始化基本信息
    public void initPInfo(){
        //默认第一次也要加载PersonInfoFragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The default tab is loaded only after a successful reply, so on any failure
        // main_frameLayout stays empty.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        PersonInfoFragment infoFragment = new PersonInfoFragment(cApplication,this,this,beaId);
        transaction.replace(R.id.main_frameLayout, infoFragment);
        transaction.commit();
        // Registers this activity so the scroll view reports each scroll position to
        // onScrollChanged.
        msvHair.setCallbacks(this);
        ViewTreeObserver vto = msvHair.getViewTreeObserver();
        // The listener is never removed, so it runs on every layout pass and re-pins ll_grid
        // whenever content heights change, such as when a fragment fills in.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onScrollChanged(msvHair.getScrollY());
            }
        });
        //滚到最上边！
        msvHair.scrollTo(0, 0);
        // Both calls reset the scroll position to the top before the header is filled.
        msvHair.smoothScrollTo(0,0);
        if (personInfo!=null) {
            // beautician may become null here; the header is then skipped, but the tab counts
            // below are still set.
            beautician = personInfo.getBeautician();
            if (beautician!=null) {
                //图标显示
                if (beautician.getMainImgUrl() != null && beautician.getMainImgUrl().length() > 0) {
                    String Imgurl = beautician.getMainImgUrl();
                    ImageLoader.getInstance().displayImage(Imgurl, imgHairHead);
                }
                //理发店地址
                BeautyStore store = beautician.getStore();
                if (store != null) {
                    // A blank or null address hides the whole address row; if there is no store at
                    // all, the row keeps its layout default.
                    if (!"".equals(store.getAddress()) && store.getAddress() != null && store.getAddress().length() > 0) {
                        txtHairAddress.setText(store.getAddress());
                    } else {
                        llAddress.setVisibility(View.GONE);
                    }
                }
                //美发师名称
                if (!"".equals(beautician.getBeauticianName()) && beautician.getBeauticianName() != null && beautician.getBeauticianName().length() > 0) {
                    // Without a name, the text view keeps whatever the layout set.
                    txtHairName.setText(beautician.getBeauticianName());
                }
                //服务次数
                if (!"".equals(beautician.getServiceNumber()) && beautician.getServiceNumber() != null && beautician.getServiceNumber().length() > 0) {
                    // serviceNumber is text, so for example "12" gives "服务次数12次", while null or ""
                    // falls back to 0.
                    txtServeCount.setText("服务次数" + beautician.getServiceNumber() + "次");
                } else {
                    txtServeCount.setText("服务次数0次");
                }
            }
            //评价数量
            if (!"".equals(personInfo.getEvaluateCount()) && personInfo.getEvaluateCount() != null && personInfo.getEvaluateCount().length() > 0) {
                // For example an evaluateCount of "5" gives "评价(5)", and a null or empty count
                // gives "评价(0)"; the item count below follows the same rule.
                btnEvaluate.setText("评价(" + personInfo.getEvaluateCount() + ")");
            } else {
                btnEvaluate.setText("评价(" + 0 + ")");
            }
            //项目数量
            if (!"".equals(personInfo.getItemCount()) && personInfo.getItemCount() != null && personInfo.getItemCount().length() > 0) {
                btnPersonProject.setText("项目(" + personInfo.getItemCount() + ")");
            } else {
                btnPersonProject.setText("项目(" + 0 + ")");
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onScrollChanged(int scrollY) {
        LinearLayout llGrid = (LinearLayout) findViewById(R.id.ll_grid);
        // Pins ll_grid below the stop marker: with viewStop.getTop() at 300, scrollY 0 gives 300
        // so it sits at the marker, and scrollY 450 gives 450 so it moves with the scroll and
        // stays at the top of the visible area.
        llGrid.setTranslationY(Math.max(viewStop.getTop(), scrollY));
    }

    /**
     * Touch events from the scroll view are ignored; only scroll position changes are used.
     */
    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent() {

    }

    //改变button样式
    public void ChangeBtn(String type) {
        // type must match one of these three strings exactly, and any other value changes nothing.
        // The chosen tab gets title_color for background and text, and the other two get a white
        // background and font_bcolor text.
        if ("btnPersonInfo".equals(type)) {
            llPersonInfo.setBackgroundColor(getResources().getColor(R.color.title_color));
            llEvaluate.setBackgroundColor(getResources().getColor(R.color.white));
            llPersonProject.setBackgroundColor(getResources().getColor(R.color.white));
            btnPersonProject.setTextColor(getResources().getColor(R.color.font_bcolor));
            btnPersonInfo.setTextColor(getResources().getColor(R.color.title_color));
            btnEvaluate.setTextColor(getResources().getColor(R.color.font_bcolor));
        } else if ("btnEvaluate".equals(type)) {
            llPersonInfo.setBackgroundColor(getResources().getColor(R.color.white));
            llEvaluate.setBackgroundColor(getResources().getColor(R.color.title_color));
            llPersonProject.setBackgroundColor(getResources().getColor(R.color.white));
            btnPersonProject.setTextColor(getResources().getColor(R.color.font_bcolor));
            btnPersonInfo.setTextColor(getResources().getColor(R.color.font_bcolor));
            btnEvaluate.setTextColor(getResources().getColor(R.color.title_color));
        } else if ("btnPersonProject".equals(type)) {
            llPersonInfo.setBackgroundColor(getResources().getColor(R.color.white));
            llEvaluate.setBackgroundColor(getResources().getColor(R.color.white));
            llPersonProject.setBackgroundColor(getResources().getColor(R.color.title_color));
            btnPersonProject.setTextColor(getResources().getColor(R.color.title_color));
            btnPersonInfo.setTextColor(getResources().getColor(R.color.font_bcolor));
            btnEvaluate.setTextColor(getResources().getColor(R.color.font_bcolor));
        }
    }
}
