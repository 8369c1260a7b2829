/*
 * Shows the signed-in user's shopping cart and lets them change quantities, select rows, delete
 * one item or the whole cart, and go on to checkout. Every server call goes through
 * OkHttpHelper.get with a parameter-name array and a value array in the same order. Each success
 * handler acts only when the JSON code field is "200" and otherwise shows data.error as a toast.
 * Fetched items are first collected in shopCarts and then copied into sCarts, the list the
 * CartAdapter renders. After that, getSumPrice recomputes the selected total and the select-all
 * box from sCarts. The adapter reports row actions through cartlistener, which turns them into
 * modify or delete requests keyed by row index.
 */
package lordalix.bod.com.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import lordalix.bod.com.R;
import lordalix.bod.com.adapter.CartAdapter;
import lordalix.bod.com.base.BaseActivity;
import lordalix.bod.com.entiy.ShopCart;
import lordalix.bod.com.http.OkHttpHelper;
import lordalix.bod.com.http.SpotsCallBack;
import lordalix.bod.com.listener.OnCartlistener;
import lordalix.bod.com.util.JsonUtil;
import lordalix.bod.com.util.MUtil;
import lordalix.bod.com.view.MListView;
import lordalix.bod.com.view.MScrollView;

/**
 * 功能：购物车界面
 */
public class CartActivity extends BaseActivity {

    private View icdTitle;
    private MScrollView svCart;
    private MListView lvCart;
    private CheckBox cbChoseall;
    private TextView txtTotalprice;
    private Button btnSettlement;
    private ImageView cart_empty;

    /**
     * Starts empty and is filled from the logged-in user in onResume; the add, minus and delete
     * requests from cartlistener send whatever value it holds at that moment.
     */
    private String userId = "";
    /**
     * Created in initDatas, so initEvents must run after initDatas or setCartlistener below would
     * hit a null adapter.
     */
    private CartAdapter cartAdapter;
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    /**
     * Backing list handed to CartAdapter, so the adapter reads this same list object. Every change
     * to it is followed by notifyDataSetChanged, and row indexes ("tag") from the adapter index
     * into it.
     */
    private List<ShopCart> sCarts = new ArrayList<>();
    /**
     * Holds the items parsed from the last user_cart response; initShopCart appends them to
     * sCarts.
     */
    private List<ShopCart> shopCarts = new ArrayList<>();

    /**
     * Static handle to the live instance so other screens can reach it; onDestroy clears it only
     * if it still points here.
     */
    public static CartActivity cartActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        cartActivity = this;
        assignViews();
        // initDatas must come before initEvents because initEvents registers a listener on the
        // adapter that initDatas creates.
        initDatas();
        initEvents();
    }

    private void assignViews() {
        icdTitle = findViewById(R.id.icd_title);
        ((ImageView)icdTitle.findViewById(R.id.img_back)).setImageResource(R.mipmap.img_back);
        ((TextView)icdTitle.findViewById(R.id.txt_title)).setText("购物车");
        ((TextView)icdTitle.findViewById(R.id.txt_title)).setTextColor(getResources().getColor(R.color.white));
        ((ImageView)icdTitle.findViewById(R.id.img_right)).setImageResource(R.mipmap.img_delete);

        svCart = (MScrollView) findViewById(R.id.sv_cart);
        lvCart = (MListView) findViewById(R.id.lv_cart);

        cbChoseall = (CheckBox) findViewById(R.id.cb_choseall);
        txtTotalprice = (TextView) findViewById(R.id.txt_totalprice);
        btnSettlement = (Button) findViewById(R.id.btn_settlement);

        cart_empty = (ImageView) findViewById(R.id.cart_empty);
    }

    @Override
    protected void initEvents() {
        ((LinearLayout)icdTitle.findViewById(R.id.ll_back)).setOnClickListener(listener);
        ((LinearLayout)icdTitle.findViewById(R.id.ll_right)).setOnClickListener(listener);

        cbChoseall.setOnClickListener(listener);
        btnSettlement.setOnClickListener(listener);

        cartAdapter.setCartlistener(cartlistener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart is reloaded only for a logged-in user; otherwise the rows from the previous
        // visit stay on screen.
        if(cApplication.user != null){
            if(sCarts != null && sCarts.size() > 0){
                // Both lists are cleared before every reload because getCartInfo and initShopCart
                // append rather than replace, so without this each resume would duplicate the
                // rows.
                sCarts.clear();
                cartAdapter.notifyDataSetChanged();
            }
            if(shopCarts != null && shopCarts.size() > 0){
                shopCarts.clear();
            }
            userId = cApplication.user.getId();
            String url = "user_cart.do?";
            String[] parmes = {"userId"};
            String[] values = {userId};
            if(cApplication.user != null){
                userId = cApplication.user.getId();
            }
            getCartInfo(url,parmes, values);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer CartActivity may already have replaced the static reference, so it is cleared
        // only when it still refers to this instance.
        if(cartActivity == this){
            cartActivity = null;
        }
    }

    @Override
    protected void initDatas() {
        cartAdapter = new CartAdapter(this,sCarts);
        lvCart.setAdapter(cartAdapter);

    }



    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves the back and delete-all buttons in the title bar, the select-all
            // checkbox and the settlement button, and it tells them apart by view id.
            switch (v.getId()){
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.cb_choseall:
                    // The box's new state is passed as the string "true" or "false", which puts
                    // getSumPrice into its check-all mode and applies that state to every row.
                    getSumPrice(-1,false,String.valueOf(cbChoseall.isChecked()));
                    cartAdapter.notifyDataSetChanged();
                    break;
                case R.id.btn_settlement:
                    String pId = "";
                    // Builds a comma-separated list of checked product ids. For example, checked
                    // ids 5 and 9 give "5,9," and the substring below trims this to "5,9".
                    for(ShopCart cart:sCarts){
                        if(cart.isChecked()){
                            pId += cart.getItemproduct().getId() + ",";
                        }
                    }

                    // pId always starts as "" and never becomes null, so the empty test alone
                    // decides whether any row was checked.
                    if(pId != null && !"".equals(pId)){
                        String url = "check_cart.do?";
                        String[] parmes = {"userId","itemIdsStr"};
                        if(cApplication.user != null) userId = cApplication.user.getId();
                        pId = pId.substring(0,pId.length()-1);
                        String[] values = {userId,pId};
                        CheckCart(url,parmes,values);
                    }else{
                        showShortToast("你还没有选中商品");
                    }
                    break;

                case R.id.ll_right:
                    if(userId != null){
                        // Delete-all is sent only when the cart has rows, so an empty cart sends
                        // no request.
                        if(sCarts != null && sCarts.size() > 0){
                            String url = "delete_cart.do?";
                            String[] parmes = {"userId"};
                            if(cApplication.user != null) userId = cApplication.user.getId();
                            String[] values = {userId};
                            DeleteCarts(url,parmes,values);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Expects a response of the form {code, data:{list:[...]}}. Each list entry is parsed into a
     * ShopCart, and initShopCart then publishes them; any parse exception is shown as a long
     * toast.
     */
    public void getCartInfo(String url,String[] parmes, String[] values){
        httpHelper.get(url, parmes, values, new SpotsCallBack<String>(this) {
            @Override
            public void onSuccess(Response response, String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.getString("code");
                    if("200".equals(code)){
                        String data = object.getString("data");
                        String sdata = new JSONObject(data).getString("list");
                        JSONArray array = new JSONArray(sdata);
                        for(int i = 0 ; i < array.length() ; i ++){
                            ShopCart cart = JsonUtil.fromJson(array.getString(i),ShopCart.class);
                            shopCarts.add(cart);
                        }

                        initShopCart();
                    }else{
                        String data = object.getString("data");
                        String error = new JSONObject(data).getString("error");
                        showShortToast(error);
                    }
                }catch (Exception e){
                    showLongToast(e.getMessage());
                }
            }

            @Override
            public void onError(Response response, int i, Exception e) {
                if(e != null){
                    showLongToast(e.getMessage());
                }else{
                    showLongToast(String.valueOf(i));
                }
            }
        });
    }

    /**
     * values must hold the userId at index 0 and the item id string at index 1. On success that id
     * string is passed as "wareIdsStr" to the confirm-order screen.
     */
    public void CheckCart(String url, String[] parmes, final String[] values){

        httpHelper.get(url, parmes, values, new SpotsCallBack<String>(this) {
            @Override
            public void onSuccess(Response response, String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.getString("code");
                    if("200".equals(code)){
                        Bundle bundle = new Bundle();
                        bundle.putString("wareIdsStr",values[1]);
                        gotoActivity(CartActivity.this, ConfirmOrderProductWebActivity.class,bundle);
                    }else{
                        String data = object.getString("data");
                        String error = new JSONObject(data).getString("error");
                        showShortToast(error);
                    }
                }catch (Exception e){
                    showLongToast(e.getMessage());
                }
            }

            @Override
            public void onError(Response response, int i, Exception e) {
                if(e != null){
                    showLongToast(e.getMessage());
                }else{
                    showLongToast(String.valueOf(i));
                }
            }
        });
    }

    /**
     * tag is the row index into sCarts and quantity is the new count already computed by the
     * caller. The row is updated only after the server answers 200, so a failed request leaves the
     * displayed count unchanged.
     */
    public void AddProduct(final String url, String[] parmes, final String[] values, final int tag, final int quantity){
        httpHelper.get(url, parmes, values, new SpotsCallBack<String>(this) {
            @Override
            public void onSuccess(Response response, String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.getString("code");
                    if("200".equals(code)){
                        showShortToast("添加成功");
                        sCarts.get(tag).setQuantity(String.valueOf(quantity));
                        // An unchecked row adds nothing to the total, so the total is recomputed
                        // only when the changed row is checked.
                        if(sCarts.get(tag).isChecked()){
                            getSumPrice(tag,sCarts.get(tag).isChecked(),null);
                        }
                        cartAdapter.notifyDataSetChanged();
                    }else{
                        String data = object.getString("data");
                        String error = new JSONObject(data).getString("error");
                        showShortToast(error);
                    }
                }catch (Exception e){
                    showLongToast(e.getMessage());
                }
            }
            @Override
            public void onError(Response response, int i, Exception e) {
                if(e != null){
                    showLongToast(e.getMessage());
                }else{
                    showLongToast(String.valueOf(i));
                }
            }
        });
    }
    /**
     * Mirrors AddProduct, but for a decrement; it is only reached when the new quantity stays
     * above zero.
     */
    public void MinusProduct(String url, String[] parmes, final String[] values, final int tag, final int quantity){
        httpHelper.get(url, parmes, values, new SpotsCallBack<String>(this) {
            @Override
            public void onSuccess(Response response, String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.getString("code");
                    if("200".equals(code)){
                        showShortToast("成功");
                        sCarts.get(tag).setQuantity(String.valueOf(quantity));
                        if(sCarts.get(tag).isChecked()){
                            getSumPrice(tag,sCarts.get(tag).isChecked(),null);
                        }
                        cartAdapter.notifyDataSetChanged();
                    }else{
                        String data = object.getString("data");
                        String error = new JSONObject(data).getString("error");
                        showShortToast(error);
                    }
                }catch (Exception e){
                    showLongToast(e.getMessage());
                }
            }
            @Override
            public void onError(Response response, int i, Exception e) {
                if(e != null){
                    showLongToast(e.getMessage());
                }else{
                    showLongToast(String.valueOf(i));
                }
            }
        });
    }
    /**
     * Removes row tag from sCarts after the server confirms. It then recomputes with cindex -1, so
     * no row's checked state is toggled and the total covers the remaining checked rows.
     */
    public void DeleteOneCart(String url, String[] parmes, final String[] values, final int tag){
        httpHelper.get(url, parmes, values, new SpotsCallBack<String>(this) {
            @Override
            public void onSuccess(Response response, String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.getString("code");
                    if("200".equals(code)){
                        showShortToast("删除成功");
                        sCarts.remove(tag);
                        getSumPrice(-1,false,null);
                        cartAdapter.notifyDataSetChanged();
                    }else{
                        String data = object.getString("data");
                        String error = new JSONObject(data).getString("error");
                        showShortToast(error);
                    }
                }catch (Exception e){
                    showLongToast(e.getMessage());
                }
            }
            @Override
            public void onError(Response response, int i, Exception e) {
                if(e != null){
                    showLongToast(e.getMessage());
                }else{
                    showLongToast(String.valueOf(i));
                }
            }
        });
    }

    public void DeleteCarts(String url, String[] parmes, final String[] values){
        httpHelper.get(url, parmes, values, new SpotsCallBack<String>(this) {
            @Override
            public void onSuccess(Response response, String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.getString("code");
                    if("200".equals(code)){
                        showShortToast("删除成功");
                        // Passing the list to its own removeAll empties it completely.
                        sCarts.removeAll(sCarts);
                        // With the list now empty the loop in getSumPrice does not run, so the
                        // total text becomes "0.0".
                        getSumPrice(-1,false,"false");
                        cartAdapter.notifyDataSetChanged();
                        cart_empty.setVisibility(View.VISIBLE);
                    }else{
                        String data = object.getString("data");
                        String error = new JSONObject(data).getString("error");
                        showShortToast(error);
                    }
                }catch (Exception e){
                    showLongToast(e.getMessage());
                }
            }
            @Override
            public void onError(Response response, int i, Exception e) {
                if(e != null){
                    showLongToast(e.getMessage());
                }else{
                    showLongToast(String.valueOf(i));
                }
            }
        });
    }


    /**
     * The adapter calls confirm(tag, data) for the plus and minus buttons and confirm(tag, data,
     * view) for a row checkbox; tag is the row's index in sCarts.
     */
    OnCartlistener cartlistener = new OnCartlistener() {
        @Override
        public void confirm(int tag, String data) {
            if("add".equals(data)){
                ShopCart cart = sCarts.get(tag);
                String count = cart.getQuantity();
                // Integer.parseInt throws NumberFormatException if the stored quantity is not a
                // plain integer, and nothing here catches it.
                int quantity = Integer.parseInt(count);
                quantity = quantity + 1;
                String pid = cart.getItemProductId();
                String url = "modify_shop_item.do?";
                String[] parmes = {"userId","itemId","quantity"};
                // The request sends the fixed quantity value "0" for an increment, while the
                // incremented count travels separately and is applied locally once the call
                // succeeds.
                String[] values = {userId,pid,"0"};
                AddProduct(url, parmes, values, tag,quantity);
            }else if("reset".equals(data)){
                ShopCart cart = sCarts.get(tag);
                String count = cart.getQuantity();
                int quantity = Integer.parseInt(count);
                quantity = quantity - 1;
                String pid = cart.getItemProductId();
                // Decrementing from 1 reaches 0, and in that case the row is deleted on the server
                // instead of modified. For example, a quantity of "1" becomes 0 and goes to
                // DeleteOneCart.
                if(quantity == 0){
                    String url = "delete_cart_item.do?";
                    String[] parmes = {"userId","itemId"};
                    String[] values = {userId,pid};
                    DeleteOneCart(url,parmes,values,tag);
                }else{
                    String url = "modify_shop_item.do?";
                    String[] parmes = {"userId","itemId","quantity"};
                    // The decrement path sends the fixed quantity value "1".
                    String[] values = {userId,pid,"1"};
                    MinusProduct(url, parmes, values, tag,quantity);
                }
            }
        }

        @Override
        public void confirm(int tag,String data,View view) {
            if("chose".equals(data)){
                CheckBox cbox = (CheckBox) view;
                // The row takes the checkbox state at once; getSumPrice then sets the same value
                // again for index tag and recomputes the total.
                sCarts.get(tag).setChecked(cbox.isChecked());
                cartAdapter.notifyDataSetChanged();
                getSumPrice(tag,cbox.isChecked(),null);
            }
        }
    };

    /**
     * Has two modes. With checkall non-null, every row is forced to that boolean and the
     * select-all box follows it. With checkall null, only the row at cindex is set to checked (-1
     * touches none), and the box is re-derived afterwards. It returns the total price and the
     * summed quantity of checked rows, both as strings.
     */
    private String[] getSumPrice(int cindex,boolean checked,String checkall){
        float sumPrice = 0.0f;
        int count = 0;
        int checkcount = 0;
        for(int i = 0 ; i < sCarts.size() ; i ++ ){
            ShopCart cart = sCarts.get(i);
            if(checkall != null){
                cart.setChecked(Boolean.valueOf(checkall));
                if(cart.isChecked()){
                    float eprice = Float.valueOf(cart.getItemproduct().getPrice());
                    float scount = Float.valueOf(cart.getQuantity());
                    float price = MUtil.sumPrice(eprice,scount);
                    sumPrice = MUtil.addPrice(sumPrice,price);
                    // count is an int, so the compound assignment narrows the float quantity back
                    // to int.
                    count += scount;
                }
                cbChoseall.setChecked(Boolean.valueOf(checkall));
            }else{
                if(cindex == i){
                    cart.setChecked(checked);
                }
                if(cart.isChecked()){
                    float eprice = Float.valueOf(cart.getItemproduct().getPrice());
                    float scount = Float.valueOf(cart.getQuantity());
                    float price = MUtil.sumPrice(eprice,scount);
                    sumPrice = MUtil.addPrice(sumPrice,price);
                    count += scount;
                    checkcount += 1;
                }
                // Reset on every row in this mode, then set back to true below only when all rows
                // turned out checked.
                cbChoseall.setChecked(false);
            }
        }
        // checkcount rises only in the per-row mode. For example, 3 rows with 2 checked give 2 !=
        // 3, so the box stays unchecked, while 3 of 3 checked turn it on. An empty list gives 0,
        // so the box is never switched on for an empty cart.
        if(checkcount == sCarts.size() && checkcount != 0){
            cbChoseall.setChecked(true);
        }
        // Written with String.valueOf, so the label shows a plain float such as "8.0" with no
        // currency sign.
        txtTotalprice.setText(String.valueOf(sumPrice));
        return new  String[]{String.valueOf(sumPrice),String.valueOf(count)};
    }

    public void initShopCart(){
        // Shows the rows and the computed total when the fetch returned items. Otherwise it shows
        // the empty-cart image and a zero total, and the adapter is refreshed in both cases.
        if(shopCarts != null && shopCarts.size() > 0){
            sCarts.addAll(shopCarts);
            getSumPrice(-1,false,null);
            cart_empty.setVisibility(View.GONE);
        }else {
            cbChoseall.setChecked(false);
            txtTotalprice.setText("￥0.00");
            cart_empty.setVisibility(View.VISIBLE);
        }
        cartAdapter.notifyDataSetChanged();
    }
}
