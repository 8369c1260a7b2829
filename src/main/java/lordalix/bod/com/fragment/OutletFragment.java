/*
 * Shows a paged list of beauty stores. initDatas resets to page 0 and requests it, each response
 * is parsed into storeList, and initOutLet appends that page to bStores. A scroll to the bottom of
 * the MScrollView asks for the next page. The bottom flag stops scroll-triggered requests from
 * overlapping: it is cleared when one starts and set again when a non-empty page arrives or a next
 * page fails. Tapping a row opens OutLetActivity with that store's id.
 */
package lordalix.bod.com.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import lordalix.bod.com.R;
import lordalix.bod.com.activity.OutLetActivity;
import lordalix.bod.com.adapter.OutLetAdapter;
import lordalix.bod.com.base.BaseFragment;
import lordalix.bod.com.base.CApplication;
import lordalix.bod.com.entiy.BeautyStore;
import lordalix.bod.com.http.OkHttpHelper;
import lordalix.bod.com.http.SpotsCallBack;
import lordalix.bod.com.util.JsonUtil;
import lordalix.bod.com.view.MListView;
import lordalix.bod.com.view.MScrollView;

/**
 * 美容院展示
 */

public class OutletFragment extends BaseFragment {

    private static final String TAG = "OutletFragment";

    private View view;
    private OutLetAdapter letAdapter;

    private ImageView img_nodata;

    private MScrollView svOutlet;
    private MListView lvOutlet;

    /**
     * Zero-based page index sent as pageNum; initDatas resets it to 0 and each bottom-scroll
     * request adds one.
     */
    private int PageNum = 0;
    private int PageSize = 10;
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();

    /**
     * bStores accumulates every page shown in the list. storeList holds only the most recent
     * page's results and is cleared when the next page arrives.
     */
    private List<BeautyStore> bStores = new ArrayList<>();
    private List<BeautyStore> storeList = new ArrayList<>();
    /**
     * True only while a next page may be requested. It is set by initOutLet after a non-empty page
     * and by onError after a failed next page, and cleared just before a bottom-scroll request.
     */
    private boolean bottom = false;

    public OutletFragment() {
        super();
    }

    public OutletFragment(CApplication cApplication, Activity mActivity, Context mContext) {
        super(cApplication, mActivity, mContext);
        this.cApplication = cApplication;
    }

    private View icdTitle;
    private void assignViews(View v) {
        icdTitle = v.findViewById(R.id.icd_title);
        ((TextView) icdTitle.findViewById(R.id.txt_title)).setText("美容院展示");
        ((TextView) icdTitle.findViewById(R.id.txt_title)).setTextColor(getResources().getColor(R.color.white));

        svOutlet = (MScrollView) v.findViewById(R.id.sv_outlet);
        lvOutlet = (MListView) v.findViewById(R.id.lv_outlet);
        img_nodata = (ImageView) v.findViewById(R.id.img_nodata);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initDatas is called from here, so the list is fetched once per view creation rather than
        // on every resume.
        view = inflater.inflate(R.layout.fragment_outlet, container, false);
        assignViews(view);
        initEvents();
        initDatas();
        return view;
    }

    @Override
    public void initEvents() {
        lvOutlet.setOnItemClickListener(itemlistener);
        svOutlet.setOnBorderListener(Borderlistener);
    }

    /**
     * Starts over from page 0, resetting PageNum and bStores before the request. The new adapter
     * is given bStores, which initOutLet later grows before calling notifyDataSetChanged.
     */
    @Override
    public void initDatas() {
        String purl = "store_show.do?";
        String[] parmes = {"pageNum", "pageSize"};
        PageNum=0;
        bStores.clear();
        String[] values = {String.valueOf(PageNum), String.valueOf(PageSize)};
        getOutLet(purl, parmes, values);
        letAdapter = new OutLetAdapter(getActivity(), bStores);
        lvOutlet.setAdapter(letAdapter);
    }

    MScrollView.OnBorderListener Borderlistener = new MScrollView.OnBorderListener() {
        @Override
        public void onTop() {

        }

        @Override
        public void onBottom() {
            // A page with fewer than 10 stores is taken as the last one. For example, a page of 10
            // rows allows the next request, while a page of 7 rows, or an empty one, stops further
            // loading because storeList keeps that short page.
            if (storeList != null && storeList.size() > 9) {
                if (bottom){
                    bottom = false;
                    String purl = "store_show.do?";
                    String[] parmes = {"pageNum", "pageSize"};
                    // PageNum is raised before the answer arrives; onError lowers it again when
                    // that page fails.
                    PageNum +=1 ;
                    String[] values = {String.valueOf(PageNum), String.valueOf(PageSize)};
                    getOutLet(purl, parmes, values);
                }

            }
        }
    };

    AdapterView.OnItemClickListener itemlistener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row's item is cast to BeautyStore, and its id reaches OutLetActivity as the
            // "bsId" bundle extra through BaseFragment's startActivity overload.
            BeautyStore store = (BeautyStore) parent.getItemAtPosition(position);
            Bundle bundle = new Bundle();
            String bsId = store.getId();
            bundle.putString("bsId", bsId);
            startActivity(OutLetActivity.class, bundle);
        }
    };

    /**
     * Hides the no-data image before each request. storeList is emptied when the answer arrives,
     * so it only ever holds that page's stores, and a failed page leaves the last one in place.
     */
    public void getOutLet(String url, String[] parmes, String[] values) {
        img_nodata.setVisibility(View.GONE);
        // Parameter names and values are paired by index; for example, the second page sends
        // pageNum=1 and pageSize=10.
        httpHelper.get(url, parmes, values, new SpotsCallBack<String>(getActivity()) {
            @Override
            public void onSuccess(Response response, String s) {

                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.getString("code");
                    // Only code "200" carries data.storeList. Any other code carries data.error,
                    // which is toasted; bottom then stays false, so scrolling asks for no further
                    // page.
                    if ("200".equals(code)) {
                        String data = object.getString("data");
                        String slist = new JSONObject(data).getString("storeList");

                        JSONArray array = new JSONArray(slist);
                        if (storeList != null && storeList.size() > 0) {
                            storeList.clear();
                        }
                        for (int i = 0; i < array.length(); i++) {
                            BeautyStore store = JsonUtil.fromJson(array.getString(i), BeautyStore.class);
                            storeList.add(store);
                        }
                        initOutLet();
                    } else {
                        String data = object.getString("data");
                        String error = new JSONObject(data).getString("error");
                        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                    }

                }catch (Exception e){
                    // A parse failure, such as a missing data or storeList key, is only toasted:
                    // initOutLet is not called and bStores is unchanged.
                    Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // A next page that failed is asked for again at the next bottom scroll.
                if (PageNum > 0) {
                    PageNum -= 1;
                    bottom = true;
                }
                if (e != null) {
                    // Shows the exception text, or the bare status code when there is no
                    // exception.
                    showShortToast(e.toString());
                } else {
                    showShortToast(String.valueOf(code));
                }
            }
        });
    }

    /**
     * Merges the latest page into the list. A non-empty page is appended and re-enables paging. An
     * empty page while stores are already listed returns before the adapter is notified. An empty
     * page with nothing listed shows the no-data image.
     */
    public void initOutLet() {
        if (storeList != null && storeList.size() > 0) {
            bottom =true;
            bStores.addAll(storeList);
        } else {
            if (bStores != null && bStores.size() > 0) {
                return;
            }
            img_nodata.setVisibility(View.VISIBLE);
        }
        letAdapter.notifyDataSetChanged();
    }
}
