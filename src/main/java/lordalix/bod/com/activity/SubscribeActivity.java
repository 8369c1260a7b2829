/*
 * Lists expert beauticians page by page and opens a detail screen for a tapped row. initDatas
 * requests page 0, and the scroll view's bottom event requests the next page. Each response is
 * parsed into beauticianList, which holds only the latest page; initBeaInfo then appends it to
 * beauticians, the list the adapter displays. flagbottom gates paging: it becomes true only after
 * a non-empty page arrives and is cleared when the next request is sent. As a result, repeated
 * bottom events send at most one request until data returns.
 */
package lordalix.bod.com.activity;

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
import lordalix.bod.com.adapter.SubscribeAdapter;
import lordalix.bod.com.base.BaseActivity;
import lordalix.bod.com.entiy.Beautician;
import lordalix.bod.com.http.OkHttpHelper;
import lordalix.bod.com.http.SpotsCallBack;
import lordalix.bod.com.util.JsonUtil;
import lordalix.bod.com.view.MListView;
import lordalix.bod.com.view.MScrollView;

public class SubscribeActivity extends BaseActivity {
    private View icdTitle;
    private MScrollView svSubscrible;
    private MListView lvSubscrible;
    private ImageView img_nodata;
    private SubscribeAdapter subscribeAdapter;
    /**
     * Set to the running instance in onCreate so other code can reach this screen.
     */
    public static SubscribeActivity subscribeActivity=null;
    /**
     * Zero-based page index sent as pageNum; reset to 0 in initDatas and incremented in onBottom.
     */
    private int PageNum=0;
    private int PageSize=10;//每页条数
    /**
     * True only after a non-empty page has been added; onBottom needs it true and clears it before
     * requesting, which blocks duplicate requests.
     */
    private boolean flagbottom=false;

    private OkHttpHelper httpHelper=OkHttpHelper.getInstance();
    /**
     * Accumulates every loaded page and is the list handed to the adapter.
     */
    private List<Beautician> beauticians=new ArrayList<>();

    /**
     * Holds only the most recent response; cleared at the start of each request.
     */
    private List<Beautician> beauticianList =new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
        subscribeActivity=this;
        assignViews();
        initEvents();
        initDatas();
    }

    private void assignViews() {
        icdTitle=findViewById(R.id.icd_title);
        ((ImageView)icdTitle.findViewById(R.id.img_back)).setImageResource(R.mipmap.img_back);
        ((TextView)icdTitle.findViewById(R.id.txt_title)).setText("预约专家");
        ((TextView)icdTitle.findViewById(R.id.txt_title)).setTextColor(getResources().getColor(R.color.white));

        svSubscrible=(MScrollView)findViewById(R.id.sv_subscrible);
        lvSubscrible=(MListView)findViewById(R.id.lv_subscrible);

        img_nodata=(ImageView)findViewById(R.id.img_nodata);
    }


    @Override
    protected void initEvents() {
        ((LinearLayout)icdTitle.findViewById(R.id.ll_back)).setOnClickListener(listener);
        svSubscrible.setOnBorderListener(Borderlistener);
        lvSubscrible.setOnItemClickListener(Itemlistener);

    }

    @Override
    protected void initDatas() {
        //从cApplication获取siteId，用于页面加载请求数据
        if(cApplication.siteId!=null){
            siteId=cApplication.siteId;
        }

        String url="expert_beautician_list.do?";
        String[] parmes={"pageSize","pageNum","siteId"};
        PageNum=0;
        String[] values={String.valueOf(PageSize),String.valueOf(PageNum),siteId};
        getSubscribe(url,parmes,values);
        // The adapter wraps beauticians itself, so later addAll calls appear after
        // notifyDataSetChanged without building a new adapter.
        subscribeAdapter=new SubscribeAdapter(this,beauticians);
        lvSubscrible.setAdapter(subscribeAdapter);
    }

    View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_back:
                    finish();
                    break;
                default:break;
            }
        }
    };
    AdapterView.OnItemClickListener Itemlistener =new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item comes from the adapter, so it is the Beautician shown at that row; its id
            // is passed to the detail screen under "beaId".
            Beautician beautician=(Beautician)parent.getItemAtPosition(position);
            String beaId=beautician.getId();
            Bundle bundle=new Bundle();
            bundle.putString("beaId",beaId);
            gotoActivity(SubscribeActivity.this, HairdresserDetailActivity.class,bundle);
        }
    };
    MScrollView.OnBorderListener Borderlistener=new MScrollView.OnBorderListener() {

        @Override
        public void onTop() {

        }

        @Override
        public void onBottom() {
            // With PageSize 10, size > 9 means the last response was a full page of 10; a page of
            // 7 is taken as the final one and paging stops.
            if(beauticianList!=null&&beauticianList.size()>PageSize-1&&flagbottom) {
                flagbottom=false;
                String url="expert_beautician_list.do?";
                String[] parmes={"pageSize","pageNum","siteId"};
                // PageNum is incremented before the values are built, so the first bottom event
                // requests page 1 after page 0.
                PageNum++;
                String[] values={String.valueOf(PageSize),String.valueOf(PageNum),siteId};
                getSubscribe(url,parmes,values);
            }
        }
    };
    public void getSubscribe(String url,String[] parmes,String[] values){
        img_nodata.setVisibility(View.GONE);
        // Only the per-response buffer is cleared; beauticians keeps earlier pages, so each new
        // page is appended.
        if(beauticianList!=null&&beauticianList.size()>0){
            beauticianList.clear();
        }
        httpHelper.get(url, parmes, values, new SpotsCallBack<String>(this) {

            @Override
            public void onSuccess(Response response, String s) {
                try {
                    JSONObject object=new JSONObject(s);
                    String code=object.getString("code");
                    // The code is compared as the string "200"; on success, data.expertBtcList is
                    // parsed as a JSON array and each element is converted to a Beautician by
                    // JsonUtil.fromJson.
                    if("200".equals(code)){
                        String data=object.getString("data");
                        JSONObject jsonObject = new JSONObject(data);
                        String sdata=jsonObject.getString("expertBtcList");
                        JSONArray array=new JSONArray(sdata);
                        for (int i=0;i<array.length();i++){

                            Beautician beautician= JsonUtil.fromJson(array.getString(i), Beautician.class);
                            beauticianList.add(beautician);
                        }
                        initBeaInfo();
                    }else{
                        // On any other code, the error field inside data is shown as a short toast
                        // and the list is left unchanged.
                        String data=object.getString("data");
                        JSONObject jsonObjecterror = new JSONObject(data);
                        String error=jsonObjecterror.getString("error");
                        showShortToast(error);
                    }



                } catch (Exception e) {
                    // Any parse failure shows its message, and initBeaInfo is not called, so
                    // flagbottom stays false and no further page is requested by scrolling.
                    showLongToast(e.getMessage());
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {

                // Shows the exception message when there is one; otherwise it shows the numeric
                // code.
                if (e != null) {
                    showLongToast(e.getMessage());
                } else {
                    showLongToast(String.valueOf(code));
                }
            }
        });
    }
    public void initBeaInfo() {

        // A non-empty page enables paging and is appended; an empty response shows img_nodata
        // instead.
        if(beauticianList!=null&&beauticianList.size()>0){
            flagbottom=true;
            beauticians.addAll(beauticianList);
        }else {
            img_nodata.setVisibility(View.VISIBLE);
        }

        // Called in both branches so the list redraws after every successful response.
        subscribeAdapter.notifyDataSetChanged();



    }

}
