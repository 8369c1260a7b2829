/*
 * Shows the rating breakdown for one beautician, whose id arrives in the launching intent as the
 * "bId" extra. onCreate inflates the layout and binds the views, then wires the close button, then
 * starts a GET request with that id. The response callback parses the JSON "data" into the shared
 * gradeScore field and then calls initScoreDeatis. That method fills an avatar, three evaluation
 * texts and three rows of five per-mark counts from gradeScore.
 */
package lordalix.bod.com.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Response;

import java.util.List;

import org.json.JSONObject;

import lordalix.bod.com.R;
import lordalix.bod.com.base.BaseActivity;
import lordalix.bod.com.entiy.Beautician;
import lordalix.bod.com.entiy.GradeScore;
import lordalix.bod.com.entiy.Score;
import lordalix.bod.com.http.OkHttpHelper;
import lordalix.bod.com.http.SpotsCallBack;
import lordalix.bod.com.util.JsonUtil;

public class GradeActivity extends BaseActivity {
	private ImageView cimg_head,imgColse;
	private TextView txtProfessionDegree,txtDegreeNNT5,txtDegreeNNT4,txtDegreeNNT3,txtDegreeNNT2,txtDegreeNNT1,
					 txtSenseService,txtServiceNNT5,txtServiceNNT4,txtServiceNNT3,txtServiceNNT2,txtServiceNNT1,
					 txtTxtCommunication,txtCommNNT5,txtCommNNT4,txtCommNNT3,txtCommNNT2,txtCommNNT1;
	/**
	 * Starts empty and is replaced in initDatas, so the activity must be started with a "bId"
	 * extra or getExtras() returns null.
	 */
	private String bId="";
	private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
	/**
	 * Written by initDatas and then by the success callback, and read only by initScoreDeatis.
	 */
	private GradeScore gradeScore;

	/**
	 * findViewById searches the layout set by setContentView, so this must run after it; if it ran
	 * earlier, every field here would be null.
	 */
	private void assignViews() {
		cimg_head = (ImageView) findViewById(R.id.cimg_head);
		txtProfessionDegree = (TextView)findViewById(R.id.txt_profession_degree);
		txtDegreeNNT5 = (TextView)findViewById(R.id.txt_degree_NNT5);
		txtDegreeNNT4 = (TextView)findViewById(R.id.txt_degree_NNT4);
		txtDegreeNNT3 = (TextView)findViewById(R.id.txt_degree_NNT3);
		txtDegreeNNT2 = (TextView)findViewById(R.id.txt_degree_NNT2);
		txtDegreeNNT1 = (TextView)findViewById(R.id.txt_degree_NNT1);
		txtSenseService = (TextView)findViewById(R.id.txt_sense_service);
		txtServiceNNT5 = (TextView)findViewById(R.id.txt_service_NNT5);
		txtServiceNNT4 = (TextView)findViewById(R.id.txt_service_NNT4);
		txtServiceNNT3 = (TextView)findViewById(R.id.txt_service_NNT3);
		txtServiceNNT2 = (TextView)findViewById(R.id.txt_service_NNT2);
		txtServiceNNT1 = (TextView)findViewById(R.id.txt_service_NNT1);
		txtTxtCommunication = (TextView)findViewById(R.id.txt_txt_communication);
		txtCommNNT5 = (TextView)findViewById(R.id.txt_comm_NNT5);
		txtCommNNT4 = (TextView)findViewById(R.id.txt_comm_NNT4);
		txtCommNNT3 = (TextView)findViewById(R.id.txt_comm_NNT3);
		txtCommNNT2 = (TextView)findViewById(R.id.txt_comm_NNT2);
		txtCommNNT1 = (TextView)findViewById(R.id.txt_comm_NNT1);
		imgColse=(ImageView)findViewById(R.id.img_colse);
	}
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grade_details);
		// Binding has to come before initEvents and initDatas, because both of them use imgColse
		// and the text views.
		assignViews();
		initEvents();
		initDatas();
	}

	@Override
	protected void initEvents() {
		imgColse.setOnClickListener(listener);
	}

	@Override
	protected void initDatas() {
		// Gives the field a non-null value until the response arrives; a failed request leaves
		// this empty instance in place.
		gradeScore=new GradeScore();
		Bundle bundle=new Bundle();
		bId=getIntent().getExtras().getString("bId");
		
		// The parameter names and values are passed as parallel arrays that pair by index, so
		// parmes[0] "beauticianId" goes with values[0], the id.
		String url = "get_E_beautician.do?";
		String[] parmes = new String[] { "beauticianId"};
		String[] values = new String[] {bId};
		getScoreInfo(url, parmes, values);
	}
	
	View.OnClickListener listener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_colse: // 关闭窗口
				finish();
				break;

			default:
				break;
			}
		}
	};
	
	
	/**
	 * SpotsCallBack is built with this activity as its context, and both callbacks below report
	 * problems only through toasts.
	 */
	public void getScoreInfo(String url, String[] parmes, String[] values) {
		httpHelper.get(url, parmes, values,
				new SpotsCallBack<String>(GradeActivity.this) {
					@Override
					public void onSuccess(Response response, String s) {
						try {
							final JSONObject object = new JSONObject(s);
							// Android's JSONObject.getString turns a numeric value into text, so a
							// code sent as the number 200 still matches "200" below.
							String code= object.getString("code");
							
							if ("200".equals(code)) {
								String data = object.getString("data");
								// "data" is read as a JSON string and mapped onto GradeScore, and
								// the views are filled only after this assignment succeeds.
								gradeScore=JsonUtil.fromJson(data, GradeScore.class);
								
								
								
								initScoreDeatis();
							}else{
								// For any code other than "200", "data" must itself be a JSON
								// object with an "error" key; if not, the JSONException goes to
								// the catch below.
								String data = object.getString("data");
								JSONObject jsonObj = new JSONObject(data);
								String error = jsonObj.getString("error");
								
								showShortToast(error);
								
							}
						}catch (Exception e){
							showLongToast(e.getMessage());
						}
					}
					
					@Override
					public void onError(Response response, int code, Exception e) {
						// The exception's message is preferred; with no exception the numeric code
						// is shown as text, so a code of 500 produces the toast "500".
						if (e != null) {
							showLongToast(e.getMessage());
						}else{
							showLongToast(String.valueOf(code));
						}
					}
				});
	}
	
	
	
	public void initScoreDeatis(){
		// With a null beautician, the avatar and evaluation texts are left as the layout defined
		// them, but the count rows below are still filled.
		if (gradeScore!=null) {
			List<Score> level=gradeScore.getLevel();
			List<Score> comm=gradeScore.getCommunication();
			List<Score> Service=gradeScore.getService();
			Beautician beautician=gradeScore.getBeautician();
			if (beautician!=null) {
				// The null check comes before length(), so a null URL short-circuits there, and
				// both a null and an empty URL show the ic_empty placeholder.
				if ("".equals(beautician.getMainImgUrl()) || beautician.getMainImgUrl() == null || beautician.getMainImgUrl().length() <= 0) {
					cimg_head.setImageResource(R.mipmap.ic_empty);
				}else{
					ImageLoader.getInstance().displayImage(beautician.getMainImgUrl(), cimg_head);
				}
				
				// Null or empty evaluation text is written as "" rather than skipped, so the view
				// never keeps text from the layout.
				if (beautician.getEvaluateCommunication()!=null && beautician.getEvaluateCommunication().length()>0) {
					txtTxtCommunication.setText(beautician.getEvaluateCommunication());
				}else{
					txtTxtCommunication.setText("");
				}
				
				if (beautician.getEvaluateLevel()!=null && beautician.getEvaluateLevel().length()>0) {
					txtProfessionDegree.setText(beautician.getEvaluateLevel());
				}else{
					txtProfessionDegree.setText("");
				}
				
				if (beautician.getEvaluateService()!=null && beautician.getEvaluateService().length()>0) {
					txtSenseService.setText(beautician.getEvaluateService());
				}else{
					txtSenseService.setText("");
				}
				
			}
			// Each entry's levelMark picks the matching view: "1" goes to txtDegreeNNT1 and so on
			// up to "5". Marks outside 1 to 5, or null ones, are ignored. If a mark appears twice,
			// the later entry overwrites the earlier one. A view with no matching entry keeps its
			// layout text. A levelMark of "3" with number "7" sets txtDegreeNNT3 to "7人".
			if (level!=null && level.size()>0) {
				for (int i = 0; i < level.size(); i++) {
					String levelScore=level.get(i).getLevelMark();
					if (levelScore!=null && levelScore.length()>0) {
						if ("1".equals(levelScore)) {
							// A null or empty number is shown as "0人" instead of just "人".
							if (level.get(i).getNumber()!=null && level.get(i).getNumber().length()>0) {
								txtDegreeNNT1.setText(level.get(i).getNumber()+"人");
							}else{
								txtDegreeNNT1.setText("0人");
							}
						} else if ("2".equals(levelScore)) {
							if (level.get(i).getNumber()!=null && level.get(i).getNumber().length()>0) {
								txtDegreeNNT2.setText(level.get(i).getNumber()+"人");
							}else{
								txtDegreeNNT2.setText("0人");
							}
						} else if ("3".equals(levelScore)) {
							if (level.get(i).getNumber()!=null && level.get(i).getNumber().length()>0) {
								txtDegreeNNT3.setText(level.get(i).getNumber()+"人");
							}else{
								txtDegreeNNT3.setText("0人");
							}
						} else if ("4".equals(levelScore)) {
							if (level.get(i).getNumber()!=null && level.get(i).getNumber().length()>0) {
								txtDegreeNNT4.setText(level.get(i).getNumber()+"人");
							}else{
								txtDegreeNNT4.setText("0人");
							}
						} else if ("5".equals(levelScore)) {
							if (level.get(i).getNumber()!=null && level.get(i).getNumber().length()>0) {
								txtDegreeNNT5.setText(level.get(i).getNumber()+"人");
							}else{
								txtDegreeNNT5.setText("0人");
							}
						}
						
					} 
				}
			}
			
			// The communication row follows the same mark-to-view rule as the level row above, but
			// it writes to the txtCommNNT views.
			if (comm!=null && comm.size()>0) {
				for (int i = 0; i < comm.size(); i++) {
					String commScore=comm.get(i).getLevelMark();
					if (commScore!=null && commScore.length()>0) {
						if ("1".equals(commScore)) {
							if (comm.get(i).getNumber()!=null && comm.get(i).getNumber().length()>0) {
								txtCommNNT1.setText(comm.get(i).getNumber()+"人");
							}else{
								txtCommNNT1.setText("0人");
							}
						} else if ("2".equals(commScore)) {
							if (comm.get(i).getNumber()!=null && comm.get(i).getNumber().length()>0) {
								txtCommNNT2.setText(comm.get(i).getNumber()+"人");
							}else{
								txtCommNNT2.setText("0人");
							}
						} else if ("3".equals(commScore)) {
							if (comm.get(i).getNumber()!=null && comm.get(i).getNumber().length()>0) {
								txtCommNNT3.setText(comm.get(i).getNumber()+"人");
							}else{
								txtCommNNT3.setText("0人");
							}
						} else if ("4".equals(commScore)) {
							if (comm.get(i).getNumber()!=null && comm.get(i).getNumber().length()>0) {
								txtCommNNT4.setText(comm.get(i).getNumber()+"人");
							}else{
								txtCommNNT4.setText("0人");
							}
						} else if ("5".equals(commScore)) {
							if (comm.get(i).getNumber()!=null && comm.get(i).getNumber().length()>0) {
								txtCommNNT5.setText(comm.get(i).getNumber()+"人");
							}else{
								txtCommNNT5.setText("0人");
							}
						}
						
					} 
				}
			}
			
			// The service row uses the same rule a third time, this time on the txtServiceNNT
			// views; an empty or null Service list leaves all five views unchanged.
			if (Service!=null && Service.size()>0) {
				for (int i = 0; i < Service.size(); i++) {
					String ServiceScore=Service.get(i).getLevelMark();
					if (ServiceScore!=null && ServiceScore.length()>0) {
						if ("1".equals(ServiceScore)) {
							if (Service.get(i).getNumber()!=null && Service.get(i).getNumber().length()>0) {
								txtServiceNNT1.setText(Service.get(i).getNumber()+"人");
							}else{
								txtServiceNNT1.setText("0人");
							}
						} else if ("2".equals(ServiceScore)) {
							if (Service.get(i).getNumber()!=null && Service.get(i).getNumber().length()>0) {
								txtServiceNNT2.setText(Service.get(i).getNumber()+"人");
							}else{
								txtServiceNNT2.setText("0人");
							}
						} else if ("3".equals(ServiceScore)) {
							if (Service.get(i).getNumber()!=null && Service.get(i).getNumber().length()>0) {
								txtServiceNNT3.setText(Service.get(i).getNumber()+"人");
							}else{
								txtServiceNNT3.setText("0人");
							}
						} else if ("4".equals(ServiceScore)) {
							if (Service.get(i).getNumber()!=null && Service.get(i).getNumber().length()>0) {
								txtServiceNNT4.setText(Service.get(i).getNumber()+"人");
							}else{
								txtServiceNNT4.setText("0人");
							}
						} else if ("5".equals(ServiceScore)) {
							if (Service.get(i).getNumber()!=null && Service.get(i).getNumber().length()>0) {
								txtServiceNNT5.setText(Service.get(i).getNumber()+"人");
							}else{
								txtServiceNNT5.setText("0人");
							}
						}
					} 
				}
			}
			
			}
		}
		
}
