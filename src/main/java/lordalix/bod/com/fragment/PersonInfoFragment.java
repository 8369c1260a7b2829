/*
 * Shows one beautician's profile inside the hairdresser detail screen. onCreateView binds the
 * views, wires the two tappable rows and starts a GET of get_btc_data.do with the id given to the
 * constructor. The JSON answer becomes a PersonInfo, and initPersoninfo fills the profile texts,
 * the three rating scores, the file grid and the weekly schedule, hiding each section whose data
 * is empty. The grid's adapter is built over cplms, so that list is filled in place and the
 * adapter notified rather than the list replaced. Taps on the rating and time rows open other
 * screens with the same id under the key bId.
 */
package lordalix.bod.com.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import lordalix.bod.com.R;
import lordalix.bod.com.activity.GradeActivity;
import lordalix.bod.com.activity.HairdresserDetailActivity;
import lordalix.bod.com.activity.MonthWeekWebActivity;
import lordalix.bod.com.adapter.CPLMAdpter;
import lordalix.bod.com.base.BaseFragment;
import lordalix.bod.com.base.CApplication;
import lordalix.bod.com.entiy.Beautician;
import lordalix.bod.com.entiy.CPLM;
import lordalix.bod.com.entiy.PersonInfo;
import lordalix.bod.com.entiy.WeekDate;
import lordalix.bod.com.http.OkHttpHelper;
import lordalix.bod.com.http.SpotsCallBack;
import lordalix.bod.com.util.JsonUtil;
import lordalix.bod.com.view.MyGridView;
import lordalix.bod.com.view.RLView;

/**
 * Lint is silenced for the constructors that take arguments; when the system recreates the
 * fragment it uses the empty one, so beaId keeps its empty default and context stays null.
 */
@SuppressLint("ValidFragment")
public class PersonInfoFragment extends BaseFragment {
    private View view;
    /**
     * Beautician id sent as the id query parameter and passed to both opened screens; it stays
     * empty unless a constructor with an id sets it.
     */
    private String beaId = "";
    private LinearLayout llPerVisibility;
    private LinearLayout llSelf;
    private TextView txtSelfIntro;
    private LinearLayout llUserRating;
    private RelativeLayout rlGrade;
    private TextView txtProfessionDegree;
    private TextView txtSenseService;
    private TextView txtCommunication;
    private LinearLayout llFindsTime;
    private RelativeLayout rlTime;
    private LinearLayout llWorkData;
    private TextView txtWork;
    private LinearLayout llCPLM;
    private MyGridView gvCplm;
    private LinearLayout llOtherInfo;
    private TextView txtOther;
    private RLView rlWeek;
    private CPLMAdpter cplmAdpter;
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    private PersonInfo personInfo;
    /**
     * Backing list of cplmAdpter; the adapter was built over this instance, so it must be cleared
     * and filled in place, not reassigned.
     */
    private List<CPLM> cplms = new ArrayList<>();
    /**
     * Holds only a reference to the file list last appended to cplms.
     */
    private List<CPLM> cplmList = new ArrayList<>();
    /**
     * Both rows forward beaId under the key bId; only these two rows get this listener, so no
     * other id reaches the switch.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            switch (v.getId()) {
                case R.id.rl_grade://服务评分
                    bundle.putString("bId", beaId);
                    startActivity(GradeActivity.class, bundle);
                    break;
                case R.id.rl_time://预约时间表
                    bundle.putString("bId", beaId);
                    startActivity(MonthWeekWebActivity.class, bundle);
                    break;
            }
        }
    };
    private Context context;
    public PersonInfoFragment(){}
    /**
     * Stores the context only in this class's own field; unlike the four-argument form it passes
     * nothing to the base constructor.
     */
    public PersonInfoFragment(Context context, String id) {
        this.context = context;
        this.beaId = id;
    }

    public PersonInfoFragment(CApplication cApplication, Activity activity, Context context, String id) {
        super(cApplication, activity, context);
        this.beaId = id;
        this.cApplication = cApplication;
    }

    /**
     * Must run before initEvents and initDatas, which use these fields; a layout without one of
     * these ids leaves that field null and the later call on it throws.
     */
    private void assignViews(View v) {//fragment_personinfo
        llPerVisibility = (LinearLayout) v.findViewById(R.id.ll_per_visibility);
        llSelf = (LinearLayout) v.findViewById(R.id.ll_self);
        txtSelfIntro = (TextView) v.findViewById(R.id.txt_self_intro);
        llUserRating = (LinearLayout) v.findViewById(R.id.ll_user_rating);
        rlGrade = (RelativeLayout) v.findViewById(R.id.rl_grade);
        txtProfessionDegree = (TextView) v.findViewById(R.id.txt_profession_degree);
        txtSenseService = (TextView) v.findViewById(R.id.txt_sense_service);
        txtCommunication = (TextView) v.findViewById(R.id.txt_communication);
        llFindsTime = (LinearLayout) v.findViewById(R.id.ll_finds_time);
        rlTime = (RelativeLayout) v.findViewById(R.id.rl_time);
        llWorkData = (LinearLayout) v.findViewById(R.id.ll_work_data);
        txtWork = (TextView) v.findViewById(R.id.txt_work);
        llCPLM = (LinearLayout) v.findViewById(R.id.ll_CPLM);
        gvCplm = (MyGridView) v.findViewById(R.id.gv_cplm);
        llOtherInfo = (LinearLayout) v.findViewById(R.id.ll_other_info);
        txtOther = (TextView) v.findViewById(R.id.txt_other);
        rlWeek = (RLView) v.findViewById(R.id.rl_week);
    }

    /**
     * Every new view redoes the whole load: personInfo is replaced, cplms cleared and a fresh
     * request sent, so coming back to this view refetches rather than reusing old data.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle saveInstanceBundle) {
        view = inflater.inflate(R.layout.fragment_personinfo, viewGroup, false);
        assignViews(view);
        initEvents();
        initDatas();
        return view;
    }

    public void initEvents() {
        rlGrade.setOnClickListener(listener);
        rlTime.setOnClickListener(listener);
    }

    /**
     * A new adapter is set on the freshly inflated grid over the emptied cplms before the request
     * starts, so the grid is ready when the answer arrives.
     */
    public void initDatas() {
        personInfo = new PersonInfo();
        cplms.clear();
        cplmAdpter = new CPLMAdpter(getActivity(), cplms);
        gvCplm.setAdapter(cplmAdpter);

        // Relative path; parmes and values are parallel arrays, here the single pair id=beaId.
        String url = "get_btc_data.do?";
        String[] parmes = {"id"};
        String[] values = {beaId};
        getPersonInfo(url, parmes, values);
    }

    public void getPersonInfo(String url, String[] parmes, String[] values) {
        httpHelper.get(url, parmes, values, new SpotsCallBack<String>(getActivity()) {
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
                    // Success is the string 200 in the code field; data is then a JSON object
                    // mapped onto PersonInfo, and a null mapping leaves the views as inflated.
                    if ("200".equals(code)) {
                        String data = object.getString("data");
                        personInfo = JsonUtil.fromJson(data, PersonInfo.class);
                        if (personInfo != null) {
                            initPersoninfo();
                        }
                    } else {
                        // On any other code, data must hold an object with an error field, whose
                        // text is shown; if that shape is missing the JSON exception falls into
                        // the catch and its message is shown instead.
                        String data = object.getString("data");
                        JSONObject objectError = new JSONObject(data);
                        String error = objectError.getString("error");
                        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Prefers the exception text and falls back to the status, e.g. no exception with
                // code 404 shows 404.
                Toast.makeText(getActivity(), e != null ? e.getMessage() : String.valueOf(code), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs from the answer callback and reaches views only through fields set in assignViews; it
     * first scrolls the host's static scroll view to the top, so HairdresserDetailActivity must
     * have set msvHair before this runs.
     */
    public void initPersoninfo() {
        /**
         * 使得滚动条回到顶部
         * */
        HairdresserDetailActivity.msvHair.smoothScrollTo(0, 0);
        if (personInfo != null) {
            Beautician beautician = personInfo.getBeautician();
            if (beautician != null) {
                String selfintro = beautician.getBeauticianProfile();//个人简介
                // Calling equals on the literal first keeps a null profile from throwing: null
                // gives false there, then the null check is true and the section is hidden.
                if ("".equals(selfintro) || selfintro == null || selfintro.length() <= 0) {//没有个人简介
                    llSelf.setVisibility(View.GONE);
                } else {
                    txtSelfIntro.setText(selfintro);
                }

                String selfwork = beautician.getIndustry();//所属行业
                if ("".equals(selfwork) || selfwork == null || selfwork.length() <= 0) {//没有所属行业
                    llWorkData.setVisibility(View.GONE);
                } else {
                    txtWork.setText(selfwork);
                }

                // Each of the three scores shows 0.0 when missing instead of hiding its row, so
                // the rating block is kept in every case.
                String Degree = beautician.getEvaluateLevel();
                if ("".equals(Degree) || Degree == null || Degree.length() <= 0) {
                    txtProfessionDegree.setText("0.0");
                } else {
                    txtProfessionDegree.setText(Degree);
                }

                String Service = beautician.getEvaluateService();
                if ("".equals(Service) || Service == null || Service.length() <= 0) {
                    txtSenseService.setText("0.0");
                } else {
                    txtSenseService.setText(Service);
                }

                String Communication = beautician.getEvaluateCommunication();
                if ("".equals(Communication) || Communication == null || Communication.length() <= 0) {
                    txtCommunication.setText("0.0");
                } else {
                    txtCommunication.setText(Communication);
                }

                // Same object as beautician above, read again through personInfo.
                String other = personInfo.getBeautician().getOther();
                if ("".equals(other) || other == null || other.length() <= 0) {
                    llOtherInfo.setVisibility(View.GONE);
                } else {
                    txtOther.setText(other);
                }
            }
            // The files are appended to cplms, not substituted for it; initDatas empties it first.
            if (personInfo.getFileList() != null && personInfo.getFileList().size() > 0) {
                cplmList = personInfo.getFileList();
                cplms.addAll(cplmList);
            } else {
                llCPLM.setVisibility(View.GONE);
            }
            // The first schedule row is a header with no time and the morning, afternoon and
            // evening labels; e.g. seven dates from the server give eight rows with this header
            // first.
            WeekDate weekDate = new WeekDate();
            weekDate.setTime("");
            weekDate.setAm("上午");
            weekDate.setPm("下午");
            weekDate.setNm("晚上");
            List<WeekDate> weekDates = new ArrayList<WeekDate>();
            weekDates.add(weekDate);
            // Without dates setDate is not called at all and the whole time section, including the
            // row that opens the timetable, is hidden.
            if (personInfo.getDateList() != null && (personInfo.getDateList()).size() > 0) {
                weekDates.addAll(personInfo.getDateList());
                rlWeek.setDate(weekDates);
            } else {
                llFindsTime.setVisibility(View.GONE);
            }
        }
        // Runs even when personInfo is null, so the grid redraws from cplms either way; cplmAdpter
        // was created in initDatas before the request, so it is set by now.
        cplmAdpter.notifyDataSetChanged();//更新gridview
    }
}
