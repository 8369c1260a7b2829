/*
 * Lists beauty service items for the classification in the Intent's "type" extra, titled by its
 * "name" extra, for the site stored on the application, with a horizontal strip of stores above
 * the list. initDatas requests page 0 with an empty storeId. getBeautyList parses the response
 * into a Buanty, appends its items to salons, the adapter's list, and refills the store strip.
 * Picking a store clears the list, sets storeId and reloads page 0 through getBeautyItemList,
 * which leaves the strip alone. Reaching the bottom asks for the next page, and tapping an item
 * opens its detail screen with the item and store ids.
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

import org.json.JSONObject;

import lordalix.bod.com.R;
import lordalix.bod.com.adapter.BeautyPmAdapter;
import lordalix.bod.com.base.BaseActivity;
import lordalix.bod.com.entiy.BeautySalon;
import lordalix.bod.com.entiy.BeautyStore;
import lordalix.bod.com.entiy.Buanty;
import lordalix.bod.com.http.OkHttpHelper;
import lordalix.bod.com.http.SpotsCallBack;
import lordalix.bod.com.util.JsonUtil;
import lordalix.bod.com.view.HorizontalList;
import lordalix.bod.com.view.MListView;
import lordalix.bod.com.view.MScrollView;

public class BeautyPMActivity extends BaseActivity {
    public static BeautyPMActivity beautyPMActivity=null;
    //标题栏
    private View icdTitle;
    private ImageView imgBack;
    //水平滑动列表
    private HorizontalList HorizontalList;
    private MListView lvBeauty;
    private MScrollView svBeauty;
    BeautyPmAdapter pmAdapter;
    private ImageView img_nodata;

    /**
     * Empty until a store is picked in the strip or an item is tapped; sent as storeId on every
     * list request and passed to the detail screen.
     */
    private String storeId="";
    private String classifyId="";
    private String name="";

    private String siteId="";
    private OkHttpHelper httpHelper=OkHttpHelper.getInstance();


    /**
     * Latest parsed response; the strip and item click handlers index into its store list, so they
     * use whatever the most recent response set.
     */
    private Buanty buanty;
    /**
     * Rows on screen, shared with pmAdapter, which is notified after each change.
     */
    private List<BeautySalon> salons=new ArrayList<>();
    /**
     * Item list of the last response; onBottom reads its size to decide whether another page may
     * exist.
     */
    List<BeautySalon> salonList=new ArrayList<>();

    private int PageNum=0;
    private int PageSize=10;
    /**
     * Replaced by getIntent() in assignViews, which must run before initDatas reads the "type"
     * extra.
     */
    Intent intent=new Intent();
    private boolean flagbottom=false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty_pm);
        beautyPMActivity=this;
        // assignViews sets the views and intent that initEvents and initDatas depend on, so it
        // must run first.
        assignViews();
        initEvents();
        initDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(beautyPMActivity == this){
            beautyPMActivity = null;
        }
    }

    private void assignViews(){
        icdTitle=findViewById(R.id.icd_title);
        imgBack=(ImageView) icdTitle.findViewById(R.id.img_back);
        imgBack.setImageResource(R.mipmap.img_back);

        intent=getIntent();
        name=intent.getStringExtra("name");
        ((TextView)icdTitle.findViewById(R.id.txt_title)).setText(name);
        ((TextView)icdTitle.findViewById(R.id.txt_title)).setTextColor(getResources().getColor(R.color.white));

        HorizontalList=(HorizontalList)findViewById(R.id.HorizontalList);
        svBeauty=(MScrollView)findViewById(R.id.sv_beauty);
        lvBeauty=(MListView)findViewById(R.id.lv_beauty);
        img_nodata=(ImageView)findViewById(R.id.img_nodata);
    }

    @Override
    protected void initEvents() {
        ((LinearLayout)icdTitle.findViewById(R.id.ll_back)).setOnClickListener(listener);
        lvBeauty.setOnItemClickListener(Itemlistener);
        svBeauty.setOnBorderListener(BorderListener);
        HorizontalList.setOnHorizontalPopup(onHorizontalPopup);

    }

    @Override
    protected void initDatas() {
        buanty=new Buanty();

        classifyId=intent.getStringExtra("type");
        // siteId is read from the application object once, here, and reused by every later
        // request.
        siteId=cApplication.siteId;

        String url="distance_item.do?";
        String[] parmes={"siteId","classifyId","storeId","pageSize","pageNum"};
        storeId="";
        // The first request therefore sends storeId="" with pageSize=10 and pageNum=0.
        PageNum=0;
        String[] values={siteId,classifyId,storeId,String.valueOf(PageSize),String.valueOf(PageNum)};

        getBeautyList(url,parmes,values);

        pmAdapter=new BeautyPmAdapter(this,salons);
        lvBeauty.setAdapter(pmAdapter);
    }

    /**
     * Parses data straight into a Buanty without checking a response code; a non-empty item list
     * re-arms flagbottom and is appended, an empty one shows the no-data image.
     */
    public void getBeautyList(String url, String[] parmes, String[] values){
        img_nodata.setVisibility(View.GONE);
        httpHelper.get(url, parmes, values, new SpotsCallBack<String>(this) {
            @Override
            public void onSuccess(Response response, String s) {
                try {
                    JSONObject object= new JSONObject(s);
                    String data=object.getString("data");
                    buanty= JsonUtil.fromJson(data,Buanty.class);
                    if(buanty != null) {
                        if(buanty.getItemList() != null && buanty.getItemList().size() > 0) {
                            salonList = buanty.getItemList();
                            flagbottom = true;
                            salons.addAll(salonList);
                        }else {
                            img_nodata.setVisibility(View.VISIBLE);
                        }
                        // The strip is refilled from each response handled here, including later
                        // pages requested by onBottom.
                        HorizontalList.setData(buanty.getStoreList());
                        pmAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    showShortToast(e.getMessage());
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if(e != null) {
                    showShortToast(e.toString());
                } else {
                    showShortToast(String.valueOf(code));
                }
            }
        });
    }

    /**
     * Same parsing as getBeautyList, but the store strip and flagbottom are left unchanged, so
     * choosing a store keeps the strip as it was.
     */
    public void getBeautyItemList(String url, String[] parmes, String[] values){
        img_nodata.setVisibility(View.GONE);
        httpHelper.get(url, parmes, values, new SpotsCallBack<String>(this) {
            @Override
            public void onSuccess(Response response, String s) {
                try {
                    JSONObject object= new JSONObject(s);
                    String data=object.getString("data");
                    buanty= JsonUtil.fromJson(data,Buanty.class);

                    if(buanty != null){
                    if (buanty.getItemList()!=null && buanty.getItemList().size() > 0) {
                        salonList = buanty.getItemList();
                        salons.addAll(salonList);
                    } else {
                        img_nodata.setVisibility(View.VISIBLE);
                    }
                }
                    // Runs even when the response parses to null, in which case the list is simply
                    // redrawn unchanged.
                    pmAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    showShortToast(e.getMessage());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if(e != null) {
                    showShortToast(e.toString());
                } else {
                    showShortToast(String.valueOf(code));
                }
            }
        });
    }


    HorizontalList.OnHorizontalPopup onHorizontalPopup=new HorizontalList.OnHorizontalPopup() {
        @Override
        public void back(int tab) {
            // Cleared first so the chosen store's page 0 does not mix with rows from the previous
            // store.
            if(salons != null && salons.size() > 0){
                salons.clear();
                pmAdapter.notifyDataSetChanged();
            }

            // tab is a position in the store list of the latest buanty.
            BeautyStore store= buanty.getStoreList().get(tab);
            String url="distance_item.do?";
            String[] parmes={"siteId","classifyId","storeId","pageSize","pageNum"};
            storeId=store.getId();
            PageNum=0;
            String[] values={siteId,classifyId,storeId,String.valueOf(PageSize),String.valueOf(PageNum)};
            getBeautyItemList(url,parmes,values);
        }
    };

    View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    MScrollView.OnBorderListener BorderListener=new MScrollView.OnBorderListener() {
        @Override
        public void onTop() {

        }

        @Override
        public void onBottom() {
            // Size above 9 means the last page was full, e.g. 10 items leads to a request for page
            // 1 with the current storeId.
            if(salonList != null && salonList.size() > 9 && flagbottom == true) {
                // salonList is the list already copied into salons; clearing it makes the size
                // test fail until a new response replaces it, so further bottom events send no
                // duplicate request.
                salonList.clear();

                String url="distance_item.do?";
                String[] parmes={"siteId","classifyId","storeId","pageSize","pageNum"};
                PageNum=PageNum+1;
                String[] values={siteId,classifyId,storeId,String.valueOf(PageSize),String.valueOf(PageNum)};
                // Goes through getBeautyList, so the store strip is also refilled from this page's
                // response.
                getBeautyList(url,parmes,values);
            }
        }
    };

    AdapterView.OnItemClickListener Itemlistener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            BeautySalon salon=(BeautySalon)parent.getItemAtPosition(position);

            Bundle bundle=new Bundle();
            if(salon.getId() != null && salon.getId().length() > 0)
            {
                // itemId is added only when the item has a non-empty id.
                bundle.putString("itemId",salon.getId());
            }
            if("".equals(storeId)){
                // With no store picked, the first store of the latest response is used and saved
                // in the field, so later list requests also send that id.
                storeId=buanty.getStoreList().get(0).getId();
            }
            bundle.putString("storeId",storeId);
            gotoActivity(BeautyPMActivity.this,ProjectDetailsActivity.class,bundle);
        }
    };


}
