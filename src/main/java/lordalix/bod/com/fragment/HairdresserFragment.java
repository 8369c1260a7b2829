/*
 * Lists beauticians filtered by site, category, store and evaluation sort, fetched page by page
 * from the server. initDatas requests page 0, and getHairdress appends each answer's
 * beauticianList to beauticians; only the first successful answer also fills the category list
 * behind the three category buttons and the store list shown in the store pop-up. Every filter
 * change clears the list, resets PageNum to 0 and requests again with the current siteId,
 * classifyId, storeId and sort, so the filters combine. Reaching the bottom of the scroll view
 * appends the next page while the bottom flag allows it, and a failed page request rolls PageNum
 * back.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import lordalix.bod.com.R;
import lordalix.bod.com.activity.HairdresserDetailActivity;
import lordalix.bod.com.activity.SearchActivity;
import lordalix.bod.com.adapter.HairdresserAdapter;
import lordalix.bod.com.base.BaseFragment;
import lordalix.bod.com.base.CApplication;
import lordalix.bod.com.entiy.Beautician;
import lordalix.bod.com.entiy.BeautyStore;
import lordalix.bod.com.entiy.Sort;
import lordalix.bod.com.http.OkHttpHelper;
import lordalix.bod.com.http.SpotsCallBack;
import lordalix.bod.com.util.JsonUtil;
import lordalix.bod.com.view.EvaPopWindow;
import lordalix.bod.com.view.MListView;
import lordalix.bod.com.view.MScrollView;
import lordalix.bod.com.view.StorePopWindow;

// Fragment  美发师
@SuppressLint("ValidFragment")
public class HairdresserFragment extends BaseFragment {
	private LinearLayout llTitle;// 头布局
	private Button btnBeautician, btnBody, btnHealth;// 美发系列 、美体、保健
	private Button btnPullSort;// 门店
	private Button btnEva;// 评价
	private MScrollView svHair;// 美发师滚动布局
	private MListView lvHair;// 美发师列表
	private ImageView imgSearch;// 搜索
	private ImageView img_nodata;// 无数据
	private View view;
	HairdresserAdapter hairdresserAdapter;
	/**
	 * Set to the name of the category button last tapped, starting with btnBeautician in
	 * initDatas.
	 */
	String selected = "";
	private List<Beautician> beauticians = new ArrayList<>();
	private List<BeautyStore> stores = new ArrayList<>();
	/**
	 * Categories from the server's classifyList; entries 0, 1 and 2 back the three category
	 * buttons in that order.
	 */
	private List<Sort> sorts = new ArrayList<>();
	private StorePopWindow PopWindow;
	private EvaPopWindow evaPopWindow;
	private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
	private int PageNum = 0;
	private int PageSize = 10;
	/**
	 * One-shot gate for paging: set true only after a successful load of a full page, cleared
	 * before the next page is requested.
	 */
	private boolean bottom = false;
	/**
	 * Filter values sent with every list request; each stays an empty string until the application
	 * supplies a site or the user picks a category, store or sort.
	 */
	private String siteId = "";
	private String classifyId = "";
	private String storeId = "";// 门店Id
	private String sort = "";// 评价排序
	/**
	 * The three sort labels shown by the evaluation pop-up; Stringlistener maps each one to the
	 * sort key sent to the server.
	 */
	private List<String> strings = new ArrayList<>();
	/**
	 * True until the first answer with code 200, which is the only one whose classifyList and
	 * storeList are read, so later loads do not add the same categories and stores again.
	 */
	private boolean GoInto = true;
	/**
	 * Position of the store last picked in the pop-up, -1 before any pick, handed to each new
	 * StorePopWindow.
	 */
	private int n = -1;
	public HairdresserFragment() {
	}

	/**
	 * Builds the base fragment with the application, activity and context; cApplication supplies
	 * siteId in initDatas.
	 */
	public HairdresserFragment(CApplication cApplication, Activity activity,
			Context context) {
		super(cApplication, activity, context);
		this.cApplication = cApplication;
	}

	// 查找控件
	private void assignViews(View view) {
		llTitle = (LinearLayout) view.findViewById(R.id.ll_title);
		btnBeautician = (Button) view.findViewById(R.id.btn_beautician);
		btnBody = (Button) view.findViewById(R.id.btn_body);
		btnHealth = (Button) view.findViewById(R.id.btn_health);
		imgSearch = (ImageView) view.findViewById(R.id.img_search);
		btnPullSort = (Button) view.findViewById(R.id.btn_pull_sort);
		btnEva = (Button) view.findViewById(R.id.btn_eva);
		svHair = (MScrollView) view.findViewById(R.id.sv_hair);
		lvHair = (MListView) view.findViewById(R.id.lv_hair);
		img_nodata = (ImageView) view.findViewById(R.id.img_nodata);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_hairdresser, container, false);
		assignViews(view);// 查找控件
		// assignViews runs first because initEvents attaches listeners to the views it finds.
		initEvents();// 监听事件
		initDatas();// 初始化数据
		svHair.setOnBorderListener(onBorderListener);// 底部滚动监听
		return view;
	}

	@Override
	protected void initEvents() {
		// 美发师列表 点击监听
		lvHair.setOnItemClickListener(ItemListener);
		// 美发系列
		btnBeautician.setOnClickListener(listener);
		// 美体
		btnBody.setOnClickListener(listener);
		// 保健
		btnHealth.setOnClickListener(listener);
		// 搜索
		imgSearch.setOnClickListener(listener);
		// 评论
		btnEva.setOnClickListener(listener);
		// 滚动到底部监听
		svHair.setOnBorderListener(onBorderListener);
		// 门店
		btnPullSort.setOnClickListener(listener);
		//门店弹出层
		PopWindow = new StorePopWindow(getActivity(), stores, Storelistener,n);
		// 评价
		evaPopWindow = new EvaPopWindow(getActivity(), strings, Stringlistener);
	}

	@Override
	protected void initDatas() {
		// 评价数据
		strings.clear();
		strings.add("职业水平");
		strings.add("服务");
		strings.add("沟通交流");

		// 美发师列表
		hairdresserAdapter = new HairdresserAdapter(getActivity(), beauticians);
		lvHair.setAdapter(hairdresserAdapter);
		this.selected = "btnBeautician";// 美发系列

		String url = "beautician_list.do?";
		String[] parmes = { "siteId", "classifyId", "storeId", "sort",
				"pageNum", "pageSize" };
		// Without a site from the application, siteId keeps its previous value, an empty string on
		// the first load.
		if (cApplication.siteId != null) {
			this.siteId = cApplication.siteId;
		}
		this.PageNum = 0;
		beauticians.clear();
		String[] values = { siteId, classifyId, storeId, sort,
				String.valueOf(PageNum), String.valueOf(PageSize) };
		getHairdress(url, parmes, values);
	}

	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			// 美发系列
			case R.id.btn_beautician:
				// The categories arrive with the first answer; until then a tap does nothing.
				if (sorts.size() < 1) {
					break;
				}
				if (beauticians != null && beauticians.size() > 0) {
					beauticians.clear();
				}
				// Refreshed after clearing so the old rows are gone before the new answer appends
				// its rows.
				hairdresserAdapter.notifyDataSetChanged();
				// 颜色改变
				changeStyle("btnBeautician");
				selected = "btnBeautician";// 美发系列
				// 美发数据
				classifyId = sorts.get(0).getId();// 分类
				String Beauticianurl = "beautician_list.do?";
				String[] Beauticianparmes = { "siteId", "classifyId",
						"storeId", "sort", "pageNum", "pageSize" };
				PageNum = 0;
				String[] Beauticianvalues = { siteId, classifyId, storeId,
						sort, String.valueOf(PageNum), String.valueOf(PageSize) };
				getHairdress(Beauticianurl, Beauticianparmes, Beauticianvalues);

				break;
			// 美体
			case R.id.btn_body:
				// This button reads sorts.get(1), so it needs at least two categories; with only
				// one loaded, a tap does nothing.
				if (sorts.size() < 2) {
					break;
				}
				if (beauticians != null && beauticians.size() > 0) {
					beauticians.clear();
				}
				hairdresserAdapter.notifyDataSetChanged();
				// 颜色改变
				changeStyle("btnBody");
				// 美体数据
				String Bodyurl = "beautician_list.do?";
				String[] Bodyparmes = { "siteId", "classifyId", "storeId",
						"sort", "pageNum", "pageSize" };
				classifyId = sorts.get(1).getId();// 分类
				PageNum = 0;
				String[] Bodyvalues = { siteId, classifyId, storeId, sort,
						String.valueOf(PageNum), String.valueOf(PageSize) };
				getHairdress(Bodyurl, Bodyparmes, Bodyvalues);
				selected = "btnBody";// 美体
				break;
			// 健康
			case R.id.btn_health:
				// Reads sorts.get(2), so at least three categories must have arrived.
				if (sorts.size() < 3) {
					break;
				}
				if (beauticians != null && beauticians.size() > 0) {
					beauticians.clear();
				}
				hairdresserAdapter.notifyDataSetChanged();
				// 颜色改变
				changeStyle("btnHealth");
				selected = "btnHealth";// 保健
				// 健康数据
				String Healthurl = "beautician_list.do?";
				String[] Healthparmes = { "siteId", "classifyId", "storeId",
						"sort", "pageNum", "pageSize" };
				classifyId = sorts.get(2).getId();// 分类
				PageNum = 0;
				String[] Healthvalues = { siteId, classifyId, storeId, sort,
						String.valueOf(PageNum), String.valueOf(PageSize) };
				getHairdress(Healthurl, Healthparmes, Healthvalues);

				break;
			// 搜索
			case R.id.img_search:
				startActivity(SearchActivity.class);
				break;
			case R.id.btn_pull_sort:
				// Built again on each tap so the pop-up receives the current n, the store picked
				// last time.
				PopWindow = new StorePopWindow(getActivity(), stores,
						Storelistener, n);
				PopWindow.showPopupWindow(btnPullSort);
				break;
			case R.id.btn_eva:
				// Rebuilt on each tap from the strings list filled in initDatas.
				evaPopWindow = new EvaPopWindow(getActivity(), strings,
						Stringlistener);
				evaPopWindow.showPopupWindow(btnEva);

				break;
			}
		}

	};
	/**
	 * 美发师列表
	 */
	AdapterView.OnItemClickListener ItemListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The item comes from the adapter at the tapped position; its id goes to the detail
			// screen under the key beaId.
			Beautician beautician = (Beautician) parent
					.getItemAtPosition(position);
			String beaId = beautician.getId();
			Bundle bundle = new Bundle();
			bundle.putString("beaId", beaId);
			startActivity(HairdresserDetailActivity.class, bundle);
		}
	};
	/**
	 * 监听底部滚动
	 */
	MScrollView.OnBorderListener onBorderListener = new MScrollView.OnBorderListener() {
		@Override
		public void onTop() {
		}

		@Override
		public void onBottom() {
			// More than 9 rows means at least one full page of 10 is shown; together with the
			// bottom gate this keeps a short first page from triggering paging.
			if (beauticians != null && beauticians.size() > 9) {
				if (bottom) {
					bottom = false;
					// Raised before the request with the current filters; onError lowers it again
					// if the request fails.
					PageNum = PageNum + 1;
					String url = "get_btc_list.do?";
					String[] parmes = { "siteId", "classifyId", "storeId", "sort", "pageNum", "pageSize" };
					String[] values = { siteId, classifyId, storeId, sort, String.valueOf(PageNum),
							String.valueOf(PageSize) };
					getHairdress(url, parmes, values);
				}
			}
		}
	};
	/**
	 * 门店列表点击事件
	 */
	AdapterView.OnItemClickListener Storelistener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Remembered so the next store pop-up can be built with this position.
			n = position;
			if(beauticians != null && beauticians.size() > 0){
				beauticians.clear();
			}
			hairdresserAdapter.notifyDataSetChanged();
			if (stores != null) {
				String url = "beautician_list.do?";
						String[] parmes = { "siteId", "classifyId", "storeId",
								"sort", "pageNum", "pageSize" };
				// The store id becomes the filter while classifyId and sort keep their values; the
				// button then shows the store's name.
				storeId = stores.get(position).getId();
				// 赋值
				btnPullSort.setText(stores.get(position)
						.getName());
				PageNum = 0;
				String[] values = { siteId, classifyId,
						storeId, sort,
						String.valueOf(PageNum),
						String.valueOf(PageSize) };
				getHairdress(url, parmes, values);
				
			}
			// Dismissed whether or not a request was sent.
			PopWindow.dismiss();
		}
	};
	/**
	 * 职业水平  服务 沟通交流
	 */
	AdapterView.OnItemClickListener Stringlistener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			String sname = (String) parent.getItemAtPosition(position);
			if(beauticians != null && beauticians.size() > 0){
				beauticians.clear();
			}
			hairdresserAdapter.notifyDataSetChanged();
			if (sname != null) {
				// Each label maps to its sort key; a label matching none leaves sort unchanged,
				// yet the list is still cleared and fetched again.
				if ("职业水平".equals(sname)) {
					sort = "evaluate_level";
				} else if ("服务".equals(sname)) {
					sort = "evaluate_service";
				} else if ("沟通交流".equals(sname)) {
					sort = "evaluate_communication";
				}
				// The button shows the picked label as the current sort.
				btnEva.setText(sname);
				String url = "beautician_list.do?";
				String[] parmes = { "siteId", "classifyId", "storeId",
						"sort", "pageNum", "pageSize" };
				PageNum = 0;
				String[] values = { siteId, classifyId, storeId,
						sort, String.valueOf(PageNum),
						String.valueOf(PageSize) };
				getHairdress(url, parmes, values);
			}
			evaPopWindow.dismiss();

		}
	};

	/**
	 * 获取美发师数据
	 */
	public void getHairdress(String url, String[] parmes, String[] values) {
		// Hidden before each request; onSuccess shows it again only when the list is still empty
		// after a code 200 answer.
		img_nodata.setVisibility(View.GONE);
		httpHelper.get(url, parmes, values, new SpotsCallBack<String>(
				getActivity()) {
			@Override
			public void onSuccess(Response response, String s) {
				try {
					JSONObject jo = new JSONObject(s);
					String code = jo.getString("code");
					// The code is compared as a string; any other value is treated as an error
					// whose message is read from data.error.
					if ("200".equals(code)) {
						String data = jo.getString("data");
						JSONObject dataObj = new JSONObject(data);
						String bealist = dataObj.getString("beauticianList");
						JSONArray jsonArray = new JSONArray(bealist);
						for (int i = 0; i < jsonArray.length(); i++) {
							String s1 = jsonArray.getString(i);
							Beautician beautician = JsonUtil.fromJson(s1,
									Beautician.class);
							beauticians.add(beautician);
						}
						if (GoInto) {
							// Cleared before the category and store lists are read, so these are
							// parsed from the first successful answer only.
							GoInto = false;
						String classlist = dataObj.getString("classifyList");
						JSONArray classifyList = new JSONArray(classlist);
						for (int i = 0; i < classifyList.length(); i++) {
							String c = classifyList.getString(i);
							Sort sort = JsonUtil.fromJson(c, Sort.class);
							sorts.add(sort);
						}
						String slist = dataObj.getString("storeList");
						// 门店数据
						JSONArray storeArray = new JSONArray(slist);
						for (int i = 0; i < storeArray.length(); i++) {
							String s2 = storeArray.getString(i);
							BeautyStore store = JsonUtil.fromJson(s2,
									BeautyStore.class);
							stores.add(store);
						}

					}
						// The emptiness test covers the whole list, while the paging gate looks at
						// this answer alone: for example 10 rows back open it, 6 rows close it.
						if (beauticians != null && beauticians.size() > 0) {
							bottom = jsonArray.length() >= PageSize;
						} else {
							// Shown only when a code 200 answer leaves the list empty.
							img_nodata.setVisibility(View.VISIBLE);
						}
					} else {
						String data = jo.getString("data");
						JSONObject dataObj = new JSONObject(data);
						String error = dataObj.getString("error");
						showShortToast(error);
					}
					// Runs after both the success and the error branch, so a cleared list is
					// redrawn even when the server reports an error.
					hairdresserAdapter.notifyDataSetChanged();

				} catch (Exception e) {
					Toast.makeText(getActivity(), e.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(Response response, int errorCode, Exception e) {
				// A next page that failed is asked for again at the next bottom scroll.
				if (PageNum > 0) {
					// Example: a failed page 3 request sets PageNum back to 2 and reopens the
					// gate, so the next bottom event asks for page 3 again.
					PageNum = PageNum - 1;
					bottom = true;
				}
				if (e != null) {
					// Either the exception text or the numeric error code is shown as a short
					// toast through initerror.
					initerror(e.toString());
				} else {
					initerror(String.valueOf(errorCode));
				}
			}
		});
	}

	public void initerror(String error) {
		showShortToast(error);
	}

	// 改变颜色
	public void changeStyle(String id) {
		// The chosen button gets a white background with title_color text and the other two the
		// reverse; an id matching none of the three changes nothing.
		if ("btnBeautician".equals(id)) {
			btnBeautician.setBackgroundColor(getActivity().getResources()
					.getColor(R.color.white));
			btnBody.setBackgroundColor(getActivity().getResources().getColor(
					R.color.title_color));
			btnHealth.setBackgroundColor(getActivity().getResources().getColor(
					R.color.title_color));
			btnBeautician.setTextColor(getActivity().getResources().getColor(
					R.color.title_color));
			btnBody.setTextColor(getActivity().getResources().getColor(
					R.color.white));
			btnHealth.setTextColor(getActivity().getResources().getColor(
					R.color.white));
		} else if ("btnBody".equals(id)) {
			btnBeautician.setBackgroundColor(getActivity().getResources()
					.getColor(R.color.title_color));
			btnBody.setBackgroundColor(getActivity().getResources().getColor(
					R.color.white));
			btnHealth.setBackgroundColor(getActivity().getResources().getColor(
					R.color.title_color));
			btnBeautician.setTextColor(getActivity().getResources().getColor(
					R.color.white));
			btnBody.setTextColor(getActivity().getResources().getColor(
					R.color.title_color));
			btnHealth.setTextColor(getActivity().getResources().getColor(
					R.color.white));
		} else if ("btnHealth".equals(id)) {
			btnBeautician.setBackgroundColor(getActivity().getResources()
					.getColor(R.color.title_color));
			btnBody.setBackgroundColor(getActivity().getResources().getColor(
					R.color.title_color));
			btnHealth.setBackgroundColor(getActivity().getResources().getColor(
					R.color.white));
			btnBeautician.setTextColor(getActivity().getResources().getColor(
					R.color.white));
			btnBody.setTextColor(getActivity().getResources().getColor(
					R.color.white));
			btnHealth.setTextColor(getActivity().getResources().getColor(
					R.color.title_color));
		}
	}

}
