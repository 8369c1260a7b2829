/*
 * Lists the beauticians of one store in one category. onCreate binds the title bar, scroll view
 * and list. initDatas then attaches an adapter backed by the beauticians list, reads storeId and
 * classifyId from the intent, titles the bar from classifyId and calls
 * get_beautician_by_storeId.do. When the reply's code is "200", each entry of data.beauticianList
 * is parsed into beauticianList, and initOutLet copies those entries into beauticians and
 * refreshes the adapter. Any other code shows the server's error text. The no-data image is hidden
 * before the request and shown when the reply yields no beauticians.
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
import lordalix.bod.com.adapter.OutLetBeauicianAdapter;
import lordalix.bod.com.base.BaseActivity;
import lordalix.bod.com.entiy.Beautician;
import lordalix.bod.com.http.OkHttpHelper;
import lordalix.bod.com.http.SpotsCallBack;
import lordalix.bod.com.util.JsonUtil;
import lordalix.bod.com.view.MListView;
import lordalix.bod.com.view.MScrollView;

public class OutLetBeautyActivity extends BaseActivity {
    /**
     * Static handle to the live instance. onDestroy clears it only while it still points at this
     * activity, so a newer instance that was already created keeps its handle.
     */
    public static OutLetBeautyActivity outLetBeautyActivity = null;

    private View icdTitle;

    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();

    /**
     * Both default to empty strings and keep them if the screen opens without extras.
     * bundle.getString returns null for a missing key, so a bundle lacking either key sets that
     * field to null.
     */
    private String storeId = "",classifyId="";

    private MListView lvBeauty;

    private MScrollView svBeauty;

    private ImageView img_nodata;

    /**
     * beauticians backs the adapter, while beauticianList collects the items parsed from the reply
     * before they are copied across.
     */
    private List<Beautician> beauticians = new ArrayList<Beautician>();

    private List<Beautician> beauticianList = new ArrayList<Beautician>();

    private OutLetBeauicianAdapter outLetBeauicianAdapter;

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    AdapterView.OnItemClickListener Itemlistener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    };

    //上下滑动监听
    MScrollView.OnBorderListener Borderlistener = new MScrollView.OnBorderListener() {
        @Override
        public void onTop() {

        }

        @Override
        public void onBottom() {

        }
    };


    private void assignViews() {
        icdTitle = findViewById(R.id.icd_title);
        ((ImageView) icdTitle.findViewById(R.id.img_back)).setImageResource(R.mipmap.img_back);
        ((TextView) icdTitle.findViewById(R.id.txt_title)).setTextColor(getResources().getColor(R.color.white));
        svBeauty = (MScrollView) findViewById(R.id.sv_beauty);
        lvBeauty = (MListView) findViewById(R.id.lv_beauty);
        img_nodata = (ImageView) findViewById(R.id.img_nodata);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outlet_beauty);
        outLetBeautyActivity = this;
        assignViews();
        initEvents();
        initDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (outLetBeautyActivity == this) {
            outLetBeautyActivity = null;
        }
    }

    @Override
    protected void initEvents() {
        ((LinearLayout) icdTitle.findViewById(R.id.ll_back)).setOnClickListener(listener);
        lvBeauty.setOnItemClickListener(Itemlistener);
        svBeauty.setOnBorderListener(Borderlistener);
    }

    @Override
    protected void initDatas() {
        // The adapter is built around beauticians before the request starts, so initOutLet only
        // has to fill that list and call notifyDataSetChanged.
        outLetBeauicianAdapter=new OutLetBeauicianAdapter(this,beauticians);
        lvBeauty.setAdapter(outLetBeauicianAdapter);
        Bundle bundle = new Bundle();
        bundle = getIntent().getExtras();
        if (bundle != null) {
            storeId=bundle.getString("storeId");
            classifyId=bundle.getString("classifyId");
            // Only "1", "2" and "3" set a title text; any other or missing classifyId leaves the
            // title text unchanged.
            if ("1".equals(classifyId)){
                ((TextView) icdTitle.findViewById(R.id.txt_title)).setText("美容");
            }else if ("2".equals(classifyId)){
                ((TextView) icdTitle.findViewById(R.id.txt_title)).setText("美体");
            }else if ("3".equals(classifyId)){
                ((TextView) icdTitle.findViewById(R.id.txt_title)).setText("养生");
            }
        }

        String url = "get_beautician_by_storeId.do?";
        String[] parmes = {"storeId", "classifyId"};
        String[] values = {storeId, classifyId};
        getOutLetProject(url, parmes, values);
    }


    public void getOutLetProject(String url, String[] parmes, String[] values) {
        // Hidden before the request so it reappears only when this reply yields no items.
        img_nodata.setVisibility(View.GONE);
        httpHelper.get(url, parmes, values, new SpotsCallBack<String>(this) {
            @Override
            public void onSuccess(Response response, String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // The reply's own "code" field, not the HTTP status, decides success, and it
                    // is compared as a string.
                    String code = object.getString("code");
                    if ("200".equals(code)) {
                        String data = object.getString("data");
                        String itemlist = new JSONObject(data).getString("beauticianList");
                        JSONArray array = new JSONArray(itemlist);
                        // Each array element is read as a JSON string and mapped to a Beautician.
                        // One bad element throws into the catch, and items already added stay in
                        // beauticianList.
                        for (int i = 0; i < array.length(); i++) {
                            Beautician beautician = JsonUtil.fromJson(array.getString(i), Beautician.class);
                            beauticianList.add(beautician);
                        }
                        initOutLet();
                    } else {
                        // On failure the server's message is read from data.error; if that key is
                        // missing, the catch shows the JSONException's message instead.
                        String data = object.getString("data");
                        String error = new JSONObject(data).getString("error");
                        showShortToast(error);
                    }
                } catch (Exception e) {
                    showLongToast(e.getMessage());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (e != null) {
                    showLongToast(e.getMessage());
                } else {
                    showLongToast(String.valueOf(code));
                }
            }
        });
    }

    /**
     * With items, it appends them to the adapter's list; with none, it shows the no-data image.
     * notifyDataSetChanged runs in both cases so the list redraws.
     */
    public void initOutLet(){
        if (beauticianList!=null&&beauticianList.size()>0){
            beauticians.addAll(beauticianList);
        }else {
            img_nodata.setVisibility(View.VISIBLE);
        }
        outLetBeauicianAdapter.notifyDataSetChanged();
    }
}
