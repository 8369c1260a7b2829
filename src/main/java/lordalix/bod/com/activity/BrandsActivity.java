/*
 * Shows the mall home screen: a top banner, three category tiles, lists of new and hot products,
 * and a cart icon with a count badge. Each onResume restarts a chain of server calls that runs
 * strictly in sequence. MallList.do fills the categories and cart count, MallSomeList.do with
 * state 1 fills the new list, state 2 then fills the hot list, and only after that, if no banners
 * are held, temp_img.do loads the banner images. Each step starts the next from its success
 * handler, so a failed or non-200 step stops the rest of the chain.
 */
package lordalix.bod.com.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import lordalix.bod.com.R;
import lordalix.bod.com.adapter.HotProductAdapter;
import lordalix.bod.com.adapter.NewProductAdapter;
import lordalix.bod.com.base.BaseActivity;
import lordalix.bod.com.entiy.AdSize;
import lordalix.bod.com.entiy.BeautyProduct;
import lordalix.bod.com.entiy.Sort;
import lordalix.bod.com.http.OkHttpHelper;
import lordalix.bod.com.http.SpotsCallBack;
import lordalix.bod.com.listener.OnCartlistener;
import lordalix.bod.com.util.JsonUtil;
import lordalix.bod.com.view.AdSizeView1;
import lordalix.bod.com.view.BadgeView;
import lordalix.bod.com.view.MListView;
import lordalix.bod.com.view.MScrollView;

/**
 * 美容养生
 * 
 * @title BrandsActivity
 */
public class BrandsActivity extends BaseActivity {
	private LinearLayout llTitleBack, llEditSearch, llTitleSearch, llBeauty,
			llBody;
	private EditText etSearch;// 搜索字段
	private Button btnSearch;// 开始搜索
	private MScrollView svBrands;
	private AdSizeView1 ssvBrand;
	private ImageView imgBeauty, imgBody, imgHealth, imgCart;
	private MListView lvNewProject, lvHotProject;
	private RelativeLayout llHealth;
	/**
	 * Sorts are replaced by each successful MallList.do reply, so the tiles use the latest
	 * categories.
	 */
	private List<Sort> sorts = new ArrayList<Sort>();
	/**
	 * Filled by the state 1 reply and emptied at the start of each reload in initDatas; row
	 * positions in the new list index into it.
	 */
	private List<BeautyProduct> newproducts = new ArrayList<BeautyProduct>();
	/**
	 * Filled by the state 2 reply and emptied at the start of each reload; row positions in the
	 * hot list index into it.
	 */
	private List<BeautyProduct> hotproducts = new ArrayList<BeautyProduct>();
	/**
	 * Null until the first new-list reply; initNewProduct builds a new one on every reply.
	 */
	private NewProductAdapter newAdapter;
	private HotProductAdapter hotAdapter;
	/**
	 * Shared helper instance; every request in this screen goes through it with a relative
	 * endpoint plus parallel name and value arrays.
	 */
	private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
	private BadgeView badge;
	/**
	 * state holds the last MallSomeList.do state sent (1 for new, 2 for hot); userId stays empty
	 * until initDatas sees a logged-in user.
	 */
	private String state = "", userId = "";
	/**
	 * One bundle is reused for every category tile tap, so each tap overwrites classifyId;
	 * initDatas replaces it on each reload.
	 */
	private Bundle bundle;
	/**
	 * Banner entries are only fetched while this list is empty and are kept across reloads, so
	 * temp_img.do is requested again only if earlier replies gave no entries.
	 */
	private List<AdSize> adSizes = new ArrayList<AdSize>();
	/**
	 * Cart count from the last MallList.do or count reply; zero hides the badge instead of showing
	 * "0".
	 */
	private int cartcount = 0;
	/**
	 * Static handle to the latest created instance, set in onCreate so other screens can reach
	 * this activity, and cleared when that instance is destroyed.
	 */
	public static BrandsActivity brandsActivity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brands);
		// Registered before the views are built; onDestroy clears it.
		brandsActivity = this;
		// Views must be bound before initEvents attaches listeners to them; data is not loaded
		// here but in onResume, which follows onCreate.
		assignViews();
		initEvents();
	}

	// 初始化控件
	private void assignViews() {
		llTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
		llEditSearch = (LinearLayout) findViewById(R.id.ll_edit_search);
		etSearch = (EditText) findViewById(R.id.et_search);
		llTitleSearch = (LinearLayout) findViewById(R.id.ll_title_search);
		btnSearch = (Button) findViewById(R.id.btn_search);
		svBrands = (MScrollView) findViewById(R.id.sv_brands);
		ssvBrand = (AdSizeView1) findViewById(R.id.ssv_brand);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		mScreenWidth = metric.widthPixels; // 屏幕宽度（像素）
		// The banner keeps a 75:35 width-to-height ratio using integer division; for example, a
		// 1080 px wide screen gives 1080*35/75 = 504 px of height.
		LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(
				mScreenWidth, (mScreenWidth * 35) / 75);
		ssvBrand.setLayoutParams(sp_params);
		llBeauty = (LinearLayout) findViewById(R.id.ll_beauty);
		imgBeauty = (ImageView) findViewById(R.id.img_beauty);
		llBody = (LinearLayout) findViewById(R.id.ll_body);
		imgBody = (ImageView) findViewById(R.id.img_body);
		llHealth = (RelativeLayout) findViewById(R.id.ll_health);
		imgHealth = (ImageView) findViewById(R.id.img_health);
		lvNewProject = (MListView) findViewById(R.id.lv_new_project);
		lvHotProject = (MListView) findViewById(R.id.lv_hot_project);
		imgCart = (ImageView) findViewById(R.id.img_cart);
		// The badge is attached to the cart icon, and showBadge treats its text as the current
		// count.
		badge = new BadgeView(this, imgCart);
	}

	@Override
	protected void initEvents() {
		llTitleBack.setOnClickListener(listener);
		llBeauty.setOnClickListener(listener);
		llBody.setOnClickListener(listener);
		llHealth.setOnClickListener(listener);
		imgCart.setOnClickListener(listener);
		lvHotProject.setOnItemClickListener(HotItemlistener);
		lvNewProject.setOnItemClickListener(NewItemlistener);
	}

	@Override
	protected void initDatas() {
		// A fresh bundle on each reload, used later by the tile taps.
		bundle = new Bundle();
		// Without a logged-in user, userId keeps its earlier value, which is empty at first.
		if (cApplication.user != null) {
			userId = cApplication.user.getId();
		}

		// Products are cleared before the refetch because the reply handlers append rather than
		// replace; notifying the adapter empties the shown list at once.
		if (newproducts != null && newproducts.size() > 0) {
			newproducts.clear();
			newAdapter.notifyDataSetChanged();
		}

		if (hotproducts != null && hotproducts.size() > 0) {
			hotproducts.clear();
			hotAdapter.notifyDataSetChanged();
		}

		// 获取首页信息
		String url = "MallList.do?";
		String[] parmes = { "pageSize", "pageNum", "userId" };
		// Requests the first page (pageNum 0) with 10 entries, plus the user id, which may be
		// empty.
		String[] values = { String.valueOf(10), String.valueOf(0), userId };
		getMallInfo(url, parmes, values);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so the whole chain, including the cart count, is
		// refreshed each time.
		initDatas();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only if the field still points to this instance, so a newer instance registered
		// meanwhile stays reachable.
		if (brandsActivity == this) {
			brandsActivity = null;
		}
	}

	/**
	 * 获取广告
	 */
	public void getAdSizeView() {
		// Entries in data.tempImgList are appended to adSizes and passed to initAdSize; a non-200
		// code shows data.error, and any parse failure shows the exception message.
		String url = "temp_img.do?";
		String[] parmes = { "location" };
		String[] values = { "MALL" };
		httpHelper.get(url, parmes, values, new SpotsCallBack<String>(
				BrandsActivity.this) {

			@Override
			public void onReauestBefore(Request request) {
				super.onReauestBefore(request);
				// dismissDialog follows the base hook, so any dialog the hook opened is closed
				// before this request runs.
				dismissDialog();
			}

			@Override
			public void onSuccess(Response response, String s) {
				try {
					JSONObject object = new JSONObject(s);
					String code = object.getString("code");
					if ("200".equals(code)) {
						String data = object.getString("data");
						JSONObject objdata = new JSONObject(data);
						String list = objdata.getString("tempImgList");
						JSONArray array = new JSONArray(list);
						for (int i = 0; i < array.length(); i++) {
							AdSize adSize = JsonUtil.fromJson(
									array.getString(i), AdSize.class);
							adSizes.add(adSize);
						}
						initAdSize(adSizes);
					} else {
						String data = object.getString("data");
						JSONObject objdata = new JSONObject(data);
						String error = objdata.getString("error");
						showShortToast(error);
					}

				} catch (Exception e) {
					showShortToast(e.getMessage());
				}
			}

			@Override
			public void onError(Response response, int code, Exception e) {
				if (e != null) {
					showShortToast(e.getMessage());
				} else {
					showShortToast(String.valueOf(code));
				}
			}
		});

	}

	/**
	 * 初始化广告
	 * 
	 * @param adlist
	 */
	public void initAdSize(List<AdSize> adlist) {
		// The list goes into a static field of AdSizeView1, and the loading task starts only when
		// there is at least one entry.
		AdSizeView1.imageUrls = adlist;
		if (AdSizeView1.imageUrls.size() > 0) {
			new AdSizeView1.GetListTask().execute("");
		}
	}

	/**
	 * 获取美容养身信息
	 * 
	 * @param url
	 * @param parmes
	 * @param values
	 */
	public void getMallInfo(String url, String[] parmes, String[] values) {
		// On code 200, data.count becomes cartcount and data.classifyList replaces sorts before
		// initSortInfo continues the chain. The count arrives as a string and is parsed, so a
		// non-numeric value falls into the catch, shows a toast and stops the chain.
		httpHelper.get(url, parmes, values, new SpotsCallBack<String>(
				BrandsActivity.this) {

			@Override
			public void onSuccess(Response response, String s) {
				try {
					JSONObject object = new JSONObject(s);
					String code = object.getString("code");
					if ("200".equals(code)) {
						String data = object.getString("data");
						JSONObject objdata = new JSONObject(data);
						cartcount = Integer.parseInt(objdata
								.getString("count"));
						String sdata = objdata.getString("classifyList");
						JSONArray array = new JSONArray(sdata);
						sorts.clear();
						for (int i = 0; i < array.length(); i++) {
							Sort sort = JsonUtil.fromJson(array.getString(i),
									Sort.class);
							sorts.add(sort);
						}

						initSortInfo();
					} else {
						String data = object.getString("data");
						JSONObject objdata = new JSONObject(data);
						String error = objdata.getString("error");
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
	 * 获取购物车数量
	 * 
	 * @param url
	 * @param parmes
	 * @param values
	 */
	public void getMallCount(String url, String[] parmes, String[] values) {
		// Reads only data.count and updates the badge directly: a non-zero count shows that
		// number, and zero hides the badge.
		httpHelper.get(url, parmes, values, new SpotsCallBack<String>(
				BrandsActivity.this) {

			@Override
			public void onSuccess(Response response, String s) {
				try {
					JSONObject object = new JSONObject(s);
					String code = object.getString("code");
					if ("200".equals(code)) {
						String data = object.getString("data");
						JSONObject objdata = new JSONObject(data);
						cartcount = Integer.parseInt(objdata
								.getString("count"));
						if (cartcount != 0) {
							showBadge("show", cartcount);
						} else {
							showBadge("hidd", 0);
						}
					} else {
						String data = object.getString("data");
						JSONObject objdata = new JSONObject(data);
						String error = objdata.getString("error");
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
	 * 显示购物车数量并获取新项目
	 * 
	 */
	public void initSortInfo() {
		// The badge is updated first, then the new-list request starts; for example, cartcount 3
		// shows "3", while 0 clears the text and hides the badge.
		if (cartcount != 0) {
			showBadge("show", cartcount);
		} else {
			showBadge("hidd", 0);
		}
		// 新项目
		String url = "MallSomeList.do?";
		String[] parmes = { "state" };
		// The state field records which list is being requested; 1 selects the new products.
		state = "1";
		String[] values = { state };
		getNewMall(url, parmes, values);
	}

	/**
	 * 获取首页的新项目
	 * 
	 * @param url
	 * @param parmes
	 * @param values
	 */
	public void getNewMall(String url, String[] parmes, String[] values) {
		// Rows from data.list are appended to newproducts, then initNewProduct binds them and
		// requests the hot list; an empty list still continues the chain.
		httpHelper.get(url, parmes, values, new SpotsCallBack<String>(
				BrandsActivity.this) {

			@Override
			public void onReauestBefore(Request request) {
				super.onReauestBefore(request);
				// Same as in getAdSizeView: any dialog opened by the base hook is closed before
				// this request runs.
				dismissDialog();
			}

			@Override
			public void onSuccess(Response response, String s) {
				try {
					JSONObject object = new JSONObject(s);
					String code = object.getString("code");
					if ("200".equals(code)) {
						String data = object.getString("data");
						JSONObject objdata = new JSONObject(data);
						String sdata = objdata.getString("list");
						JSONArray array = new JSONArray(sdata);
						for (int i = 0; i < array.length(); i++) {
							BeautyProduct product = JsonUtil.fromJson(
									array.getString(i), BeautyProduct.class);
							newproducts.add(product);
						}
						initNewProduct();
					} else {
						String data = object.getString("data");
						JSONObject objdata = new JSONObject(data);
						String error = objdata.getString("error");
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
	 * 热销项目
	 * 
	 * @param url
	 * @param parmes
	 * @param values
	 */
	public void gethotMall(String url, String[] parmes, String[] values) {
		// Rows from data.list are appended to hotproducts, then initHotProduct binds them and may
		// start the banner request; an empty list still continues the chain.
		httpHelper.get(url, parmes, values, new SpotsCallBack<String>(
				BrandsActivity.this) {

			@Override
			public void onReauestBefore(Request request) {
				super.onReauestBefore(request);
				dismissDialog();
			}

			@Override
			public void onSuccess(Response response, String s) {
				try {
					JSONObject object = new JSONObject(s);
					String code = object.getString("code");
					if ("200".equals(code)) {
						String data = object.getString("data");
						JSONObject objdata = new JSONObject(data);
						String sdata = objdata.getString("list");
						JSONArray array = new JSONArray(sdata);
						for (int i = 0; i < array.length(); i++) {
							BeautyProduct product = JsonUtil.fromJson(
									array.getString(i), BeautyProduct.class);
							hotproducts.add(product);
						}
						initHotProduct();
					} else {
						String data = object.getString("data");
						JSONObject objdata = new JSONObject(data);
						String error = objdata.getString("error");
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
	 * 新项目
	 * 
	 */
	public void initNewProduct() {
		// A new adapter is bound on each reply instead of notifying the old one, and the add
		// listener is attached to it right after.
		newAdapter = new NewProductAdapter(BrandsActivity.this, newproducts);
		lvNewProject.setAdapter(newAdapter);
		newAdapter.setCartlistener(newlistener);

		// 获取热销产品
		String url = "MallSomeList.do?";
		String[] parmes = { "state" };
		state = "2";
		String[] values = { state };
		// State 2 selects the hot products; its reply continues in gethotMall.
		gethotMall(url, parmes, values);
	}

	/**
	 * 热销项目
	 * 
	 */
	public void initHotProduct() {
		hotAdapter = new HotProductAdapter(BrandsActivity.this, hotproducts);
		lvHotProject.setAdapter(hotAdapter);
		hotAdapter.setCartlistener(hotlistener);
		// Banners come last in the chain and are fetched only while none are held.
		if (adSizes == null || adSizes.size() <= 0) {
			getAdSizeView();
		}

	}

	/**
	 * 添加到购物车
	 * 
	 */
	public void AddProduct(String url, String[] parmes, String[] values) {
		// On code 200 the badge grows by one locally instead of reloading the count; for example,
		// a badge showing "2" becomes "3".
		httpHelper.get(url, parmes, values, new SpotsCallBack<String>(
				BrandsActivity.this) {

			@Override
			public void onSuccess(Response response, String s) {
				try {
					JSONObject object = new JSONObject(s);
					String code = object.getString("code");
					if ("200".equals(code)) {
						showShortToast("添加成功");
						showBadge("add", 1);
					} else {
						String data = object.getString("data");
						JSONObject objdata = new JSONObject(data);
						String errcot = objdata.getString("error");
						showShortToast(errcot);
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
	 * type selects the action: "add" and "minus" shift the current badge text by sum, "show" sets
	 * the text to sum, and "hidd" clears it and hides the badge; any other value does nothing.
	 */
	public void showBadge(String type, int sum) {
		String bgtxt = String.valueOf(badge.getText());
		// Empty text counts as zero, so an "add" after "hidd" starts from 0; for example, add 1
		// gives "1".
		if (bgtxt == null || "".equals(bgtxt)) {
			bgtxt = "0";
		}
		if ("add".equals(type)) {
			int count = Integer.parseInt(bgtxt) + sum;
			badge.setText(String.valueOf(count));
			badge.show();
		} else if ("minus".equals(type)) {
			int count = Integer.parseInt(bgtxt) - sum;
			badge.setText(String.valueOf(count));
			badge.show();
		} else if ("show".equals(type)) {

			badge.setText(String.valueOf(sum));
			badge.show();
		} else if ("hidd".equals(type)) {
			badge.setText("");
			// hide is called only while the badge is on screen.
			if (badge.isShown()) {
				badge.hide();
			}
		}
	}

	/**
	 * tag is the row position in newproducts, and only the "add" action sends a request; a user
	 * who is not logged in is sent to the login screen instead.
	 */
	OnCartlistener newlistener = new OnCartlistener() {

		@Override
		public void confirm(int tag, String data, View v) {

		}

		@Override
		public void confirm(int tag, String data) {
			if (cApplication.user == null) {
				gotoActivity(BrandsActivity.this, LoginPasswordActivity.class);
			} else {
				if ("add".equals(data)) {
					String pid = newproducts.get(tag).getId();
					String url = "modify_shop_item.do?";
					String[] parmes = { "userId", "itemId", "quantity" };
					String[] values = { userId, pid, "0" };
					AddProduct(url, parmes, values);
				}
			}

		}
	};

	/**
	 * Works like newlistener but looks up the row in hotproducts.
	 */
	OnCartlistener hotlistener = new OnCartlistener() {

		@Override
		public void confirm(int tag, String data, View v) {

		}

		@Override
		public void confirm(int tag, String data) {

			if (cApplication.user == null) {
				gotoActivity(BrandsActivity.this, LoginPasswordActivity.class);
			} else {
				if ("add".equals(data)) {
					String pid = hotproducts.get(tag).getId();
					String url = "modify_shop_item.do?";
					String[] parmes = { "userId", "itemId", "quantity" };
					String[] values = { userId, pid, "0" };
					AddProduct(url, parmes, values);
				}
			}

		}
	};

	/**
	 * The tapped product comes from the adapter, and its id is added as PId only when non-empty;
	 * the detail screen opens even without it.
	 */
	AdapterView.OnItemClickListener HotItemlistener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			BeautyProduct pro = (BeautyProduct) parent
					.getItemAtPosition(position);
			Bundle bes = new Bundle();
			if (pro.getId() != null && pro.getId().length() > 0) {
				bes.putString("PId", pro.getId());
			}
			gotoActivity(BrandsActivity.this, ProductDetailWebActivity.class, bes);
		}
	};

	/**
	 * Works like HotItemlistener, for rows of the new list.
	 */
	AdapterView.OnItemClickListener NewItemlistener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			BeautyProduct pro = (BeautyProduct) parent
					.getItemAtPosition(position);
			Bundle bes = new Bundle();
			if (pro.getId() != null && pro.getId().length() > 0) {
				bes.putString("PId", pro.getId());
			}
			gotoActivity(BrandsActivity.this, ProductDetailWebActivity.class, bes);
		}
	};

	android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_title_back:
				finish();
				break;

			case R.id.ll_beauty:
				// Each tile needs its category; before the category reply arrives, or when the
				// reply has fewer categories, a tap does nothing.
				if (sorts.size() > 0) {
					// A missing or empty category id is passed as an empty classifyId rather than
					// blocking the tap.
					if ("".equals(sorts.get(0).getId())
							|| sorts.get(0).getId() == null
							|| sorts.get(0).getId().length() <= 0) {
						bundle.putString("classifyId", "");
					} else {
						bundle.putString("classifyId", sorts.get(0).getId());
					}
					gotoActivity(BrandsActivity.this,
							BeaProductActivity.class, bundle);
				}
				break;
			case R.id.ll_body:
				// The second tile uses the category at index 1, so it needs at least two
				// categories.
				if (sorts.size() > 1) {
					if ("".equals(sorts.get(1).getId())
							|| sorts.get(1).getId() == null
							|| sorts.get(1).getId().length() <= 0) {
						bundle.putString("classifyId", "");
					} else {
						bundle.putString("classifyId", sorts.get(1).getId());
					}
					gotoActivity(BrandsActivity.this,
							BeaProductActivity.class, bundle);
				}
				break;
			case R.id.ll_health:
				// The third tile uses the category at index 2, so it needs at least three
				// categories.
				if (sorts.size() > 2) {
					if ("".equals(sorts.get(2).getId())
							|| sorts.get(2).getId() == null
							|| sorts.get(2).getId().length() <= 0) {
						bundle.putString("classifyId", "");
					} else {
						bundle.putString("classifyId", sorts.get(2).getId());
					}
					gotoActivity(BrandsActivity.this,
							BeaProductActivity.class, bundle);
				}
				break;
			case R.id.img_cart:
				// The cart requires a logged-in user; otherwise the login screen opens.
				if (cApplication.user == null) {
					gotoActivity(BrandsActivity.this,
							LoginPasswordActivity.class);
				} else {
					gotoActivity(BrandsActivity.this, CartActivity.class);
				}
				break;

			default:
				break;
			}
		}
	};

}
