/*
 * Lists a store's service items under four tabs and reloads the list from the server whenever a
 * tab is picked. onCreate finds the views and wires the listeners; then initDatas reads the store
 * id from the launching intent and requests every category with an empty classifyId. Each request
 * goes through getOutLetProject. Its success callback parses the response into projectList and
 * calls initOutLet, which copies the items into projects, the list given to the adapter. A tab
 * click clears both lists, recolors the tabs with changeStyle and sends a new request with
 * classifyId "1", "2" or "3", or "" for all items.
 */
package lordalix.bod.com.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import lordalix.bod.com.R;
import lordalix.bod.com.adapter.OutLetProjectAdapter;
import lordalix.bod.com.base.BaseActivity;
import lordalix.bod.com.entiy.BeautyProject;
import lordalix.bod.com.http.OkHttpHelper;
import lordalix.bod.com.http.SpotsCallBack;
import lordalix.bod.com.util.JsonUtil;
import lordalix.bod.com.view.MListView;
import lordalix.bod.com.view.MScrollView;

/**
 * @Description: 门店项目列表页面
 */
public class OutLetProjectActivity extends BaseActivity {

    private View icdTitle;
    private Button btnAllProject, btnBeaProject, btnBodyProject,
            btnHealthProject;
    private MListView lvProject;
    /**
     * Set in onCreate to the newest instance, so other code can reach the open screen through this
     * static field; cleared when that instance is destroyed.
     */
    public  static   OutLetProjectActivity  outLetProjectActivity=null;
    private MScrollView svProject;
    private LinearLayout llAllProject, llBeaProject, llBodyProject,
            llHealthProject;
    /**
     * storeId is sent with every request and stays "" when the activity is started without extras.
     */
    private String storeId = "", classifyId = "";

    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    /**
     * Backing list handed to the adapter in initDatas. It is only cleared or appended to, each
     * time followed by notifyDataSetChanged, and never replaced, so the adapter keeps the same
     * list object.
     */
    private List<BeautyProject> projects = new ArrayList<BeautyProject>();
    /**
     * Staging list filled by the parse loop in getOutLetProject and copied into projects by
     * initOutLet. It is cleared before each tab's request so the items of one response are not
     * added on top of earlier ones.
     */
    private List<BeautyProject> projectList = new ArrayList<BeautyProject>();
    private OutLetProjectAdapter projectAdapter;
    private  ImageView img_nodata;

    // 事件监听
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String url="get_item_by_storeId.do?";
            String[] parmes = {"storeId","classifyId"};
            switch (v.getId()) {
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.btn_all_project:

                    changeStyle("btnAllProject");
                    // The adapter is told about the clear at once, so the list shows empty while
                    // the request is in flight. The size check skips the refresh when there is
                    // nothing to remove.
                    if (projects!=null&&projects.size()>0)
                    {
                        projects.clear();
                        projectAdapter.notifyDataSetChanged();
                    }
                    if (projectList!=null&&projectList.size()>0)
                    {
                        projectList.clear();
                    }
                    String[] values = { storeId,""};
                    getOutLetProject(url, parmes,values);

                    break;
                case R.id.btn_bea_project:
                    changeStyle("btnBeaProject");

                    if (projects!=null&&projects.size()>0)
                    {
                        projects.clear();
                        projectAdapter.notifyDataSetChanged();
                    }
                    if (projectList!=null&&projectList.size()>0)
                    {
                        projectList.clear();
                    }
                    String[] beavalues = { storeId,"1"};
                    getOutLetProject(url, parmes,beavalues);
                    break;
                case R.id.btn_body_project:

                    changeStyle("btnBodyProject");
                    if (projects!=null&&projects.size()>0)
                    {
                        projects.clear();
                        projectAdapter.notifyDataSetChanged();
                    }
                    if (projectList!=null&&projectList.size()>0)
                    {
                        projectList.clear();
                    }
                    String[] bodyvalues = { storeId,"2"};
                    getOutLetProject(url, parmes,bodyvalues);
                    break;
                case R.id.btn_health_project:
                    // The same clearing as the other tabs, run here before changeStyle instead of
                    // after it; neither step depends on the other, so the result is the same.
                    if (projects!=null&&projects.size()>0)
                    {
                        projects.clear();
                        projectAdapter.notifyDataSetChanged();
                    }
                    if (projectList!=null&&projectList.size()>0)
                    {
                        projectList.clear();
                    }
                    changeStyle("btnHealthProject");
                    String[]  health = { storeId,"3"};
                    getOutLetProject(url, parmes,health);

                    break;
                default:
                    break;
            }
        }
    };

    AdapterView.OnItemClickListener Itemlistener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    };
    MScrollView.OnBorderListener Borderlistener=new MScrollView.OnBorderListener() {
        @Override
        public void onTop() {

        }

        @Override
        public void onBottom() {

        }
    };


    // 初始化控件
    private void assignViews() {
        // The title bar is an included layout, so its back image and title are found through
        // icdTitle rather than the activity root.
        icdTitle = findViewById(R.id.icd_title);
        ((ImageView) icdTitle.findViewById(R.id.img_back))
                .setImageResource(R.mipmap.img_back);
        ((TextView) icdTitle.findViewById(R.id.txt_title)).setText("项目");
        ((TextView) icdTitle.findViewById(R.id.txt_title))
                .setTextColor(getResources().getColor(R.color.white));
        btnAllProject = (Button) findViewById(R.id.btn_all_project);
        llAllProject = (LinearLayout) findViewById(R.id.ll_all_project);
        btnBeaProject = (Button) findViewById(R.id.btn_bea_project);
        llBeaProject = (LinearLayout) findViewById(R.id.ll_bea_project);
        btnBodyProject = (Button) findViewById(R.id.btn_body_project);
        llBodyProject = (LinearLayout) findViewById(R.id.ll_body_project);
        btnHealthProject = (Button) findViewById(R.id.btn_health_project);
        llHealthProject = (LinearLayout) findViewById(R.id.ll_health_project);
        svProject = (MScrollView) findViewById(R.id.sv_project);
        lvProject = (MListView) findViewById(R.id.lv_project);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outlet_project);
        outLetProjectActivity=this;
        // Order matters: initEvents attaches listeners to views found by assignViews, and
        // initDatas starts a request whose getOutLetProject uses img_nodata, which only initEvents
        // assigns.
        assignViews();
        initEvents();
        initDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static reference may already point to a newer instance; clearing it only when it
        // still holds this one keeps that newer screen reachable.
        if (outLetProjectActivity==this)
        {
            outLetProjectActivity=null;
        }
    }

    @Override
    protected void initEvents() {
        ((LinearLayout) icdTitle.findViewById(R.id.ll_back))
                .setOnClickListener(listener);
        btnAllProject.setOnClickListener(listener);
        btnBeaProject.setOnClickListener(listener);
        btnBodyProject.setOnClickListener(listener);
        btnHealthProject.setOnClickListener(listener);
        lvProject.setOnItemClickListener(Itemlistener);
        svProject.setOnBorderListener(Borderlistener);
        // img_nodata is looked up here rather than in assignViews, so initEvents has to run before
        // the first request, which hides this image.
        img_nodata= (ImageView) findViewById(R.id.img_nodata);
    }

    @Override
    protected void initDatas() {
        // The adapter has to exist before any tab can be clicked, because the click handlers call
        // projectAdapter.notifyDataSetChanged.
        projectAdapter = new OutLetProjectAdapter(this, projects);
        lvProject.setAdapter(projectAdapter);

        Bundle bundle=new Bundle();
        bundle=getIntent().getExtras();
        // Without extras, storeId keeps its "" default. If the extras lack the key,
        // Bundle.getString returns null and storeId becomes null.
        if (bundle!=null)
        {
            storeId=bundle.getString("storeId");
        }
        String url="get_item_by_storeId.do?";
        String[] parmes = {"storeId","classifyId"};
        String[] values = { storeId,""};
        getOutLetProject(url, parmes,values);

    }

    /**
     * Fetches items for one query and appends them to projectList; parmes and values are parallel
     * arrays, with name i paired with value i. The no-data image is hidden first and is shown
     * again only by initOutLet, after a successful response with no items.
     */
    public void getOutLetProject(final String url,final String[] parmes,final String[] values) {
        img_nodata.setVisibility(View.GONE);

        httpHelper.get(url, parmes, values, new SpotsCallBack<String>(this) {
            @Override
            public void onSuccess(Response response, String content) {
                try {
                    // The response is expected as {"code": ..., "data": {...}}. org.json's
                    // getString turns a number or a nested object into text, so a numeric code 200
                    // still matches "200", and data can be parsed again whether it arrives as an
                    // object or as a JSON string.
                    JSONObject jsonObject=new JSONObject(content);
                    String code=jsonObject.getString("code");
                    if ("200".equals(code))
                    {

                        String data=jsonObject.getString("data");
                        JSONObject dataobject=new JSONObject(data);
                        String itemlist=dataobject.getString("itemList");
                        JSONArray array=new JSONArray(itemlist);
                        // Items are parsed one at a time and appended. If one fails, the exception
                        // skips initOutLet, and any items already added stay in projectList until
                        // the next tab click clears them.
                        for (int i = 0; i <array.length(); i++) {
                            BeautyProject  beautyProject = JsonUtil.fromJson(array.getString(i), BeautyProject.class);
                            projectList.add(beautyProject);
                        }
                      initOutLet();
                    }
                    else
                    {
                        // For any other code, the server's message is read from data.error and
                        // shown; the list and the no-data image are left as they were.
                        String data=jsonObject.getString("data");
                        JSONObject dataobject=new JSONObject(data);
                        String error=dataobject.getString("error");
                        showShortToast(error);
                    }

                } catch (Exception e) {
                    // Malformed JSON or a missing key ends up here, and only the exception message
                    // is shown.
                    showLongToast(e.getMessage());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

                // A transport failure shows the exception message. Otherwise the response code is
                // shown as text, e.g. 500 becomes "500".
                if(e!=null){
                    showLongToast(e.getMessage());
                }else{
                    showLongToast(String.valueOf(code));
                }
            }
        });
    }

    /**
     * Moves the parsed items into the adapter's list and refreshes it. When there are items they
     * are appended to projects; when there are none, the no-data image is shown, and the list
     * stays empty because the tab handler already cleared projects.
     */
    public void initOutLet() {
        if (projectList!=null&&projectList.size()>0)
        {
             projects.addAll(projectList);
        }
        else
        {
            img_nodata.setVisibility(View.VISIBLE);
        }

        projectAdapter.notifyDataSetChanged();
    }

    // 样式改变
    public void changeStyle(String styleName) {
        // Highlights one tab: its container gets a title_color background and its button gets
        // title_color text, while the other three get white backgrounds and font_bcolor text. For
        // "btnBeaProject", llBeaProject and btnBeaProject's text turn title_color and the rest are
        // reset. An unknown name changes nothing.
        if ("btnAllProject".equals(styleName)) {
            llAllProject.setBackgroundColor(getResources().getColor(
                    R.color.title_color));
            llBodyProject.setBackgroundColor(getResources().getColor(
                    R.color.white));
            llBeaProject.setBackgroundColor(getResources().getColor(
                    R.color.white));
            llHealthProject.setBackgroundColor(getResources().getColor(
                    R.color.white));

            btnAllProject.setTextColor(getResources().getColor(
                    R.color.title_color));
            btnBeaProject.setTextColor(getResources().getColor(
                    R.color.font_bcolor));
            btnBodyProject.setTextColor(getResources().getColor(
                    R.color.font_bcolor));
            btnHealthProject.setTextColor(getResources().getColor(
                    R.color.font_bcolor));
        } else if ("btnBeaProject".equals(styleName)) {
            llAllProject.setBackgroundColor(getResources().getColor(
                    R.color.white));
            llBodyProject.setBackgroundColor(getResources().getColor(
                    R.color.white));
            llBeaProject.setBackgroundColor(getResources().getColor(
                    R.color.title_color));
            llHealthProject.setBackgroundColor(getResources().getColor(
                    R.color.white));

            btnAllProject.setTextColor(getResources().getColor(
                    R.color.font_bcolor));
            btnBeaProject.setTextColor(getResources().getColor(
                    R.color.title_color));
            btnBodyProject.setTextColor(getResources().getColor(
                    R.color.font_bcolor));
            btnHealthProject.setTextColor(getResources().getColor(
                    R.color.font_bcolor));
        } else if ("btnBodyProject".equals(styleName)) {
            llAllProject.setBackgroundColor(getResources().getColor(
                    R.color.white));
            llBodyProject.setBackgroundColor(getResources().getColor(
                    R.color.title_color));
            llBeaProject.setBackgroundColor(getResources().getColor(
                    R.color.white));
            llHealthProject.setBackgroundColor(getResources().getColor(
                    R.color.white));

            btnAllProject.setTextColor(getResources().getColor(
                    R.color.font_bcolor));
            btnBeaProject.setTextColor(getResources().getColor(
                    R.color.font_bcolor));
            btnBodyProject.setTextColor(getResources().getColor(
                    R.color.title_color));
            btnHealthProject.setTextColor(getResources().getColor(
                    R.color.font_bcolor));
        } else if ("btnHealthProject".equals(styleName)) {
            llAllProject.setBackgroundColor(getResources().getColor(
                    R.color.white));
            llBodyProject.setBackgroundColor(getResources().getColor(
                    R.color.white));
            llBeaProject.setBackgroundColor(getResources().getColor(
                    R.color.white));
            llHealthProject.setBackgroundColor(getResources().getColor(
                    R.color.title_color));

            btnAllProject.setTextColor(getResources().getColor(
                    R.color.font_bcolor));
            btnBeaProject.setTextColor(getResources().getColor(
                    R.color.font_bcolor));
            btnBodyProject.setTextColor(getResources().getColor(
                    R.color.font_bcolor));
            btnHealthProject.setTextColor(getResources().getColor(
                    R.color.title_color));
        }
    }

}
