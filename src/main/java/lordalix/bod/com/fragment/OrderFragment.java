/*
 * Shows the logged-in user's orders in one list that switches between project orders
 * (get_deal_list.do) and product orders (orderList.do), ten per page. Each response is parsed into
 * a one-page buffer (OPlist or OProductlist) and then appended to the list the bound adapter shows
 * (OPlists or OProducts). Scrolling to the bottom asks for the next page only when the last page
 * was full and that kind's flag is set. Row actions from the adapters come back through the
 * listeners here and either open another activity or send a status request, then patch the shown
 * list in place. The field type records which kind is shown and steers item clicks and paging.
 */
package lordalix.bod.com.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import lordalix.bod.com.R;
import lordalix.bod.com.activity.AgainScribeWebActivity;
import lordalix.bod.com.activity.AlipayClientActivity;
import lordalix.bod.com.activity.BeautyPayActivity;
import lordalix.bod.com.activity.LoginPasswordActivity;
import lordalix.bod.com.activity.OProductEvaluateWebActivity;
import lordalix.bod.com.activity.OProjectEvaWebActivity;
import lordalix.bod.com.activity.OrderProductDetailActivity;
import lordalix.bod.com.activity.OrderProjectDetailActivity;
import lordalix.bod.com.adapter.OrderProductAdapter;
import lordalix.bod.com.adapter.OrderProjectAdapter;
import lordalix.bod.com.base.BaseFragment;
import lordalix.bod.com.base.CApplication;
import lordalix.bod.com.entiy.OrderProduct;
import lordalix.bod.com.entiy.OrderProject;
import lordalix.bod.com.http.OkHttpHelper;
import lordalix.bod.com.http.SpotsCallBack;
import lordalix.bod.com.listener.OnOrderlistener;
import lordalix.bod.com.listener.OnProjectOrderlistener;
import lordalix.bod.com.util.JsonUtil;
import lordalix.bod.com.view.MListView;
import lordalix.bod.com.view.MScrollView;

public class OrderFragment extends BaseFragment {
    /**
     * Assigned in onCreateView, so it refers to the fragment whose view was created most recently;
     * being public static, it can be reached without holding a reference.
     */
    public static OrderFragment orderFragment;

    private View view;
    private LinearLayout llTitle;
    private Button btnProject;
    private Button btnProduct;
    private MScrollView svOrder;
    private MListView lvOrder;
    private ImageView img_no_login;
    /**
     * Static, so all instances share it; assignViews reassigns it on every view creation, so it
     * points at the image in the latest inflated layout.
     */
    private static ImageView img_nodata;

    /**
     * Starts empty and becomes "OrderProject" or "OrderProduct" when initDatas or a tab click
     * binds the matching adapter; item clicks and onBottom do nothing while it holds any other
     * value.
     */
    private String type = "";

    /**
     * Zero-based page index for project orders. It is reset to 0 on every fresh load, raised by
     * one in onBottom, and lowered again in onError when a later page fails. PNum plays the same
     * role for product orders, and both kinds share PageSize.
     */
    private int PageNum = 0;
    private int PageSize = 10;
    private int PNum = 0;

    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();

    /**
     * OPlists holds every project page loaded so far and is the list projectAdapter shows, so the
     * row positions the adapter reports index into it. OPlist holds only the most recent page and
     * is cleared before each parse.
     */
    public List<OrderProject> OPlists = new ArrayList<OrderProject>();//项目单
    public List<OrderProject> OPlist = new ArrayList<OrderProject>();

    /**
     * Same split for products: OProducts is bound to productAdapter and accumulates pages, while
     * OProductlist holds only the latest response.
     */
    private List<OrderProduct> OProducts = new ArrayList<OrderProduct>();//产品订单
    private List<OrderProduct> OProductlist = new ArrayList<OrderProduct>();

    /**
     * Set true when a non-empty page is appended. onBottom clears it before sending, so further
     * bottom events while that request is pending send nothing. onError sets it back for pages
     * after the first.
     */
    private boolean Prijectflag = false;//项目控制标志，判断是否加载下页
    private boolean Productflag = false;//产品控制标志，判断是否加载下页


    private boolean oproject = false;//刷新项目标志
    private boolean oproduct = false;//刷新产品

    /**
     * Copied from CApplication.user on each full load, then reused by onBottom and getRefresh, so
     * later pages are requested for the same user as page 0.
     */
    public static String userId = "";

    OrderProductAdapter productAdapter;
    OrderProjectAdapter projectAdapter;

    /**
     * Android re-creates fragments through the public no-argument constructor, so this one must
     * stay.
     */
    public OrderFragment() {
    }

    public OrderFragment(CApplication application, Activity act, Context context) {
        super(application, act, context);
        this.cApplication = application;

    }

    /**
     * Must run before initDatas and initEvents, because both dereference the view fields set here.
     */
    private void assignViews(View view) {
        llTitle = (LinearLayout) view.findViewById(R.id.ll_title);
        btnProject = (Button) view.findViewById(R.id.btn_project);
        btnProduct = (Button) view.findViewById(R.id.btn_product);
        svOrder = (MScrollView) view.findViewById(R.id.sv_order);
        lvOrder = (MListView) view.findViewById(R.id.lv_order);
        img_no_login = (ImageView) view.findViewById(R.id.img_no_login);

        img_nodata = (ImageView) view.findViewById(R.id.img_nodata);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first request goes out in initDatas before initEvents attaches the listeners. This
        // is harmless because the response arrives asynchronously and only touches the adapter.
        view = inflater.inflate(R.layout.fragment_order, container, false);
        orderFragment = this;
        assignViews(view);
        initDatas();
        initEvents();
        return view;
    }

    @Override
    protected void initEvents() {
        svOrder.setOnBorderListener(Borderlistener);
        btnProject.setOnClickListener(listener);
        btnProduct.setOnClickListener(listener);
        lvOrder.setOnItemClickListener(Itemlistener);
        img_no_login.setOnClickListener(listener);
    }


    @Override
    public void onResume() {
        super.onResume();

        // The login prompt is still visible only if the last load found no user. Seeing a user now
        // therefore means the user just logged in, so the project tab is reselected and the list
        // reloaded. An ordinary resume leaves the loaded list as it is.
        if (CApplication.user != null && img_no_login.getVisibility() == View.VISIBLE) {//从登录界面返回
            changeStyle("btnProject");
            initDatas();
        }

    }

    @Override
    protected void initDatas() {

        // When a user is logged in, all four lists are emptied and page 0 of project orders is
        // requested through a fresh adapter. With no user, only the login image is shown and the
        // lists keep whatever they held.
        if (CApplication.user != null) {//判断用户是登录
            img_no_login.setVisibility(View.GONE);
            if (OProducts != null && OProducts.size() > 0) {
                OProducts.clear();
            }
            if (OProductlist != null && OProductlist.size() > 0) {
                OProductlist.clear();
            }

            if (OPlists != null && OPlists.size() > 0) {
                OPlists.clear();
            }

            if (OPlist != null && OPlist.size() > 0) {
                OPlist.clear();
            }

            type = "OrderProject";

            // The adapter wraps the OPlists object itself, so later addAll calls on OPlists
            // followed by notifyDataSetChanged show up without rebinding.
            projectAdapter = new OrderProjectAdapter(getActivity(), OPlists);
            lvOrder.setAdapter(projectAdapter);
            projectAdapter.setOnPOrderlistener(onProjectlistener);
            userId = CApplication.user.getId();
            String purl = "get_deal_list.do?";
            String[] parmes = new String[]{"userLoginId", "pageNum", "pageSize"};
            PageNum = 0;
            String[] values = new String[]{userId, String.valueOf(PageNum), String.valueOf(PageSize)};

            getProjectOrder(purl, parmes, values);//默认展示项目订单

        } else {
            img_no_login.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Hides the no-data image and sends a GET. On code "200" it turns each element of data.list
     * into an OrderProject in OPlist and lets initProjectOrder merge them. Any other code shows
     * data.error as a toast. A missing key or malformed JSON throws inside the try, and the
     * exception message is shown instead.
     */
    public void getProjectOrder(String url, String[] parmes, String[]
            values) {
        img_nodata.setVisibility(View.GONE);
        httpHelper.get(url, parmes, values, new SpotsCallBack<String>(getActivity()) {
            @Override
            public void onSuccess(Response response, String ps) {
                try {
                    JSONObject entity = new JSONObject(ps);
                    String code = entity.getString("code");
                    if ("200".equals(code)) {
                        //成功 获取数据获取视图控件
                        String data = entity.getString("data");
                        JSONObject jdata = new JSONObject(data);
                        String slist = jdata.getString("list");
                        JSONArray array = new JSONArray(slist);
                        //清除数据
                        if (OPlist != null && OPlist.size() > 0) {
                            OPlist.clear();
                        }
                        for (int i = 0; i < array.length(); i++) {
                            String orderJson = array.getString(i);
                            OrderProject orderProject = JsonUtil.fromJson(orderJson, OrderProject.class);
                            OPlist.add(orderProject);
                        }
                        initProjectOrder();
                    } else {
                        String data = entity.getString("data");
                        JSONObject jdata = new JSONObject(data);
                        String error = jdata.getString("error");
                        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            // Transport failure: show the exception text, or the HTTP code if there is no
            // exception. A next page that failed is asked for again at the next bottom scroll.
            @Override
            public void onError(Response response, int code, Exception e) {
                // For example, if page 2 fails, PageNum drops back to 1 and the flag is restored,
                // so the next bottom event raises it to 2 and sends the same page again. A failed
                // page 0 leaves both untouched.
                if (PageNum > 0) {
                    PageNum -= 1;
                    Prijectflag = true;
                }
                if (e != null) {
                    showShortToast(e.toString());
                } else {
                    showShortToast(String.valueOf(code));
                }

            }
        });

    }

    /**
     * Works like getProjectOrder, except that an empty "list" string skips parsing. OProductlist
     * then stays empty and initProductOrder treats it as having no more rows.
     */
    public void getProductOrder(String url, String[] parmes, String[]
            values) {
        img_nodata.setVisibility(View.GONE);
        httpHelper.get(url, parmes, values, new SpotsCallBack<String>(getActivity()) {
            @Override
            public void onSuccess(Response response, String s) {
                try {
                    JSONObject entity = new JSONObject(s);
                    String code = entity.getString("code");
                    if ("200".equals(code)) {
                        //成功 获取数据获取视图控件
                        String data = entity.getString("data");
                        JSONObject jdata = new JSONObject(data);
                        String slist = jdata.getString("list");
                        if (OProductlist != null && OProductlist.size() > 0) {
                            OProductlist.clear();
                        }
                        if (slist != null && slist.length() > 0) {
                            JSONArray array = new JSONArray(slist);
                            for (int i = 0; i < array.length(); i++) {
                                String orderJson = array.getString(i);
                                OrderProduct orderProduct = JsonUtil.fromJson(orderJson, OrderProduct.class);
                                OProductlist.add(orderProduct);
                            }
                        }
                        initProductOrder();
                    } else {
                        String data = entity.getString("data");
                        JSONObject jdata = new JSONObject(data);
                        String error = jdata.getString("error");
                        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Same rollback as for projects. If PNum 1 fails, it returns to 0 and Productflag
                // is restored, so the next bottom event asks for page 1 again.
                if (PNum > 0) {
                    PNum -= 1;
                    Productflag = true;
                }
                if (e != null) {
                    showShortToast(e.toString());
                } else {
                    showShortToast(String.valueOf(code));
                }
            }
        });

    }

    /**
     * There are three cases. A non-empty page is appended and enables paging. An empty page after
     * earlier pages returns without notifying and leaves the flag false, so paging stops. An empty
     * first load shows the no-data toast and image. With 20 orders, pages 0 and 1 fill the list
     * and page 2 comes back empty; with 23, page 2 returns 3 rows and onBottom stops on its size
     * check.
     */
    private void initProjectOrder() {
        if (OPlist != null && OPlist.size() > 0) {
            Prijectflag = true;
            OPlists.addAll(OPlist);
        } else if (OPlists != null && OPlists.size() > 0) {
            return;
        } else {
            showShortToast("暂无数据");
            img_nodata.setVisibility(View.VISIBLE);
        }
        projectAdapter.notifyDataSetChanged();
    }

    /**
     * The product counterpart of initProjectOrder, with the same three cases.
     */
    private void initProductOrder() {
        if (OProductlist != null && OProductlist.size() > 0) {
            Productflag = true;
            OProducts.addAll(OProductlist);
        } else if (OProducts != null && OProducts.size() > 0) {
            return;
        } else {
            img_nodata.setVisibility(View.VISIBLE);
            showShortToast("暂无数据");
        }
        // productAdapter is created only in the product-tab click handler.
        productAdapter.notifyDataSetChanged();
    }


    //按钮点击
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each tab click restyles the buttons. If a user is logged in, it also binds a new
            // adapter, empties the shown list, resets that kind's page to 0 and requests it.
            // Otherwise it shows the login image. OPlist and OProductlist are not cleared here
            // because the fetch callbacks clear them before parsing. The login image opens the
            // login screen, and onResume reloads on return.
            switch (v.getId()) {
                case R.id.btn_project:
                    changeStyle("btnProject");
                    if (CApplication.user != null) {
                        img_no_login.setVisibility(View.GONE);
                        type = "OrderProject";
                        // The adapter is bound before OPlists is cleared. Both refer to the same
                        // list object, so the order makes no difference to what is shown once
                        // notifyDataSetChanged runs.
                        projectAdapter = new OrderProjectAdapter(getActivity(), OPlists);
                        lvOrder.setAdapter(projectAdapter);
                        projectAdapter.setOnPOrderlistener(onProjectlistener);
                        if (OPlists != null && OPlists.size() > 0) {
                            OPlists.clear();
                        }
                        userId = CApplication.user.getId();
                        String purl = "get_deal_list.do?";
                        String[] parmes = new String[]{"userLoginId", "pageNum", "pageSize"};
                        PageNum = 0;
                        String[] values = new String[]{userId, String.valueOf(PageNum), String.valueOf(PageSize)};
                        getProjectOrder(purl, parmes, values);
                    } else {
                        img_no_login.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.btn_product://产品点击
                    changeStyle("btnProduct");

                    if (CApplication.user != null) {
                        img_no_login.setVisibility(View.GONE);
                        type = "OrderProduct";
                        productAdapter = new OrderProductAdapter(getActivity(), OProducts);
                        lvOrder.setAdapter(productAdapter);
                        productAdapter.setOrderlistener(onOrderlistener);
                        userId = CApplication.user.getId();
                        if (OProducts != null && OProducts.size() > 0) {
                            OProducts.clear();
                        }
                        String purl = "orderList.do?";
                        String[] parmes = new String[]{"buyerId", "pageNum", "pageSize"};
                        PNum = 0;
                        String[] values = new String[]{userId, String.valueOf(PNum), String.valueOf(PageSize)};
                        getProductOrder(purl, parmes, values);
                    } else {
                        img_no_login.setVisibility(View.VISIBLE);
                    }

                    break;
                case R.id.img_no_login:
                    startActivity(LoginPasswordActivity.class);

                    break;

                default:
                    break;
            }

        }
    };

    /**
     * position indexes OProducts, the list the product adapter shows. "pay" opens the payment
     * screen only when the row has a non-empty order number. "canel" and "delete" call the same
     * endpoint with type "1" and "2". "eva" opens the evaluation screen for a result. "receipt"
     * confirms delivery. Local rows change only after the server answers "200".
     */
    OnOrderlistener onOrderlistener = new OnOrderlistener() {//产品状态点击

        @Override
        public void confirmProduct(int position, String data) {
            if ("pay".equals(data)) {//付款
                if (OProducts != null && OProducts.size() > 0) {
                    String orderNo = OProducts.get(position).getOrderNo();
                    if (orderNo != null && orderNo.length() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNo", orderNo);
                        startActivity(AlipayClientActivity.class, bundle);
                    }
                }
            } else if ("canel".equals(data)) {//取消订单

                String purl = "CancelTheOrder.do?";
                String[] parmes = new String[]{"id", "type"};
                String porderId = OProducts.get(position).getId();
                String[] values = new String[]{porderId, "1"};
                CanelOrderProduct(purl, parmes, values, position);
            } else if ("delete".equals(data)) {//删除订单
                String purl = "CancelTheOrder.do?";
                String[] parmes = new String[]{"id", "type"};
                String porderId = OProducts.get(position).getId();
                String[] values = new String[]{porderId, "2"};
                DeteleOrderProduct(purl, parmes, values, position);

            } else if ("eva".equals(data)) {//评价
                Bundle bundle = new Bundle();
                String orderId = OProducts.get(position).getId();
                bundle.putString("orderId", orderId);
                bundle.putInt("tag", position);
                Intent intent = new Intent();
                intent.putExtra("bundle", bundle);
                intent.setClass(getActivity(), OProductEvaluateWebActivity.class);
                // The row position travels in the bundle as "tag". onActivityResult dispatches on
                // the result code rather than on this request code, so which row update runs
                // depends on the result code the opened activity sets.
                startActivityForResult(intent, 3);

            } else if ("receipt".equals(data)) {//确认收货
                String oId = OProducts.get(position).getId();
                String url = "qrsh.do?";
                String[] pames = new String[]{"id"};
                String[] values = new String[]{oId};
                ReceiptOProduct(url, pames, values, position);
            }

        }

        @Override
        public void confirmProject(int position, String data) {

        }
    };

    /**
     * possition indexes OPlists. "pay" opens the project payment screen with the deal number.
     * "cancl" and "delete" POST dealStatus "-1" and "100". "eva" and "sub" open screens for a
     * result with request codes 0 and 2, passing the row position as "tag".
     */
    OnProjectOrderlistener onProjectlistener = new OnProjectOrderlistener() {
        @Override
        public void confirmProject(int possition, String data) {//项目状态回调事件
            // One bundle is created up front and filled only by the branches that start an
            // activity; the cancel and delete branches leave it unused.
            Bundle bundle = new Bundle();
            if ("pay".equals(data)) {//付款
                String orderNo = OPlists.get(possition).getDealNo();
                bundle.putString("orderNo", orderNo);
                startActivity(BeautyPayActivity.class, bundle);
            } else if ("cancl".equals(data)) {//取消订单
                String purl = "deal_updateStatus.do?";
                Map<String, String> map = new HashMap<String, String>();
                String projectId = OPlists.get(possition).getId();
                map.put("id", projectId);
                map.put("dealStatus", "-1");
                CanelOrderProject(purl, map, possition);
            } else if ("eva".equals(data)) {//评价
                String orderNo = OPlists.get(possition).getDealNo();
                bundle.putString("orderNo", orderNo);
                bundle.putInt("tag", possition);
                Intent intent = new Intent();
                intent.putExtra("bundle", bundle);
                intent.setClass(getActivity(), OProjectEvaWebActivity.class);
                startActivityForResult(intent, 0);
            } else if ("sub".equals(data)) {//再订一单
                String orderNo = OPlists.get(possition).getDealNo();
                bundle.putString("orderNo", orderNo);
                bundle.putInt("tag", possition);
                Intent intent = new Intent();
                intent.putExtra("bundle", bundle);
                intent.setClass(getActivity(), AgainScribeWebActivity.class);
                startActivityForResult(intent, 2);
            } else if ("delete".equals(data)) {//删除订单（将订单状态改为100）
                String purl = "deal_updateStatus.do?";
                Map<String, String> map = new HashMap<String, String>();
                String projectId = OPlists.get(possition).getId();
                map.put("id", projectId);
                map.put("dealStatus", "100");
                DeketeOrderProject(purl, map, possition);
            }
        }
    };

    /**
     * The cast is correct only because type and the bound adapter are always set together, in
     * initDatas and the tab clicks. That pairing must be kept if either changes.
     */
    AdapterView.OnItemClickListener Itemlistener = new AdapterView.OnItemClickListener() {
        //订单条目的点击事件
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if ("OrderProject".equals(type)) {//进入项目详情界面
                OrderProject orderProject = (OrderProject) parent.getItemAtPosition(position);
                String orderId = orderProject.getId();
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                startActivity(OrderProjectDetailActivity.class, bundle);
            } else if ("OrderProduct".equals(type)) {//进入产品详情界面
                OrderProduct orderProduct = (OrderProduct) parent.getItemAtPosition(position);
                String orderId = orderProduct.getId();
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                startActivity(OrderProductDetailActivity.class, bundle);

            }
        }
    };

    MScrollView.OnBorderListener Borderlistener = new MScrollView.OnBorderListener() {//订单加载
        @Override
        public void onTop() {

        }

        @Override
        public void onBottom() {
            if ("OrderProject".equals(type)) {
                if (OPlist != null && OPlist.size() > 9 && Prijectflag == true) {
                    Prijectflag = false;
                    String purl = "get_deal_list.do?";
                    String[] parmes = new String[]{"userLoginId", "pageNum", "pageSize"};
                    // Assigning the result of the pre-increment back to PageNum leaves a net
                    // increase of exactly one. PNum below is handled the same way.
                    PageNum = ++PageNum;
                    String[] values = new String[]{userId, String.valueOf(PageNum), String.valueOf(PageSize)};
                    getProjectOrder(purl, parmes, values);
                }

            } else if ("OrderProduct".equals(type)) {
                if (OProductlist != null && OProductlist.size() > 9 && Productflag == true) {
                    Productflag = false;
                    String purl = "orderList.do?";
                    String[] parmes = new String[]{"buyerId", "pageNum", "pageSize"};
                    PNum = ++PNum;
                    String[] values = new String[]{userId, String.valueOf(PNum), String.valueOf(PageSize)};
                    getProductOrder(purl, parmes, values);
                }
            }
        }
    };

    /**
     * The parameter type shadows the field, so this method only recolours the buttons and does not
     * change which list is shown. The selected tab gets a white background with title-coloured
     * text, the other tab the reverse, and any other string changes nothing.
     */
    public void changeStyle(String type) {
        if ("btnProject".equals(type)) {
            btnProject.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
            btnProduct.setBackgroundColor(getActivity().getResources().getColor(R.color.title_color));
            btnProject.setTextColor(getActivity().getResources().getColor(R.color.title_color));
            btnProduct.setTextColor(getActivity().getResources().getColor(R.color.white));
        } else if ("btnProduct".equals(type)) {
            btnProduct.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
            btnProject.setBackgroundColor(getActivity().getResources().getColor(R.color.title_color));
            btnProduct.setTextColor(getActivity().getResources().getColor(R.color.title_color));
            btnProject.setTextColor(getActivity().getResources().getColor(R.color.white));
        }

    }

    /**
     * Switches on the result code. Code 0 marks project row tag as evaluated (pjFlag "1"). Code 2
     * sets product row tag's canComment to "0". Code 3 sets project row tag to status DQR. Each
     * case runs only when the returned intent is not null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 0://项目评价回调
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    int tag = bundle.getInt("tag");
                    // tag is the position captured when the activity was started. It is used here
                    // as an index, so it assumes OPlists has not been reloaded or shortened in the
                    // meantime.
                    OPlists.get(tag).setPjFlag("1");//已评价
                    projectAdapter.setData(OPlists);
                    projectAdapter.notifyDataSetChanged();
                }
                break;

            case 2:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    int tag = bundle.getInt("tag");
                    OProducts.get(tag).setCanComment("0");
                    productAdapter.setData(OProducts);
                    productAdapter.notifyDataSetChanged();
                }


                break;
            case 3://项目提醒回调
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    int tag = bundle.getInt("tag");
                    OPlists.get(tag).setDealStatus(OrderProjectAdapter.DQR);//提醒完工
                    projectAdapter.setData(OPlists);
                    projectAdapter.notifyDataSetChanged();
                }

                break;
        }
    }

    /**
     * POSTs the status change and, on "200", marks row possition as cancelled (YQX) and refreshes.
     * possition is final so the anonymous callback can read it.
     */
    public void CanelOrderProject(String url, Map<String, String> map, final int
            possition) {

        httpHelper.post(url, map, new SpotsCallBack<String>(getActivity()) {
            @Override
            public void onSuccess(Response response, String s) {

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    if ("200".equals(code)) {
                        //成功的话，直接更新页面数据,改变订单状态据是已取消
                        OPlists.get(possition).setDealStatus(OrderProjectAdapter.YQX);
                        projectAdapter.setData(OPlists);
                        projectAdapter.notifyDataSetChanged();
                    } else {
                        String data = jsonObject.getString("data");
                        JSONObject jdata = new JSONObject(data);
                        String error = jdata.getString("error");
                        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (e != null) {
                    showShortToast(e.toString());
                } else {
                    showShortToast(String.valueOf(code));
                }

            }
        });

    }

    /**
     * On "200" the row is removed locally rather than refetched, so every later row shifts up one
     * position in OPlists.
     */
    public void DeketeOrderProject(String url, Map<String, String> map, final int
            possition) {

        httpHelper.post(url, map, new SpotsCallBack<String>(getActivity()) {
            @Override
            public void onSuccess(Response response, String ps) {
                try {
                    JSONObject entity = new JSONObject(ps);
                    String code = entity.getString("code");
                    if ("200".equals(code)) {
                        //成功的话，直接更新页面数据
                        OPlists.remove(possition);
                        projectAdapter.notifyDataSetChanged();

                    } else {
                        String data = entity.getString("data");
                        JSONObject jdata = new JSONObject(data);
                        String error = jdata.getString("error");
                        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (e != null) {
                    showShortToast(e.toString());
                } else {
                    showShortToast(String.valueOf(code));
                }
            }
        });

    }

    /**
     * Confirms delivery with a GET and, on "200", sets the product row to completed (YWC) in
     * place.
     */
    public void ReceiptOProduct(String url, String[] parmes, String[] value, final int
            tag) {
        httpHelper.get(url, parmes, value, new SpotsCallBack<String>(getActivity()) {
            @Override
            public void onSuccess(Response response, String s) {
                try {
                    JSONObject entity = new JSONObject(s);
                    String code = entity.getString("code");
                    if ("200".equals(code)) {
                        //成功的话，直接更新页面数据,改变订单状态据是已完成
                        OProducts.get(tag).setStatus(OrderProductAdapter.YWC);
                        productAdapter.setData(OProducts);
                        productAdapter.notifyDataSetChanged();
                    } else {
                        String data = entity.getString("data");
                        JSONObject jdata = new JSONObject(data);
                        String error = jdata.getString("error");
                        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (e != null) {
                    showShortToast(e.toString());
                } else {
                    showShortToast(String.valueOf(code));
                }

            }
        });

    }

    /**
     * Cancels a product order (type "1") and, on "200", sets the row to cancelled (YQX) in place.
     */
    public void CanelOrderProduct(String url, String[] parmes, String[] value, final int
            tag) {
        httpHelper.get(url, parmes, value, new SpotsCallBack<String>(getActivity()) {
            @Override
            public void onSuccess(Response response, String s) {
                try {
                    JSONObject entity = new JSONObject(s);
                    String code = entity.getString("code");
                    if ("200".equals(code)) {
                        //成功的话，直接更新页面数据,改变订单状态据是已取消
                        OProducts.get(tag).setStatus(OrderProductAdapter.YQX);
                        productAdapter.setData(OProducts);
                        productAdapter.notifyDataSetChanged();
                    } else {
                        String data = entity.getString("data");
                        JSONObject jdata = new JSONObject(data);
                        String error = jdata.getString("error");
                        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (e != null) {
                    showShortToast(e.toString());
                } else {
                    showShortToast(String.valueOf(code));
                }

            }
        });

    }

    /**
     * Deletes a product order (type "2") and, on "200", removes the row, shifting the later rows
     * of OProducts up one position.
     */
    public void DeteleOrderProduct(String url, String[] parmes, String[] value, final int
            tag) {

        httpHelper.get(url, parmes, value, new SpotsCallBack<String>(getActivity()) {
            @Override
            public void onSuccess(Response response, String s) {
                try {
                    JSONObject entity = new JSONObject(s);
                    String code = entity.getString("code");
                    if ("200".equals(code)) {
                        //成功的话，直接更新页面数据
                        OProducts.remove(tag);
                        productAdapter.notifyDataSetChanged();

                    } else {
                        String data = entity.getString("data");
                        JSONObject jdata = new JSONObject(data);
                        String error = jdata.getString("error");
                        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (e != null) {
                    showShortToast(e.toString());
                } else {
                    showShortToast(String.valueOf(code));
                }

            }
        });


    }

    //订单刷新
    public void getRefresh() {
        // Reloads product orders from page 0 using the static userId left by the last load. It
        // empties OProducts and resets PNum, but keeps the currently bound adapter, so the rows
        // appear through productAdapter once the response arrives.
        if (OProducts != null && OProducts.size() > 0) {
            OProducts.clear();
        }
        String purl = "orderList.do?";
        String[] parmes = new String[]{"buyerId", "pageNum", "pageSize"};
        PNum = 0;
        String[] values = new String[]{userId, String.valueOf(PNum), String.valueOf(PageSize)};
        getProductOrder(purl, parmes, values);

    }

}
