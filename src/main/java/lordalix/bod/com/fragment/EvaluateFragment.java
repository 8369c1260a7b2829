/*
 * Shows the evaluations of one beautician as a list that grows page by page. initDatas resets to
 * page 0 and requests the first page, and getPersonEva parses each answer's data.evaluateList into
 * evaList and refreshes the adapter. Reaching the bottom of the scroll view asks for the next
 * page, but only while the bottom flag says the last page came back full. A failed page request
 * rolls PageNum back so the same page can be asked for again.
 */
package lordalix.bod.com.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import lordalix.bod.com.R;
import lordalix.bod.com.adapter.EvaluateAdapter;
import lordalix.bod.com.base.BaseFragment;
import lordalix.bod.com.base.CApplication;
import lordalix.bod.com.entiy.PersonEva;
import lordalix.bod.com.http.OkHttpHelper;
import lordalix.bod.com.http.SpotsCallBack;
import lordalix.bod.com.util.JsonUtil;
import lordalix.bod.com.view.MListView;
import lordalix.bod.com.view.MScrollView;

@SuppressLint("ValidFragment")
public class EvaluateFragment extends BaseFragment {
	private MScrollView svEva;// 滚动评价栏位
	private MListView lvEva;// 技师评价列表
	private View view;

	private ImageView img_nodata;
	private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
	private int PageNum = 0;
	private int PageSize = 10;
	private EvaluateAdapter EvaluateAdapter;
	private List<PersonEva> evaList = new ArrayList<>();
	/**
	 * Acts as a one-shot gate: set true after a successful load of a full page, cleared before the
	 * next page request, so repeated bottom events cannot fire overlapping requests.
	 */
	private boolean bottom = false;
	private String beaId = "";
	private Context context;

	public EvaluateFragment() {
	}

	/**
	 * Keeps the context and the beautician id that every request sends as beauticianId; the base
	 * class is built through its no-argument constructor.
	 */
	public EvaluateFragment(Context context, String beaId) {
		this.context = context;
		this.beaId = beaId;
	}

	public EvaluateFragment(CApplication cApplication, Activity activity,
			Context context, String beaId) {
		super(cApplication, activity, context);
		this.beaId = beaId;
		this.cApplication = cApplication;
	}

	// 查找控件
	private void assignViews(View view) {
		svEva = (MScrollView) view.findViewById(R.id.sv_eva);
		lvEva = (MListView) view.findViewById(R.id.lv_eva);
		img_nodata = (ImageView) view.findViewById(R.id.img_nodata);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_evaluate, container, false);
		assignViews(view);// 查找控件
		svEva.setOnBorderListener(onBorderListener);// 监听底部

		svEva.smoothScrollTo(0, 0);// 先滑动到顶部
		initEvents();// 监听事件
		initDatas();// 获取数据
		return view;
	}

	@Override
	protected void initEvents() {
		
	}

	@Override
	protected void initDatas() {
		// 获取评价
		String url = "beautician_evaluate_list.do?";
		String[] parmes = { "beauticianId", "PageNum", "PageSize" };
		// Always restarts from page 0, so calling this again requests the first page into an
		// emptied evaList.
		this.PageNum = 0;
		evaList.clear();
		String[] values = { beaId, String.valueOf(PageNum),
				String.valueOf(PageSize) };
		getPersonEva(url, parmes, values);

		// 评价列表
		EvaluateAdapter = new EvaluateAdapter(getActivity(), evaList);
		lvEva.setAdapter(EvaluateAdapter);

	}

	/**
	 * 监听底部滚动
	 */
	MScrollView.OnBorderListener onBorderListener = new MScrollView.OnBorderListener() {
		@Override
		public void onTop() {
		}

		@Override
		public void onBottom() {
			// More than 9 items means at least one full page of PageSize 10 has arrived; with
			// fewer, say a first page of 7, no further page is asked for.
			if (evaList != null && evaList.size() > 9) {
				if (bottom) {
					bottom = false;
					String url = "beautician_evaluate_list.do?";
					String[] parmes = { "beauticianId", "PageNum", "PageSize" };
					// Raised before the request, so after a first page of 10 the next call sends
					// PageNum 1; onError lowers it again if that request fails.
					PageNum = PageNum + 1;
					String[] values = { beaId, String.valueOf(PageNum),
							String.valueOf(PageSize) };
					getPersonEva(url, parmes, values);
				}
			}
		}
	};

	/**
	 * 评价列表
	 */
	public void getPersonEva(String url, String[] parmes, String[] values) {
		// Hidden on each call; this fragment reports an empty result with a toast rather than with
		// this image.
		img_nodata.setVisibility(View.GONE);
		httpHelper.get(url, parmes, values, new SpotsCallBack<String>(
				getActivity()) {
			@Override
			public void onSuccess(Response response, String s) {

				try {

					// The answer must hold a data object with an evaluateList array; a missing key
					// or bad JSON falls into the catch, which toasts the exception message.
					JSONObject jobj = new JSONObject(s);
					String data = jobj.getString("data");
					JSONObject dobj = new JSONObject(data);
					String elist = dobj.getString("evaluateList");
					JSONArray jsonArray = new JSONArray(elist);
					for (int i = 0; i < jsonArray.length(); i++) {
						String s1 = jsonArray.getString(i);
						PersonEva peva = JsonUtil.fromJson(s1, PersonEva.class);
						evaList.add(peva);
					}
					// Checks the whole accumulated list for the toast; paging goes on only after a
					// full page.
					if (evaList != null && evaList.size() > 0) {
						// Example: 10 items back gives true and allows the next page; 4 items give
						// false, so the list is treated as finished.
						bottom = jsonArray.length() >= PageSize;
					} else {
						Toast.makeText(getActivity(), "暂无数据",
								Toast.LENGTH_SHORT).show();
					}
					EvaluateAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					Toast.makeText(getActivity(), e.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(Response response, int errorCode, Exception e) {
				// A next page that failed is asked for again at the next bottom scroll.
				if (PageNum > 0) {
					// Example: a failed request for page 2 sets PageNum back to 1 and reopens the
					// gate, so the next bottom event sends page 2 again; a failed first page
					// (PageNum 0) leaves the gate closed.
					PageNum = PageNum - 1;
					bottom = true;
				}
				Toast.makeText(getActivity(), e != null ? e.getMessage() : String.valueOf(errorCode),
						Toast.LENGTH_SHORT).show();
			}
		});
	}

}
