/*
 * Searches beauticians by name within the current site and lists the results; tapping a row opens
 * the detail screen with that beautician's id. An editor action in the search field clears the old
 * results and sends a GET request with "name" and "siteId". The reply's beauticianList array is
 * parsed into a staging list, which initSearch then copies into the list the adapter shows. A
 * static field exposes the live instance and is reset on destroy only while it still points at
 * this one.
 */
package lordalix.bod.com.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import lordalix.bod.com.R;
import lordalix.bod.com.adapter.SearchAdapter;
import lordalix.bod.com.base.BaseActivity;
import lordalix.bod.com.entiy.Beautician;
import lordalix.bod.com.http.OkHttpHelper;
import lordalix.bod.com.http.SpotsCallBack;
import lordalix.bod.com.util.JsonUtil;
import lordalix.bod.com.view.MListView;
import lordalix.bod.com.view.MScrollView;

/**
 * @use 搜索界面
 */

public class SearchActivity extends BaseActivity {

    private LinearLayout llTitleBack,llEditSearch,llTitleSearch;
    private EditText etSearch;
    private Button btnSearch;
    private MScrollView svHair;
    private MListView lvHair;
    private ImageView img_nodata;
    private SearchAdapter searchAdapter;
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    /**
     * Stays empty when the application has no site id, and is then sent as an empty "siteId"
     * value.
     */
    private String siteId = "";
    /**
     * Backing list the adapter is built on. It has to be changed in place, because replacing the
     * list would leave the adapter showing the old one.
     */
    private List<Beautician> beauticians = new ArrayList<Beautician>();
    /**
     * Staging list filled while parsing a reply, then copied whole into beauticians.
     */
    private List<Beautician> beauticianList = new ArrayList<Beautician>();

    /**
     * Set in onCreate, so it always refers to the most recently created search screen.
     */
    public static SearchActivity searchActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchActivity = this;
        assignViews();
        initEvents();
        initDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps an older instance being destroyed from clearing a newer one
        // that has already taken this field.
        if (searchActivity == this) {
            searchActivity = null;
        }
    }

    //实例化控件
    private void assignViews() {
        llTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
        llEditSearch = (LinearLayout) findViewById(R.id.ll_edit_search);
        etSearch = (EditText) findViewById(R.id.et_search);
        llTitleSearch = (LinearLayout) findViewById(R.id.ll_title_search);
        btnSearch = (Button) findViewById(R.id.btn_search);
        svHair = (MScrollView) findViewById(R.id.sv_hair);
        lvHair = (MListView) findViewById(R.id.lv_hair);
        img_nodata = (ImageView) findViewById(R.id.img_nodata);
    }

    @Override
    protected void initEvents() {
        llTitleBack.setOnClickListener(listener);
        etSearch.setOnEditorActionListener(actionlistener);
        lvHair.setOnItemClickListener(Itemlistener);
    }

    @Override
    protected void initDatas() {

        // Without a site id on the application, the empty default above is kept.
        if(cApplication.siteId != null){
            siteId = cApplication.siteId;
        }
        searchAdapter = new SearchAdapter(this,beauticians);
        lvHair.setAdapter(searchAdapter);
    }


    //事件监听
    TextView.OnEditorActionListener actionlistener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            //重新查询把数据清空
            if(beauticians != null && beauticians.size() > 0){
                // Both lists are cleared together. When beauticians is empty, the staging list is
                // empty too, because initSearch either copies all of it or copies nothing from an
                // empty list.
                beauticians.clear();
                beauticianList.clear();
                searchAdapter.notifyDataSetChanged();
            }
            // Surrounding spaces are trimmed, and an empty search is still sent.
            String search = etSearch.getText().toString().trim();
            String url = "search_beautician.do?";
            String[] parmes = new String[]{"name","siteId"};
            String[] values = new String[]{search, siteId};
            getSearchInfo(url,parmes,values);
            // Returning false marks the action as not consumed, so the system's default handling
            // for it still runs.
            return false;
        }
    };

    // 点击后进入美发师详情
    AdapterView.OnItemClickListener Itemlistener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The item comes from the adapter, which has to hand back Beautician objects for this
            // cast to hold.
            Beautician beautician = (Beautician) parent.getItemAtPosition(position);
            String beaId = beautician.getId();
            Bundle bundle = new Bundle();
            // The id is passed in the bundle under the key "beaId" for HairdresserDetailActivity.
            bundle.putString("beaId", beaId);
            gotoActivity(SearchActivity.this, HairdresserDetailActivity.class, bundle);
        }
    };

    //点击事件
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_title_back:
                    finish();
                    break;
            }
        }
    };

   //初始化搜索数据
   public void getSearchInfo(String url,String[] parmes,String[] values){
       // The empty-result image is hidden before each request, so it reflects only the new search.
       img_nodata.setVisibility(View.GONE);
       httpHelper.get(url,parmes,values,new SpotsCallBack<String>(this) {
           @Override
           public void onSuccess(Response response, String t) {

               try{
                   JSONObject object = new JSONObject(t);
                   String code = object.getString("code");
                   if("200".equals(code)){
                       String data = object.getString("data");
                       JSONObject dataObject = new JSONObject(data);
                       String bealist = dataObject.getString("beauticianList");
                       JSONArray dataArray = new JSONArray(bealist);
                       // Each array element is turned back into a string and mapped by JsonUtil
                       // onto a Beautician. For example, a three-element array appends three
                       // entries to the staging list.
                       for(int i = 0; i < dataArray.length(); i++){
                           Beautician beautician = JsonUtil.fromJson(dataArray.getString(i), Beautician.class);
                           beauticianList.add(beautician);
                       }
                       // Runs only on a "200" reply; on an error reply or a parse failure the
                       // lists stay cleared and only a toast appears.
                       initSearch();
                   }else{
                       String data = object.getString("data");
                       JSONObject dataObject = new JSONObject(data);
                       String error = dataObject.getString("error");
                       showShortToast(error);
                   }
               }catch (Exception e){
                   showLongToast(e.getMessage());
               }
           }

           @Override
           public void onError(Response response, int errorCode, Exception e) {
                if(e != null)
                    showLongToast(e.getMessage());
                else
                    showLongToast(String.valueOf(errorCode));
           }
       });
   }

    //显示搜索结果
    public void initSearch(){
        // A non-empty result is appended for display, while an empty one shows the no-data image.
        // The adapter is refreshed in both cases.
        if(beauticianList != null && beauticianList.size() > 0){
            beauticians.addAll(beauticianList);
        }else{
            img_nodata.setVisibility(View.VISIBLE);
        }
        searchAdapter.notifyDataSetChanged();
    }
}
