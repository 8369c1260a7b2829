/*
 * Lists the projects a beautician offers. onCreateView builds the category grid and the project
 * list with their adapters, then initDatas requests get_item_list.do with the beautician's id and
 * type 1. The answer's data.itemList array is parsed element by element into PersonProject objects
 * in projects, the list projectAdapter was built over, and the adapter is notified. Tapping a row
 * opens the project details with the item id and the beautician's store id.
 */
package lordalix.bod.com.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import lordalix.bod.com.R;
import lordalix.bod.com.activity.ProjectDetailsActivity;
import lordalix.bod.com.adapter.PersonProjectAdapter;
import lordalix.bod.com.adapter.PersonProjectSortAdapter;
import lordalix.bod.com.base.BaseFragment;
import lordalix.bod.com.base.CApplication;
import lordalix.bod.com.entiy.Beautician;
import lordalix.bod.com.entiy.PersonProject;
import lordalix.bod.com.http.OkHttpHelper;
import lordalix.bod.com.http.SpotsCallBack;
import lordalix.bod.com.util.JsonUtil;
import lordalix.bod.com.view.GrapeGridview;
import lordalix.bod.com.view.MListView;
import lordalix.bod.com.view.MScrollView;

/**
 * 员工项目界面fragment
 */
@SuppressLint("ValidFragment")
public class PersonProjectFragment extends BaseFragment {
    private View view;
    private LinearLayout llProject;
    private GrapeGridview gvProjectSort;
    private MScrollView svOrder;
    private MListView lvPerProject;
    private ImageView img_nodata;
    private Context context;
    private PersonProjectAdapter projectAdapter;
    private PersonProjectSortAdapter sortAdapter;
    /**
     * Backing list of projectAdapter; refreshes must change this instance in place so the adapter
     * sees them.
     */
    private List<PersonProject> projects = new ArrayList<>();
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    /**
     * Project type sent with the request, set to 1 in initDatas just before use.
     */
    String type;
    /**
     * Source of both the id sent to the server and the storeId passed on a row tap.
     */
    private Beautician beautician;
    public PersonProjectFragment(){}
    /**
     * This constructor only stores the context; beautician stays null and initDatas then loads
     * nothing.
     */
    public PersonProjectFragment(Context context) {
        this.context = context;
    }

    /**
     * Only constructor that sets beautician, so only fragments made through it load projects.
     */
    public PersonProjectFragment(CApplication cApplication, Activity activity, Context context, Beautician beautician) {
        super(cApplication, activity, context);
        this.beautician = beautician;
        this.cApplication = cApplication;
    }

    private void assignViews(View view) {//fragment_person_project
        llProject = (LinearLayout) view.findViewById(R.id.ll_project);
        gvProjectSort = (GrapeGridview) view.findViewById(R.id.gv_project_sort);
        svOrder = (MScrollView) view.findViewById(R.id.sv_order);
        lvPerProject = (MListView) view.findViewById(R.id.lv_per_project);
        img_nodata = (ImageView) view.findViewById(R.id.img_nodata);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {//项目子view
        view = inflater.inflate(R.layout.fragment_person_project, viewGroup, false);
        assignViews(view);
        // The category grid's adapter is built without a list from this fragment.
        sortAdapter = new PersonProjectSortAdapter(getActivity());
        gvProjectSort.setAdapter(sortAdapter);
        projectAdapter = new PersonProjectAdapter(getActivity(), projects);
        lvPerProject.setAdapter(projectAdapter);
        // Starts the scroll view 20 pixels down from the top.
        svOrder.smoothScrollTo(0, 20);
        initEvents();
        initDatas();
        return view;
    }

    /**
     * Called after the adapters are set and before initDatas, so both listeners are in place
     * before any rows arrive.
     */
    protected void initEvents() {
        lvPerProject.setOnItemClickListener(Itemlistener);
        gvProjectSort.setOnItemClickListener(GItemlistener);
    }

    public void initDatas() {
        // A fragment that the system rebuilt with the empty constructor has no beautician; the
        // detail screen shows its info tab again once its own data arrives.
        if (beautician == null) {
            return;
        }
        String url = "get_item_list.do?";
        String[] parmes = {"id", "type"};
        String beaId = beautician.getId();
        type = "1";
        String[] values = {beaId, type};
        getPersonProject(url, parmes, values);
    }

    /**
     * Each key is put only when its value is non-empty, so the details screen finds the key absent
     * rather than empty; e.g. a project with id 12 and an empty store id sends only itemId.
     */
    AdapterView.OnItemClickListener Itemlistener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
            // The parent returns the adapter's item, a PersonProject taken from projects.
            PersonProject project = (PersonProject) parent.getItemAtPosition(position);
            Bundle bundle = new Bundle();
            if (project.getId() != null && (project.getId()).length() > 0) {
                bundle.putString("itemId", project.getId());
            }
            if (beautician.getStoreId() != null && (beautician.getStoreId()).length() > 0) {
                bundle.putString("storeId", beautician.getStoreId());
            }
            startActivity(ProjectDetailsActivity.class, bundle);
        }
    };


    /**
     * A grid tap only shows a toast with the position.
     */
    AdapterView.OnItemClickListener GItemlistener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
            Toast.makeText(getActivity(), "gridview" + String.valueOf(position), Toast.LENGTH_SHORT).show();
        }
    };

    public void getPersonProject(String url, String[] parmes, String[] values) {
        // The no-data image is hidden at the start of each request.
        img_nodata.setVisibility(View.GONE);
        httpHelper.get(url, parmes, values, new SpotsCallBack<String>(getActivity()) {
            @Override
            public void onSuccess(Response response, String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    String data = object.getString("data");
                    // data and itemList are each read as text and parsed again, so the answer must
                    // have the shape {data:{itemList:[...]}}; any other shape throws into the
                    // catch.
                    String plist = new JSONObject(data).getString("itemList");
                    JSONArray array = new JSONArray(plist);
                    // The answer holds the whole list, so it replaces the old rows. An element that
                    // fails to parse throws, the catch shows its message, and items added before it
                    // stay in the list but are not shown until the next refresh.
                    projects.clear();
                    for (int i = 0; i < array.length(); i++) {
                        PersonProject project = JsonUtil.fromJson(array.getString(i), PersonProject.class);
                        projects.add(project);
                    }
                    // An empty array still reaches notifyDataSetChanged, so earlier rows leave the
                    // list, and a short no-data toast is shown.
                    if (projects == null || projects.size() <= 0) {
                        Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                    }
                    projectAdapter.notifyDataSetChanged();
                } catch (Exception ex) {
                    Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Prefers the exception text and falls back to the status code, e.g. no exception
                // with code 500 shows 500.
                Toast.makeText(getActivity(), e != null ? e.getMessage() : String.valueOf(code), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
