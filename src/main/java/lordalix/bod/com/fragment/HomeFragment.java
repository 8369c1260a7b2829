/*
 * Builds and drives the app's home screen: a city/site selector, a category pager, beauty-tip
 * ticker, banner ads, shortcut tiles and a two-tab list of featured projects or featured
 * beauticians. Loading runs as a chain: onCreateView binds views and listeners, initDatas requests
 * home_data.do, its success parses HomeData and calls initHomeData, which requests
 * home_data_reflocation.do. That reply fills AceandBeuty and calls initAceBeauty, which fetches
 * banner images once. Picking another site in the popup restarts the chain with that siteId and
 * stores it in the application object. The fields homeData, abeuty, siteId and flag are shared by
 * all the listeners, so each click reads whatever the latest reply left there.
 */
package lordalix.bod.com.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import lordalix.bod.com.R;
import lordalix.bod.com.activity.BeautyPMActivity;
import lordalix.bod.com.activity.BrandsActivity;
import lordalix.bod.com.activity.CarePackagesActivity;
import lordalix.bod.com.activity.HairdresserDetailActivity;
import lordalix.bod.com.activity.HotActivity;
import lordalix.bod.com.activity.NewEventActivity;
import lordalix.bod.com.activity.ProjectDetailsActivity;
import lordalix.bod.com.activity.SeckillActivity;
import lordalix.bod.com.activity.SubscribeActivity;
import lordalix.bod.com.activity.TipsDeatilsWebActivity;
import lordalix.bod.com.adapter.AceProjectAdapter;
import lordalix.bod.com.adapter.StarBeauicianAdapter;
import lordalix.bod.com.base.BaseFragment;
import lordalix.bod.com.base.CApplication;
import lordalix.bod.com.entiy.AceProject;
import lordalix.bod.com.entiy.AceandBeuty;
import lordalix.bod.com.entiy.AdSize;
import lordalix.bod.com.entiy.Beautician;
import lordalix.bod.com.entiy.BeautyProject;
import lordalix.bod.com.entiy.BeautyStore;
import lordalix.bod.com.entiy.BeautyTips;
import lordalix.bod.com.entiy.HomeData;
import lordalix.bod.com.entiy.Site;
import lordalix.bod.com.entiy.Sort;
import lordalix.bod.com.http.OkHttpHelper;
import lordalix.bod.com.http.SpotsCallBack;
import lordalix.bod.com.util.JsonUtil;
import lordalix.bod.com.view.AdSizeView;
import lordalix.bod.com.view.LinearViewPager;
import lordalix.bod.com.view.ListViewForScrollView;
import lordalix.bod.com.view.RollView;
import lordalix.bod.com.view.SitePopWindow;

/**
 * Extends BaseFragment, which supplies cApplication, mContext, mScreenWidth, showShortToast,
 * dismissDialog and a startActivity(Class, Bundle) helper used throughout.
 */
public class HomeFragment extends BaseFragment {

    private Button btnPullLocal;
    private TextView homeTitle;
    private ImageView imgPhone;
    private LinearLayout hd2Layout;
    private LinearViewPager homeHd;
    private ScrollView scrllHome;
    private LinearLayout llEvent;
    private TextView hdErTv1, hdErTv2;
    private ImageView hdErImgIv,imgBrands,imgSubscribe;
    private LinearLayout llSeckill;
    private LinearLayout llHot;
    private ImageView hdErImgIv2;
    private Button btnAceProject; //王牌项目
    private Button btnStarBeautician; //名角明星
    private ListViewForScrollView lvAcestar; //王牌项目（明星美容师）数据ListView
    private LinearLayout llAceLine;  //王牌项目下面的线
    private LinearLayout llStarLine;
    /**
     * Static, so it points at the tip view of the most recently created instance; it is replaced
     * each time assignViews runs.
     */
    public static RollView rvTips; //美丽小贴士
    private Button btnGd;
    private AdSizeView homeGuangGaoLanView;
    private SitePopWindow PopWindow;
    SharedPreferences sharepre;
    SharedPreferences.Editor editor;
    private View view;
    /**
     * Set to the current instance in onCreateView.
     */
    private static HomeFragment homeFragment = null ;
    AceProjectAdapter aceAdapter;//王牌项目Adapter
    StarBeauicianAdapter starAdapter;  //明星美容师Adapter
    /**
     * Decides how ProjectItemlistener casts a tapped row: true means the rows are AceProject,
     * false means Beautician.
     */
    boolean flag = true; //判断点击了哪个标签（王牌项目，明星美容师）true为王牌项目
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    /**
     * Once set, it takes priority over latitude and longitude when initDatas builds the first
     * request.
     */
    String siteId = null; //切换地址后的siteId
    //城市切换数据
    private List<Site> siteList = new ArrayList<Site>();
    /**
     * Replaced wholesale by each home_data.do reply; the click listeners read site, category, tip
     * and store data from it.
     */
    private HomeData homeData; //首页数据结构实例对象
    /**
     * Holds the featured-project and featured-beautician lists from home_data_reflocation.do.
     */
    private AceandBeuty abeuty;
    /**
     * Banner entries accumulate here; initAceBeauty only requests them while this list is empty,
     * so in that path they load once per fragment instance.
     */
    private List<AdSize> adSizes = new ArrayList<AdSize>();
    /**
     * Item点击事件监听
     */
    AdapterView.OnItemClickListener Itemlistener = new AdapterView.OnItemClickListener() {
        // Handles a row chosen in the site popup: it shows the site's name, stores its id and
        // requests home data for that site only.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            String[] parmes = null;
            String[] values = null;
            // The position is looked up in homeData's site list, which is the same list handed to
            // the popup when btn_pull_local was tapped, so indexes line up.
            if(siteList != null){
                //获取siteId数据数据
                //城市切换
                Site site = homeData.getSiteList().get(position);
                btnPullLocal.setText(site.getName());
                String url = "home_data.do?";
                parmes = new String[]{"latitude","longitude","siteId"};
                //这个siteId是选中站点id，而不是默认的那个站点id
                siteId = site.getId();
                //将切换的siteId保存到application
                cApplication.setSiteId(siteId);
                // Latitude and longitude are sent empty so the server resolves the home data by
                // siteId alone, matching the siteId branch of initDatas.
                values= new String[]{"","",siteId};
                getHomeData(url, parmes, values);
                //清空原数据
                if (homeData!=null){
                    // Clears the old data so listeners do not act on the previous site's lists;
                    // the request's success callback later assigns homeData again from the reply.
                    homeData = new HomeData();
                }
                // Stops the tip ticker's timer; initHomeData restarts it through setData when new
                // tips arrive.
                rvTips.TimeClose();
                if(abeuty != null)
                abeuty = new AceandBeuty();
            }
            // Closes the popup on every selection, whether or not a new request was made.
            PopWindow.dismiss();
        }
    };



    /**
     * The empty constructor lets Android recreate the fragment by reflection; it sets no
     * application, activity or context itself.
     */
    public HomeFragment(){

    }
    /**
     * Passes the three objects to BaseFragment and also keeps the application in cApplication,
     * which initDatas and the site listeners read and write.
     */
    public HomeFragment(CApplication application, Activity activity, Context context) {
        super(application,activity,context);
        cApplication = application;
    }


    //控件获取
    private void assignViews(View view) {

        this.btnPullLocal = (Button) view.findViewById(R.id.btn_pull_local);
        this.homeTitle = (TextView) view.findViewById(R.id.home_title);
        this.imgPhone = (ImageView) view.findViewById(R.id.img_phone);
        scrllHome = (ScrollView) view.findViewById(R.id.scrll_home);
        homeGuangGaoLanView = (AdSizeView) view.findViewById(R.id.home_GuangGaoLan_view);
        // Reads the screen width in pixels so the banner and tile heights scale with it.
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        mScreenWidth = metric.widthPixels;
        if (mScreenWidth != 0) {
            // Keeps the banner at a 75:35 ratio; for example a width of 1080 gives 1080*35/75 =
            // 504 pixels high.
            LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(mScreenWidth, mScreenWidth*35/75);
            homeGuangGaoLanView.setLayoutParams(sp_params);
        }
        this.homeHd = (LinearViewPager) view.findViewById(R.id.home_hd);
        llEvent = (LinearLayout) view.findViewById(R.id.ll_event);
        hdErTv1 = (TextView) view.findViewById(R.id.hd_er_tv1);
        hdErImgIv = (ImageView) view.findViewById(R.id.hd_er_img_iv);
        hd2Layout = (LinearLayout) view.findViewById(R.id.hd_2_layout);
        llSeckill = (LinearLayout) view.findViewById(R.id.ll_seckill);
        llHot = (LinearLayout) view.findViewById(R.id.ll_hot);
        hdErTv2 = (TextView) view.findViewById(R.id.hd_er_tv2);
        hdErImgIv2 = (ImageView) view.findViewById(R.id.hd_er_img_iv2);
        // Both tiles share one LayoutParams at a 750:234 ratio; with width 1080, 1080*234/750 =
        // 252720/750, which integer division cuts to 336. Only here are imgBrands and imgSubscribe
        // looked up, so they stay null when the width reads as zero, and initDatas and initEvents
        // call methods on them.
        if (mScreenWidth != 0) {
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(mScreenWidth, mScreenWidth * 234/750);
            imgBrands = (ImageView)view.findViewById(R.id.img_brands);
            imgBrands.setLayoutParams(p);
            imgSubscribe = (ImageView)view.findViewById(R.id.img_subscribe);
            imgSubscribe.setLayoutParams(p);
        }

        btnAceProject = (Button)view.findViewById(R.id.btn_ace_project);
        llAceLine = (LinearLayout)view.findViewById(R.id.ll_ace_line);
        btnStarBeautician = (Button)view.findViewById(R.id.btn_star_beautician);
        llStarLine = (LinearLayout)view.findViewById(R.id.ll_star_line);
        lvAcestar = (ListViewForScrollView)view.findViewById(R.id.lv_acestar);
        //美丽小贴士
        rvTips = (RollView) view.findViewById(R.id.rv_tips);

        btnGd = (Button)view.findViewById(R.id.btn_gd);

        // Built with the still-empty siteList; the btn_pull_local handler replaces it with a popup
        // holding the loaded site list before it is ever shown.
        PopWindow = new SitePopWindow(getActivity(), siteList,Itemlistener);

    }


    //实例化入口方法
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The order below matters: views must exist before listeners are attached, and sharepre
        // must be set before initDatas reads stored coordinates.
        view = inflater.inflate(R.layout.fragment_home, container, false);

        //初始化控件
        assignViews(view);
        //获得存储器
        sharepre=getActivity().getSharedPreferences("UserConfig", Context.MODE_PRIVATE);
        // The editor is prepared here but nothing in this class writes through it.
        editor=sharepre.edit();
        //获得homeFragment对象
        homeFragment = this;
        //初始化事件监听
        this.initEvents();
        //初始化数据
        this.initDatas();

        return view;
    }


    //数据初始化方法
    @Override
    public void initDatas() {
        // Fresh empty holders so listeners that run before the first reply find non-null objects.
        homeData = new HomeData();
        abeuty = new AceandBeuty();
        String url = "home_data.do?";
        String[] parmes = new String[]{"latitude","longitude","siteId"};
        //判断经纬度服务是否获取到
        String latitude;
        String longitude;
        // The equals check comes first and "".equals(null) is false, so a null latitude reaches
        // the null test without a NullPointerException. An empty or null live value falls back to
        // the coordinate saved under "latitude" in UserConfig, or "" if none.
        if("".equals(cApplication.latitude) || cApplication.latitude == null || cApplication.latitude.length() <= 0){
            latitude = sharepre.getString("latitude","");
        }else{
            latitude =  cApplication.latitude;
        }
        if("".equals(cApplication.longitude) || cApplication.longitude == null || cApplication.longitude.length() <= 0){
            longitude = sharepre.getString("longitude","");
        }else{
            longitude =  cApplication.longitude;
        }
        // A site chosen earlier, saved in the application object, overrides this fragment's own
        // siteId.
        if(cApplication.siteId != null)
            siteId = cApplication.siteId;
        // With a known site the request carries only siteId; otherwise it carries the coordinates
        // and an empty siteId, letting the server pick a site. Either reply reaches initHomeData
        // the same way.
        if(siteId != null && siteId.length() > 0){
            String[] values = new String[]{"","",siteId};
            getHomeData(url, parmes, values);
        }else{
            String[] values = new String[]{latitude,longitude,""};
            getHomeData(url, parmes, values);
        }

        // Tile images are fixed drawables, set at once rather than from server data.
        imgBrands.setBackgroundResource(R.mipmap.ygf_shangcheng);
        imgSubscribe.setBackgroundResource(R.mipmap.ygf_teyue);
    }

    //点击事件监听初始化方法
    @Override
    public void initEvents() {

        //添加popWindow监听
        btnPullLocal.setOnClickListener(listener);
        // One shared listener handles these views and tells them apart by id in its switch.
        imgPhone.setOnClickListener(listener);
        imgBrands.setOnClickListener(listener);
        homeTitle.setOnClickListener(listener);
        // The category pager reports page and tab, which gnmkClick turns into a list index.
        homeHd.setOnClick(gnmkClick);
        llSeckill.setOnClickListener(listener); //秒杀
        imgSubscribe.setOnClickListener(listener);
        llEvent.setOnClickListener(listener);  //新品上市
        llHot.setOnClickListener(listener);
        btnAceProject.setOnClickListener(listener);  //王牌项目
        btnStarBeautician.setOnClickListener(listener);  //明星美容师
        lvAcestar.setOnItemClickListener(ProjectItemlistener);
        rvTips.setHeadClick(new RollView.HeadOnClick() {
            @Override
            public void onClick(int tag, String text) {
                // The tag is used as an index into the current tip list, so it must match the
                // order passed to rvTips.setData. After a site switch the list is empty until the
                // new tips arrive.
                if(homeData.getTipList() == null) return;
                // The tip tapped is found by list index, so tag must lie within the current tip
                // list.
                String tid = homeData.getTipList().get(tag).getId();
                //启动详情Activity传递参数
                Bundle bundle1 = new Bundle();
                bundle1.putString("tid", tid);
                startActivity(TipsDeatilsWebActivity.class,bundle1);

            }
        });
    }

    /**
     * A single handler for the header buttons, shortcut tiles and the two list tabs, dispatching
     * on the clicked view's id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Created for every click, but only the navigation cases fill in a class and start it.
            Intent intent = new Intent();
            switch (v.getId()) {
                // Needs a non-null store header with a non-empty manager phone; any other case
                // shows the same toast and starts nothing.
                case R.id.img_phone:
                    BeautyStore bs = homeData.getStoreHeader();
                    String managerPhone = "";
                    if(bs!=null){
                        managerPhone = bs.getManagerPhone();
                        if(managerPhone != null && !("".equals(managerPhone))){
                            Intent in = new Intent();
                            // ACTION_CALL dials straight away rather than opening the dialer,
                            // which needs the CALL_PHONE permission on Android.
                            in.setAction(Intent.ACTION_CALL);
                            in.setData(Uri.parse("tel:" + managerPhone));
                            startActivity(in);
                        }else{
                            showShortToast("暂无手机号");
                        }
                    }else{
                        showShortToast("暂无手机号");
                    }
                    break;
                case R.id.btn_pull_local:
                    // Takes the site list from the latest home data so popup positions match what
                    // Itemlistener later indexes.
                    siteList = homeData.getSiteList();
                    PopWindow = new SitePopWindow(getActivity(), siteList,Itemlistener);
                    PopWindow.showPopupWindow(btnPullLocal);
                    break;
                case R.id.home_title:
                    // Tapping the title scrolls the page back to its top.
                    scrllHome.fullScroll(ScrollView.FOCUS_UP);
                    break;
                case R.id.ll_event:    //新品上市
                    intent.setClass(getActivity(), NewEventActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_seckill:  //秒杀
                    intent.setClass(getActivity(), SeckillActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_hot:
                    intent.setClass(getActivity(), HotActivity.class);
                    startActivity(intent);
                    break;
                case R.id.img_brands:
                    intent.setClass(getActivity(), BrandsActivity.class); //商城
                    startActivity(intent);
                    break;
                case R.id.img_subscribe:
                    intent.setClass(getActivity(), SubscribeActivity.class); //特约美容师
                    startActivity(intent);
                    break;
                case R.id.btn_ace_project:
                    //设置王牌项目
                    if(abeuty != null && abeuty.getRecItemList() != null && abeuty.getRecItemList().size() > 0) {
                        // The flag follows the adapter shown. ProjectItemlistener uses it to
                        // decide how to cast the tapped item.
                        flag = true;
                        //设置横线颜色
                        llAceLine.setBackgroundColor(getActivity().getResources().getColor(R.color.title_color));
                        llStarLine.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                        //设置字的颜色
                        btnAceProject.setTextColor(getActivity().getResources().getColor(R.color.title_color));
                        btnStarBeautician.setTextColor(getActivity().getResources().getColor(R.color.font_bcolor));
                        // A new adapter is built from the current abeuty list on each tap, so it
                        // always shows the latest reply.
                        aceAdapter = new AceProjectAdapter(getActivity(),abeuty.getRecItemList());
                        lvAcestar.setAdapter(aceAdapter);
                    }else{
                        showShortToast("暂无王牌项目数据");
                    }
                    break;
                case R.id.btn_star_beautician:
                    // Mirrors the project tab: it needs a non-empty beautician list, and otherwise
                    // shows a toast and leaves the list and colors unchanged.
                    if(abeuty != null && abeuty.getRecBeauticianList() != null && abeuty.getRecBeauticianList().size() > 0) {
                        // As above, the flag changes only with the adapter.
                        flag = false;
                        starAdapter = new StarBeauicianAdapter(getActivity(),abeuty.getRecBeauticianList());
                        lvAcestar.setAdapter(starAdapter);
                        //设置横线颜色
                        llStarLine.setBackgroundColor(getActivity().getResources().getColor(R.color.title_color));
                        llAceLine.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                        btnStarBeautician.setTextColor(getActivity().getResources().getColor(R.color.title_color));
                        btnAceProject.setTextColor(getActivity().getResources().getColor(R.color.font_bcolor));
                    }else{
                        showShortToast("暂无美容师数据");
                    }
                    break;
            }
        }
    };


    /**
     * Maps a category cell to the matching screen; both started activities receive the category id
     * as "type" and its name as "name".
     */
    LinearViewPager.OnClick gnmkClick = new LinearViewPager.OnClick() {
        @Override
        public void back(int page, int tab) {
            // The index is page * 6 + tab, so each pager page holds six categories; page 1, tab 2
            // gives entry 8.
            if(homeData != null && homeData.getClassifyList() != null){
                //每页6个分类
                Sort sort = homeData.getClassifyList().get((page )* 6 + tab );
                String name = sort.getName();
                // Matching is by the category's display name; the first two names only show a
                // toast, the third opens the care-package screen and every other name opens the
                // generic list.
                if("积分兑换".equals(name)){
                    Toast.makeText(getActivity(),"积分兑换正在开发中",Toast.LENGTH_SHORT).show();
                }else if("幸运抽奖".equals(name)){
                    Toast.makeText(getActivity(),"幸运抽奖正在开发中",Toast.LENGTH_SHORT).show();
                }else if("护理套餐".equals(name)){
                    Intent intent = new Intent();
                    intent.putExtra("type",sort.getId());
                    intent.putExtra("name",sort.getName());
                    intent.setClass(getActivity(), CarePackagesActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("type", sort.getId());
                    intent.putExtra("name", sort.getName());
                    intent.setClass(getActivity(), BeautyPMActivity.class);
                    startActivity(intent);
                }
            }

        }
    };

    //请求广告栏数据
    public void getAdSizeView(){
        // Asks temp_img.do for images placed at location HOME.
        String url = "temp_img.do?";
        String[] parmes = new String[]{"location"};
        String[] values= new String[]{"HOME"};
        //调用httpHelper
        httpHelper.get(url,parmes,values,new SpotsCallBack<String>(mContext) {
            // Calls dismissDialog right after the base hook, unlike getHomeData, which keeps the
            // default hook.
            @Override
            public void onReauestBefore(Request request) {
                super.onReauestBefore(request);
                dismissDialog();
            }

            @Override
            public void onSuccess(Response response, String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    String code = object.getString("code");
                    // A "code" of "200" means success; any other code is expected to carry
                    // data.error, which is shown as a toast.
                    if ("200".equals(code)) {
                        String data = object.getString("data");
                        String list = new JSONObject(data).getString("tempImgList");
                        JSONArray array = new JSONArray(list);
                        // Each array entry is re-parsed on its own into an AdSize and appended to
                        // adSizes.
                        for (int i = 0; i < array.length(); i++) {
                            String sizedata = array.getString(i);
                            AdSize adSize = JsonUtil.fromJson(sizedata,AdSize.class);
                            adSizes.add(adSize);
                        }
                        // The static imageUrls list is set to the same adSizes object, and the
                        // async task that loads the banner only starts when there is at least one
                        // entry.
                        homeGuangGaoLanView.removeAllViews();
                        AdSizeView.imageUrls = adSizes;
                        if(AdSizeView.imageUrls.size() > 0)
                            new AdSizeView.GetListTask().execute("");
                    } else {
                        String data = object.getString("data");
                        String error = new JSONObject(data).getString("error");
                        showShortToast( error);
                    }
                } catch (Exception e) {
                    // Any JSON or parsing failure, including a missing field, ends here and only
                    // its message is shown.
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            // Shows the exception message when there is one, and otherwise the HTTP status code as
            // text.
            @Override
            public void onError(Response response, int code, Exception e) {
                if (e != null) {
                    initerror(e.getMessage());
                } else {
                    initerror(String.valueOf(code));
                }
            }
        });
    }


    /***
	 * 获取首页数据初始化
	 *
	 */
    public void getHomeData(String url,String[] parmes,String[] values){

        //调用httpHelper
        httpHelper.get(url,parmes,values,new SpotsCallBack<String>(mContext) {
            @Override
            public void onSuccess(Response response, String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    String code = object.getString("code");
                    if ("200".equals(code)) {
                        String data = object.getString("data");
                        // The whole data object replaces homeData, and initHomeData then rebuilds
                        // the screen from it and starts the next request.
                        homeData = JsonUtil.fromJson(data,HomeData.class);
                        initHomeData();
                    } else {
                        String data = object.getString("data");
                        String error = new JSONObject(data).getString("error");
                        showShortToast( error);
                    }
                } catch (Exception e) {
                    // Failures while parsing or rebuilding the screen, including in initHomeData,
                    // are shown as a toast and stop the chain.
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (e != null) {
                    initerror(e.getMessage());
                } else {
                    initerror(String.valueOf(code));
                }
            }
        });
    }

    //错误信息
    public void initerror(String error){
        // All request errors on this screen go through here, so changing how they are shown means
        // changing only this method.
        showShortToast(error);
    }


    //初始化首页数据
    public void initHomeData(){
        // Categories and tips are only pushed to their views when non-empty, so an empty reply
        // leaves the old pager and ticker contents in place.
        if(homeData != null){
            //分类数据
            if(homeData.getClassifyList()!=null && homeData.getClassifyList().size() > 0)
                homeHd.setData(homeData.getClassifyList());
            if(homeData.getTipList() != null && homeData.getTipList().size() > 0){
                rvTips.setVisibility(View.VISIBLE);
                rvTips.setData(homeData.getTipList(),0,"美丽小贴士");
            }
            //获取siteId数据
            if(homeData.getSite() != null){
                // The selector shows the server's site name, which may differ from a name chosen
                // locally.
                Site site = homeData.getSite();
                btnPullLocal.setText(site.getName());
            }
            // The featured lists are always requested by siteId, which the application object also
            // keeps so later screens and initDatas reuse it.
            String url = "home_data_reflocation.do?";
            String[] parmes = new String[]{"siteId"};
            Site site = homeData.getSite();
            if(site != null) {
                siteId = site.getId();
                cApplication.setSiteId(siteId);
                String[] values= new String[]{siteId};
                getHomeProject(url, parmes, values);
            } else {
                // With no current site the first site in the list is used, so the reply must then
                // hold a site list with at least one entry.
                Site firstSite = homeData.getSiteList().get(0);
                siteId = firstSite.getId();
                cApplication.setSiteId(siteId);
                String[] values= new String[]{siteId};
                getHomeProject(url, parmes, values);
            }
        }
    }


    /***
     * 获取首页王牌项目数据初始化
     */
    public void getHomeProject(String url,String[] parmes,String[] values){
        //调用httpHelper
        httpHelper.get(url,parmes,values,new SpotsCallBack<String>(mContext) {
            // Like getAdSizeView, this clears the dialog right after the base hook.
            @Override
            public void onReauestBefore(Request request) {
                super.onReauestBefore(request);
                dismissDialog();
            }
            @Override
            public void onSuccess(Response response, String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    String code = object.getString("code");
                    if ("200".equals(code)) {
                        String data = object.getString("data");
                        // Replaces abeuty even when it was reset by a site switch, so the tab
                        // buttons read the new lists afterward.
                        abeuty = JsonUtil.fromJson(data,AceandBeuty.class);
                        initAceBeauty();
                    } else {
                        String data = object.getString("data");
                        String error = new JSONObject(data).getString("error");
                        showShortToast( error);
                    }
                } catch (Exception e) {
                    // Unlike getHomeData, parse errors here go through initerror rather than a
                    // direct Toast.
                    initerror(e.getMessage());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (e != null) {
                    // Uses toString here, so the shown text also includes the exception's class
                    // name.
                    initerror(e.toString());
                } else {
                    initerror(String.valueOf(code));
                }
            }
        });
    }

    /**
     * Third step of the chain: it always shows the project tab first, then fetches banners if none
     * are loaded yet.
     */
    public void initAceBeauty(){
        if(abeuty != null) {
            // Reset to true because the project adapter is installed just below, keeping flag and
            // the shown rows matched.
            flag = true;
            llAceLine.setBackgroundColor(mContext.getResources().getColor(R.color.title_color));
            llStarLine.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            btnAceProject.setTextColor(mContext.getResources().getColor(R.color.title_color));
            btnStarBeautician.setTextColor(mContext.getResources().getColor(R.color.font_bcolor));
            // Uses mContext instead of getActivity, unlike the tab click handlers; the list may be
            // null if the reply had no projects.
            aceAdapter = new AceProjectAdapter(mContext,abeuty.getRecItemList());
            lvAcestar.setAdapter(aceAdapter);
            // Scrolls to y = 20, near the top, once the list is filled.
            scrllHome.smoothScrollTo(0,20);
        }
        //获取广告栏图片信息
        if(adSizes == null || adSizes.size() <= 0){
            // Runs at most while adSizes is empty, so later site switches reuse the banners
            // already loaded.
            getAdSizeView();
        }

    }


    /**
     * Opens details for a tapped row; the cast follows flag, which every path that installs an
     * adapter sets to match.
     */
    AdapterView.OnItemClickListener ProjectItemlistener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(flag) {
                AceProject aceProject = (AceProject)parent.getItemAtPosition(position);
                if(aceProject != null){

                    // Takes the project itself for granted; a row whose item is null would fail at
                    // the getId call below.
                    BeautyProject project = aceProject.getItem();
                    //跳转到项目详情
                    Bundle bundle = new Bundle();
                    // itemId is added only when the project id is non-empty, but storeId is always
                    // added, even when null.
                    if(project.getId() !=  null && project.getId().length() > 0){
                        bundle.putString("itemId",project.getId());
                    }
                    String storeId = aceProject.getStoreId();
                    bundle.putString("storeId",storeId);
                    startActivity(ProjectDetailsActivity.class, bundle);
                }
            } else {
                //启动美发师详情
                Beautician bea = (Beautician) parent.getItemAtPosition(position);
                // Only the beautician id is passed, under the key beaId.
                if(bea != null){
                    String beaId = bea.getId();
                    Bundle bundle = new Bundle();
                    bundle.putString("beaId",beaId);
                    startActivity(HairdresserDetailActivity.class, bundle);
                }
            }
        }
    };


}
