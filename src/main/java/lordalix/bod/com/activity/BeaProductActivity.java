/*
 * Shows a paged list of mall products for the classifyId passed in the launching Intent, lets the
 * user add an item to the cart, and keeps a count badge on the cart icon. onResume empties the
 * shown list and requests page 0. Each response is parsed into the scratch list products, and
 * initBProduct then appends it to bproducts, the adapter's list, and sets the badge from the
 * server's count. Reaching the bottom asks for the next page only after a full page has loaded,
 * and the cart icon and add-to-cart route to login when no user is stored.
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
import lordalix.bod.com.adapter.BeaProductAdapter;
import lordalix.bod.com.base.BaseActivity;
import lordalix.bod.com.base.CApplication;
import lordalix.bod.com.entiy.BeautyProduct;
import lordalix.bod.com.http.OkHttpHelper;
import lordalix.bod.com.http.SpotsCallBack;
import lordalix.bod.com.listener.OnCartlistener;
import lordalix.bod.com.util.JsonUtil;
import lordalix.bod.com.view.BadgeView;
import lordalix.bod.com.view.MListView;
import lordalix.bod.com.view.MScrollView;

public class BeaProductActivity extends BaseActivity {
    /**
     * Set to the live instance in onCreate so other code can reach this screen, and cleared in
     * onDestroy.
     */
    public static BeaProductActivity beaProductActivity = null;
    //标题栏
    private View icdTitle;
    //美妆商城一级标签ID
    private String classifyId="";
    private MScrollView svBeaProduct;
    private MListView lvBeaProduct;
    private ImageView img_nodata;
    /**
     * Zero-based page index sent as pageNum; onResume resets it to 0 and onBottom adds 1 before
     * each further request.
     */
    private int PageNum=0;
    private int PageSize=10;
    /**
     * Every row on screen; the adapter is built on this same list in initDatas, so it is only
     * cleared or appended to, never replaced.
     */
    private List<BeautyProduct> bproducts=new ArrayList<>();
    /**
     * Holds only the rows of the latest response; getBeaProduct empties it before each request and
     * onBottom reads its size to decide whether another page may exist.
     */
    private List<BeautyProduct> products=new ArrayList<>();
    /**
     * Set true when a non-empty page is appended and cleared as soon as onBottom fires a request,
     * so repeated bottom events during one load send one request.
     */
    private boolean flagbottom=false;
    BeaProductAdapter beaAdapter;
    private OkHttpHelper httpHelper=OkHttpHelper.getInstance();
    private Bundle bundle;
    private ImageView imgCart;
    private BadgeView badge;
    private String userId="";
    /**
     * Cart item count from the last list response; initBProduct uses it to show or hide the badge.
     */
    private int cartcount=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bea_product);
        beaProductActivity=this;
        // assignViews runs first because the other two use the views, and initDatas must precede
        // initEvents because initEvents puts the cart listener on the adapter initDatas creates.
        assignViews();
        initDatas();
        initEvents();

    }

    private void assignViews(){
        icdTitle=findViewById(R.id.icd_title);
        ((ImageView)icdTitle.findViewById(R.id.img_back)).setImageResource(R.mipmap.img_back);
        ((TextView)icdTitle.findViewById(R.id.txt_title)).setText("商品");
        ((TextView)icdTitle.findViewById(R.id.txt_title)).setTextColor(getResources().getColor(R.color.white));
        svBeaProduct=(MScrollView)findViewById(R.id.sv_beaProduct);
        lvBeaProduct=(MListView)findViewById(R.id.lv_beaProduct);
        imgCart=(ImageView)findViewById(R.id.img_cart);
        badge=new BadgeView(this,imgCart);
        img_nodata=(ImageView)findViewById(R.id.img_nodata);
    }

    @Override
    protected void initEvents() {
        ((LinearLayout)icdTitle.findViewById(R.id.ll_back)).setOnClickListener(listener);
        lvBeaProduct.setOnItemClickListener(Itemlistener);
        svBeaProduct.setOnBorderListener(Borderlistener);
        imgCart.setOnClickListener(listener);
        beaAdapter.setCartlistener(cartlistener);
    }

    @Override
    protected void initDatas() {
        beaAdapter=new BeaProductAdapter(this,bproducts);
        lvBeaProduct.setAdapter(beaAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(cApplication.user != null)
        {
            userId=cApplication.user.getId();
        }

        // Emptied on every resume, so coming back from the detail or cart screen reloads from page
        // 0 instead of appending the same rows again.
        if(bproducts != null && bproducts.size() > 0)
        {
            bproducts.clear();
            beaAdapter.notifyDataSetChanged();
        }

        bundle=new Bundle();
        bundle=getIntent().getExtras();
        // The launching Intent must carry extras; the Bundle is read here with no null check.
        classifyId=bundle.getString("classifyId");

        String url="MallList.do?";
        // Sends userId, so a user who logs in and comes back is picked up.
        String[] parmes={"pageSize","pageNum","classifyId","userId"};
        // With PageSize 10 the first request sends pageSize=10, pageNum=0.
        PageNum=0;
        String [] values={String.valueOf(PageSize),String.valueOf(PageNum),classifyId,userId};

        getBeaProduct(url,parmes,values);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(beaProductActivity == this){
            beaProductActivity = null;
        }
    }

    /**
     * Hides the no-data image and empties products first, so the callback fills products with this
     * page only.
     */
    public void getBeaProduct(String url, String[] parmes, String[] values){
        img_nodata.setVisibility(View.GONE);
        if(products != null && products.size() > 0)
        {
            products.clear();
        }

        httpHelper.get(url, parmes, values, new SpotsCallBack<String>(this) {
            @Override
            public void onSuccess(Response response, String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // getString turns a numeric code into text too, so both 200 and "200" match.
                    String code = object.getString("code");
                    if ("200".equals(code))
                    {
                        // data is read as text and parsed again, which works whether the server
                        // sends it as a nested object or as a JSON string.
                        String data = object.getString("data");
                        JSONObject objdata = new JSONObject(data);
                        // A count that is not a number throws NumberFormatException, which the
                        // catch below turns into a toast.
                        cartcount=Integer.parseInt(objdata.getString("count"));

                        String sdata=objdata.getString("list");

                        JSONArray array = new JSONArray(sdata);
                        for (int i = 0; i < array.length(); i++) {
                            BeautyProduct product = JsonUtil.fromJson(array.getString(i), BeautyProduct.class);
                            products.add(product);
                        }

                        // Runs only for code 200, so failed responses leave bproducts and the
                        // badge unchanged.
                        initBProduct();
                    }else {
                        // On any other code the message is expected at data.error; if that field
                        // is absent the catch shows the parse error instead.
                        String data = object.getString("data");
                        JSONObject object1=new JSONObject(data);
                        String error=object1.getString("error");
                        showShortToast(error);
                    }
                }catch (Exception e)
                {
                    showLongToast(e.getMessage());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // With no exception the status code is shown as text.
                if(e != null) {
                    showLongToast(e.getMessage());
                } else {
                    showLongToast(String.valueOf(code));
                }
            }
        });
    }

    /**
     * A count of 3 sets the badge text to "3" and shows it; a count of 0 empties and hides it.
     */
    public void initBProduct(){
        if(cartcount != 0) {
            showBadge("show", cartcount);
        }else {
            showBadge("hidd",0);
        }

        // Only a non-empty page re-arms flagbottom, so an empty page stops further bottom loads
        // until the next resume.
        if(products != null && products.size() > 0){
            flagbottom=true;
            bproducts.addAll(products);
        }else {
            img_nodata.setVisibility(View.VISIBLE);
        }

        beaAdapter.notifyDataSetChanged();
    }

    /**
     * Expects the same code/data response shape as the list request; on 200 the badge goes up by
     * one, so "3" becomes "4".
     */
    public void AddProduct(String url, String[] parmes, String[] values){
        httpHelper.get(url, parmes, values, new SpotsCallBack<String>(this) {
            @Override
            public void onSuccess(Response response, String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.getString("code");
                    if ("200".equals(code))
                    {
                        showShortToast("添加成功");
                        showBadge("add",1);
                    }else {
                        String data = object.getString("data");
                        JSONObject object1=new JSONObject(data);
                        String error=object1.getString("error");
                        showShortToast(error);
                    }
                }catch (Exception e)
                {
                    showLongToast(e.getMessage());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if(e != null) {
                    showLongToast(e.getMessage());
                } else {
                    showLongToast(String.valueOf(code));
                }
            }
        });
    }

    View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.img_cart:
                    // Without a logged-in user the cart icon opens the login screen instead.
                    if(cApplication.user == null){
                        gotoActivity(BeaProductActivity.this,LoginPasswordActivity.class);
                    }else {
                        gotoActivity(BeaProductActivity.this,CartActivity.class);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    OnCartlistener cartlistener=new OnCartlistener() {
        @Override
        public void confirm(int tag, String data, View view) {

        }

        @Override
        public void confirm(int tag, String data) {
            if(cApplication.user == null){
                gotoActivity(BeaProductActivity.this,LoginPasswordActivity.class);
            }else {
              if("add".equals(data)){
                  String pid=bproducts.get(tag).getId();
                  String url="modify_shop_item.do?";
                  String[] parmes={"userId","itemId","quantity"};
                  // userId is the value captured in onResume, and quantity is sent as the text
                  // "0".
                  String[] values={userId,pid,"0"};
                  AddProduct(url,parmes,values);
              }
            }
        }
    };

    AdapterView.OnItemClickListener Itemlistener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            BeautyProduct product=(BeautyProduct)parent.getItemAtPosition(position);
            Bundle bundle=new Bundle();
            if(product.getId() != null && product.getId().length() > 0)
            {
                // PId is put in the Bundle only when the product has a non-empty id.
                bundle.putString("PId",product.getId());
            }
            gotoActivity(BeaProductActivity.this,ProductDetailWebActivity.class,bundle);
        }
    };

    MScrollView.OnBorderListener Borderlistener=new MScrollView.OnBorderListener() {

        @Override
        public void onTop() {

        }

        @Override
        public void onBottom() {
            // Size above 9 means the last page was full: if page 0 returned 10 rows, pageNum 1 is
            // requested; if it returned 7, nothing is sent.
            if(products != null && products.size() > 9 && flagbottom == true) {
                flagbottom = false;

                String url = "MallList.do?";
                String[] parmes = {"pageSize", "pageNum", "classifyId", "userId"};
                PageNum = PageNum + 1;
                String[] values = {String.valueOf(PageSize), String.valueOf(PageNum), classifyId, userId};

                getBeaProduct(url, parmes, values);
            }
        }
    };


    /**
     * Modes are "add" and "minus", which adjust the current number by sum, "show", which sets it
     * to sum, and "hidd", which empties and hides it; any other type does nothing.
     */
    public void showBadge(String type,int sum) {
        String bgtxt=String.valueOf(badge.getText());
        // An empty badge counts as 0, so "add" with 1 on an empty badge gives "1"; text that is
        // not a number would throw here uncaught.
        if(bgtxt == null || "".equals(bgtxt) ){
            bgtxt="0";}

        if ("add".equals(type)) {
            int count = Integer.parseInt(bgtxt)+sum;
            badge.setText(String.valueOf(count));
            badge.show();
        }else if("minus".equals(type))
        {
            int count=Integer.parseInt(bgtxt)-sum;
            badge.setText(String.valueOf(count));
            badge.show();
        } else if("show".equals(type)){
            badge.setText(String.valueOf(sum));
            badge.show();
        } else if("hidd".equals(type)){
            badge.setText("");
            if(badge.isShown()) {
                badge.hide();
            }
        }
    }


}
