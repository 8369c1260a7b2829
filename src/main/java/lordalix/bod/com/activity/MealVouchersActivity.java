/*
 * Shows the signed-in user's package vouchers in a list. onCreate binds the views, wires the
 * listeners, then initDatas sends a GET to my_pack_list.do with the user id and attaches an
 * adapter over the still empty voucherses list. When the response arrives, getMealInfo parses each
 * entry of data.list into vouchersList, and initMeal copies those into voucherses and refreshes
 * the adapter, or shows a no-data image. Tapping a row's use button opens ReadyUseWebActivity with
 * that voucher's pack number.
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
import lordalix.bod.com.adapter.MealVouchersAdapter;
import lordalix.bod.com.base.BaseActivity;
import lordalix.bod.com.base.CApplication;
import lordalix.bod.com.entiy.MealVouchers;
import lordalix.bod.com.http.OkHttpHelper;
import lordalix.bod.com.http.SpotsCallBack;
import lordalix.bod.com.util.JsonUtil;
import lordalix.bod.com.view.MListView;
import lordalix.bod.com.view.MScrollView;

public class MealVouchersActivity extends BaseActivity {
    private View icdTitle;
    private MScrollView svMeal;
    private MListView lvMeal;
    private String userId = "";
    /**
     * Static handle to the live instance so other screens can reach it; set in onCreate and
     * cleared in onDestroy.
     */
    public static MealVouchersActivity vouchersActivity = null;
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    MealVouchersAdapter mealAdapter;
    /**
     * Backing list shared with mealAdapter; it is filled only through initMeal, so the adapter
     * shows new rows only after notifyDataSetChanged.
     */
    private List<MealVouchers> voucherses = new ArrayList<MealVouchers>();
    /**
     * Collects vouchers parsed from the response before they are copied into voucherses.
     */
    private List<MealVouchers> vouchersList = new ArrayList<MealVouchers>();
    private ImageView img_nodata;


    /**
     * 立即使用点击事件
     */

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The tapped view's tag must hold the row index as an Integer; a missing or
            // non-Integer tag throws here.
            int index = (Integer) view.getTag();

            String orderNo = "";
            // With an empty list, orderNo stays empty and the next screen still opens.
            if (voucherses != null && voucherses.size() > 0) {
                orderNo = voucherses.get(index).getPackNo();
            }
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", orderNo);

            gotoActivity(MealVouchersActivity.this, ReadyUseWebActivity.class, bundle);
        }
    };

    private void assignViews() {
        icdTitle = findViewById(R.id.icd_title);
        ((ImageView) icdTitle.findViewById(R.id.img_back)).setImageResource(R.mipmap.img_back);
        ((TextView) icdTitle.findViewById(R.id.txt_title)).setText("套餐券");
        ((TextView) icdTitle.findViewById(R.id.txt_title)).setTextColor(getResources().getColor(
                R.color.white));
        svMeal = (MScrollView) findViewById(R.id.sv_meal);
        lvMeal = (MListView) findViewById(R.id.lv_meal);
        img_nodata = (ImageView) findViewById(R.id.img_nodata);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meal_vouchers);
        // Published before the views are built, so vouchersActivity is non-null for the whole life
        // of this screen.
        vouchersActivity = this;
        assignViews();
        initEvents();
        initDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the handle only when it still points at this instance, so destroying an older
        // instance does not wipe a newer one registered since.
        if (vouchersActivity == this) {
            vouchersActivity = null;
        }
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initEvents() {
        ((LinearLayout) icdTitle.findViewById(R.id.ll_back)).setOnClickListener(listener);
        lvMeal.setOnItemClickListener(Itemlistener);
        svMeal.setOnBorderListener(Borderlistener);
    }

    AdapterView.OnItemClickListener Itemlistener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        }
    };
    MScrollView.OnBorderListener Borderlistener = new MScrollView.OnBorderListener() {
        @Override
        public void onTop() {

        }

        @Override
        public void onBottom() {

        }
    };

    @Override
    protected void initDatas() {
        // With no signed-in user, userId stays empty and the request is still sent.
        if (CApplication.user != null) {
            userId = CApplication.user.getId();
        }
        String url = "my_pack_list.do?";
        String[] parmes = {"userId"};
        String[] values = {userId};

        // The request starts before mealAdapter exists, but initMeal dereferences mealAdapter, so
        // the adapter must be created before the response is handled.
        getMealInfo(url, parmes, values);
        mealAdapter = new MealVouchersAdapter(this, voucherses, clickListener);
        lvMeal.setAdapter(mealAdapter);

    }

    public void getMealInfo(String url, String[] parmes, String[] values) {
        httpHelper.get(url, parmes, values, new SpotsCallBack<String>(this) {
            @Override
            public void onSuccess(Response response, String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.getString("code");
                    // The code arrives as a string and only "200" counts as success; for example
                    // {"code":"200","data":{"list":[a,b]}} yields two MealVouchers.
                    if ("200".equals(code)) {
                        String data = object.getString("data");
                        String list = new JSONObject(data).getString("list");
                        JSONArray array = new JSONArray(list);

                        for (int i = 0; i < array.length(); i++) {
                            MealVouchers mealVouchers = JsonUtil.fromJson(array.getString(i),
                                    MealVouchers.class);
                            vouchersList.add(mealVouchers);
                        }
                        initMeal();
                    } else {
                        // On any other code the server's data.error text is shown as a toast; if
                        // that field is missing, the JSONException lands in the catch below.
                        String data = object.getString("data");
                        String error = new JSONObject(data).getString("error");
                        showShortToast(error);
                    }
                } catch (Exception e) {
                    // Malformed JSON or a failed conversion shows the exception message, and
                    // initMeal is not called, so the visible list is left as it was.
                    showShortToast(e.getMessage());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Shows the exception text when there is one, otherwise the numeric response code.
                if (e != null) {
                    showShortToast(e.toString());
                } else {
                    showShortToast(String.valueOf(code));
                }
            }
        });
    }

    public void initMeal() {
        // Each success appends every parsed voucher to voucherses; an empty result instead makes
        // the no-data image visible.
        if (vouchersList != null && vouchersList.size() > 0) {
            voucherses.addAll(vouchersList);
        } else {
            img_nodata.setVisibility(View.VISIBLE);
        }
        mealAdapter.notifyDataSetChanged();
    }
}
