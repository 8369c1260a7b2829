/*
 * Lists beauty care packages for the current site, fetched page by page from query_item_pack.do
 * with siteId, storeId, pageSize and pageNum. initDatas sends the first request with an empty
 * storeId, and getCarePackage parses each reply into storeList and beautyPacks. initPack then
 * appends that page to packList, the list the adapter displays, and fills the store strip. Tapping
 * a store clears packList and refetches page 0 for that store. Reaching the scroll bottom fetches
 * the next page. Tapping a package opens its details by id.
 */
package lordalix.bod.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import lordalix.bod.com.R;
import lordalix.bod.com.adapter.CarePackagesAdapter;
import lordalix.bod.com.base.BaseActivity;
import lordalix.bod.com.entiy.BeautyPack;
import lordalix.bod.com.entiy.BeautyStore;
import lordalix.bod.com.http.OkHttpHelper;
import lordalix.bod.com.http.SpotsCallBack;
import lordalix.bod.com.util.JsonUtil;
import lordalix.bod.com.view.HorizontalList;
import lordalix.bod.com.view.MListView;
import lordalix.bod.com.view.MScrollView;

/**
 * 美容护理套餐页
 */
public class CarePackagesActivity extends BaseActivity {

    /**
     * Holds the live instance so other code can reach it; set in onCreate and cleared in
     * onDestroy.
     */
    public static CarePackagesActivity carePackagesActivity = null;

    //门店横向列表
    private HorizontalList HorizontalList;

    //主体显示适配器、包含listview、scrollview
    CarePackagesAdapter careAdapter;
    private MScrollView svCare;
    private MListView lvCare;
    private View icdTitle;
    private ImageView img_nodata;

    //页面进入初始化参数
    private int PageNum = 0;           //page页
    /**
     * A full page holds 10 items, which is why onBottom treats more than 9 returned items as a
     * sign another page may exist.
     */
    private int PageSize = 10;         //size页
    Intent intent = new Intent();
    /**
     * Set true by initPack only when a page came back non-empty, and set false just before each
     * next-page request, so a second bottom event cannot send a duplicate request.
     */
    private boolean flagbottom = false;  //是否可以加载下一页的标识
    private String storeId = "";         //门店id
    private String name = "";            //标题名称
    private List<BeautyStore> storeList = new ArrayList<BeautyStore>();  //美容门店列表
    private List<BeautyPack> packList = new ArrayList<BeautyPack>();     //列表显示的全部套餐
    /**
     * Cleared at the start of every request, so it holds only the latest page and stays empty
     * while a request is pending or after one fails.
     */
    private List<BeautyPack> beautyPacks = new ArrayList<BeautyPack>();  //本次请求返回的套餐
    //获取单例请求对象
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();


    //点击门店时按所选门店重新请求第一页套餐
    HorizontalList.OnHorizontalPopup onHorizontalPopup = new HorizontalList.OnHorizontalPopup() {
        @Override
        public void back(int TAB) {
            //再次点击门店，清空数据集，请求下一页时进行初始化
            if (packList != null && packList.size() > 0)
            {
                // packList is emptied right away and the list view told, so a failed request
                // leaves no rows of the old store.
                packList.clear();
                careAdapter.notifyDataSetChanged();
            }
            // TAB is an index into storeList, the same list handed to HorizontalList.setData.
            BeautyStore beautyStore = storeList.get(TAB);
            if (beautyStore != null)
            {
                String URL = "query_item_pack.do?";
                String[] PANAME = {"siteId","storeId","pageSize","pageNum"};
                storeId = beautyStore.getId();
                // Pages are zero-based, so switching store always restarts at the first page.
                PageNum = 0;
                String[] PAVALUE = {siteId,storeId,String.valueOf(PageSize),String.valueOf(PageNum)};
                getCarePackage(URL,PANAME,PAVALUE);
            }
        }
    };

    /**
     * 返回上一页
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId())
            {
                case R.id.ll_back:
                    finish();
                    break;
            }
        }
    };

    /**
     * 套餐点击进入详情事件
     */
    AdapterView.OnItemClickListener ItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Goes through the adapter, whose items are the BeautyPack objects in packList.
            BeautyPack entity = (BeautyPack) parent.getItemAtPosition(position);
            if (entity != null)
            {   String bpId = entity.getId();
                Bundle bundle = new Bundle();
                // PackAgeDetailsActivity receives the package id under the key bpId.
                bundle.putString("bpId",bpId);
                gotoActivity(CarePackagesActivity.this, PackAgeDetailsActivity.class,bundle);
            }

        }
    };

    /**
     * 滚动监听
     */
    MScrollView.OnBorderListener Borderlistener = new MScrollView.OnBorderListener() {
        @Override
        public void onTop() {

        }

        @Override
        public void onBottom() {
           //判断是否需要加载下一页
            if (beautyPacks != null && beautyPacks.size() > 9)
            {
                if (flagbottom == true) {
                    flagbottom = false;
                    String URL = "query_item_pack.do?";
                    String[] PANAME = {"siteId","storeId","pageSize","pageNum"};
                    // PageNum is advanced before the request; if the request fails it stays
                    // advanced and flagbottom stays false, so paging stops until a store is chosen
                    // again.
                    PageNum = PageNum+1;
                    String[] PAVALUE = {siteId,storeId,String.valueOf(PageSize),String.valueOf(PageNum)};
                    getCarePackage(URL,PANAME,PAVALUE);
                }

            }
        }
    };


    /**
     * 控件对象实例化
     */
    private void assignViews() {
        icdTitle = findViewById(R.id.icd_title);
        ((ImageView) icdTitle.findViewById(R.id.img_back)).setImageResource(R.mipmap.img_back);
        // Replaces the placeholder Intent created with the field; the title text comes from the
        // caller's name extra.
        intent = getIntent();
        name = intent.getStringExtra("name");
        ((TextView) icdTitle.findViewById(R.id.txt_title)).setText(name);
        ((TextView) icdTitle.findViewById(R.id.txt_title)).setTextColor(getResources().getColor(R.color.white));
        HorizontalList = (HorizontalList) findViewById(R.id.HorizontalList);
        svCare = (MScrollView) findViewById(R.id.sv_care);
        lvCare = (MListView) findViewById(R.id.lv_care);
        img_nodata = (ImageView)findViewById(R.id.img_nodata);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care_packages);
        // The static field keeps this instance after onCreate; it is replaced when another
        // instance is created, and cleared in onDestroy.
        carePackagesActivity = this;
        // Views must be assigned before initEvents attaches listeners to them and before initDatas
        // uses lvCare.
        assignViews();
        initEvents();
        initDatas();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points here, so a newer instance that
        // already replaced it is kept.
        if (carePackagesActivity == this)
        {
            carePackagesActivity = null;
        }
    }

    /**
     * 事件处理
     */
    @Override
    protected void initEvents() {
        ((LinearLayout) icdTitle.findViewById(R.id.ll_back)).setOnClickListener(listener);
        svCare.setOnBorderListener(Borderlistener);
        lvCare.setOnItemClickListener(ItemListener);
        HorizontalList.setOnHorizontalPopup(onHorizontalPopup);
    }

    /**
     * 数据处理
     */
    @Override
    protected void initDatas() {
        // The site id comes from the application object and is sent with every request made here.
        siteId = cApplication.siteId;
        String URL = "query_item_pack.do?";
        String[] PANAME = {"siteId","storeId","pageSize","pageNum"};
        // An empty storeId asks for packages without a chosen store on the first load.
        storeId = "";
        PageNum = 0;
        String[] PAVALUE = {siteId,storeId,String.valueOf(PageSize),String.valueOf(PageNum)};
        getCarePackage(URL,PANAME,PAVALUE);
        // The adapter shares packList itself, so later addAll and clear calls on packList show up
        // after notifyDataSetChanged.
        careAdapter = new CarePackagesAdapter(this,packList);
        lvCare.setAdapter(careAdapter);


    }

    /**
     *  请求接口、美容列表
     * @param URL  接口
     * @param PANAME 参数名
     * @param PAVALUE 参数值
     */
    public void getCarePackage(String URL,String [] PANAME,String [] PAVALUE)
    {
        // The no-data image is hidden for each new request and shown again by initPack only if the
        // reply page is empty.
        img_nodata.setVisibility(View.GONE);
        if (beautyPacks!= null && beautyPacks.size()>0)
        {
            beautyPacks.clear();
        }

        httpHelper.get(URL, PANAME, PAVALUE, new SpotsCallBack<String>(this) {
            @Override
            public void onSuccess(Response response, String data) {

                //处理失败时返回的数据是错误信息
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The status is compared as a string, so a numeric 200 in the JSON also
                    // matches because getString converts it.
                    String code = jsonObject.getString("code");

                    if ("200".equals(code))
                    {
                        data = jsonObject.getString("data");
                        JSONObject jsonObject_data = new JSONObject(data);


                        //获取门店列表：
                        String storel = jsonObject_data.getString("storeList");
                        // The store list is rebuilt from every successful reply, including
                        // next-page replies, and only then passed to HorizontalList.
                        storeList.clear();
                        JSONArray jsonArray_store = new JSONArray(storel);
                        for (int i = 0; i < jsonArray_store.length(); i++)
                        {   //单个门店
                            // Each array element is read back as a JSON string and mapped field by
                            // field into the entity class.
                            BeautyStore beautyStore = JsonUtil.fromJson(jsonArray_store.getString(i), BeautyStore.class);
                            storeList.add(beautyStore);
                        }

                        //获取套餐：
                        String packlist = jsonObject_data.getString("packList");
                        JSONArray jsonArray_package = new JSONArray(packlist);
                        for (int i = 0; i < jsonArray_package.length(); i++)
                        {   //单个套餐
                            BeautyPack beautyPack = JsonUtil.fromJson(jsonArray_package.getString(i), BeautyPack.class);
                            beautyPacks.add(beautyPack);
                        }
                       // Runs only on a 200 reply; on failure packList keeps what it had.
                       initPack();

                    }else {
                        // On a non-200 code the server's message is read from data.error and shown
                        // as a toast.
                        data = jsonObject.getString("data");
                        JSONObject jsonObject_data = new JSONObject(data);
                        String error = jsonObject_data.getString("error");
                        showShortToast(error);
                    }
                }catch (Exception e) {
                    // Any missing key or malformed JSON lands here and the parser's message is
                    // shown instead.
                    showShortToast(e.getMessage());
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Shows the exception text when one exists, otherwise the HTTP status code number.
                if (e != null)
                {
                    showShortToast(e.toString());
                }else
                {
                    showShortToast(String.valueOf(code));
                }
            }
        });

    }

    /**
     * 对已经获得到的门店和套餐初始化，刷新适配器
     */
    public void initPack()
    {
        if (beautyPacks != null && beautyPacks.size() > 0)
        {
            // Pages are appended, not replaced, so scrolling builds one growing list; choosing a
            // store clears packList first.
            packList.addAll( beautyPacks);
            flagbottom = true;
        }else
        {
            img_nodata.setVisibility(View.VISIBLE);
        }
        if (storeList != null && storeList.size() > 0)
        {
            // An empty store list leaves the strip showing the stores it had before.
            HorizontalList.setData(storeList);
        }
        careAdapter.notifyDataSetChanged();

    }

}
