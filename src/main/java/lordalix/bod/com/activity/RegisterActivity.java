/*
 * Runs the sign-up screen. The user enters a phone number and asks for a verification code, then
 * submits that code with a password typed twice. One shared click listener switches on the clicked
 * view's id to close the screen, to check the phone and post a code request, or to run the field
 * checks and post the registration. Both requests go through the shared OkHttpHelper with a
 * SpotsCallBack bound to this activity. Both read a JSON reply where a "code" of "200" means
 * success, and any other value shows the "error" text nested inside "data".
 */
package lordalix.bod.com.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import lordalix.bod.com.R;
import lordalix.bod.com.base.BaseActivity;
import lordalix.bod.com.http.OkHttpHelper;
import lordalix.bod.com.http.SpotsCallBack;
import lordalix.bod.com.util.MessageUtil;
import lordalix.bod.com.util.NetWork;
import lordalix.bod.com.util.RegularExpression;

/**
 * @use 注 册
 */

public class RegisterActivity extends BaseActivity {

    private View icdTitle;//头部
    private EditText edRegisterName, edRegisterCode, edRegisterPwd, edRegisterRepwd;
    private Button btnRegisterCode, btnRegister;
    /**
     * Phone-format checker used before both the code request and the registration request.
     */
    private RegularExpression reg = new RegularExpression();
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();

    /**
     * Holds the number last sent for a code. Registration reads the name field again instead of
     * this value, so editing the field after asking for a code submits the edited number.
     */
    String phone = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be assigned before initEvents attaches the listener to them, which is why
        // assignViews runs first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        assignViews();
        initEvents();
        initDatas();
    }

    /**
     * 实例化布局
     */
    private void assignViews() {
        icdTitle = findViewById(R.id.icd_title);//头部
        ((ImageView) icdTitle.findViewById(R.id.img_back)).setImageResource(R.mipmap.img_back);
        ((TextView) icdTitle.findViewById(R.id.txt_title)).setText("注册");
        ((TextView) icdTitle.findViewById(R.id.txt_title)).setTextColor(getResources().getColor(R.color.white));

        edRegisterName = (EditText) findViewById(R.id.ed_register_name);//用户名(手机号)
        edRegisterCode = (EditText) findViewById(R.id.ed_register_code);//验证码
        btnRegisterCode = (Button) findViewById(R.id.btn_register_code);//获取验证码
        edRegisterPwd = (EditText) findViewById(R.id.ed_register_pwd);//密码
        edRegisterRepwd = (EditText) findViewById(R.id.ed_register_repwd);//确认密码
        btnRegister = (Button) findViewById(R.id.btn_register);//注册
    }

    /**
     * The title bar's back area and both buttons share the single listener below, which tells them
     * apart by view id.
     */
    @Override
    protected void initEvents() {
        ((LinearLayout)icdTitle.findViewById(R.id.ll_back)).setOnClickListener(listener);
        btnRegisterCode.setOnClickListener(listener);
        btnRegister.setOnClickListener(listener);
    }

    @Override
    protected void initDatas() {

    }

    /**
     * Each case reads the form fields at click time, so the values sent are whatever the fields
     * hold at that moment.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()){
                case R.id.ll_back:
                    finish();
                    break;

                case R.id.btn_register_code://获取验证码
                    //手机号
                    phone = edRegisterName.getText().toString();
                    // The code field is emptied on every request, so a code typed for an earlier
                    // request has to be entered again.
                    edRegisterCode.setText("");
                    if(!reg.checkPhoneNumber(phone)){
                        showShortToast("请输入正确的手机号码或手机号码为空");
                        edRegisterName.requestFocus();
                    } else {
                        // Only the NONE state blocks the request; any connected state lets it go
                        // ahead.
                        if(mNetWork.getConnectState() == NetWork.NetWorkState.NONE){
                            showShortToast("网络连接异常,请稍后重试");
                        }else{
                            //验证码网络请求
                            String url = "user_validCode.do?";
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("phoneNum", phone);//用户名
                            getCaptcha(url, map);
                        }
                    }
                    break;

                case R.id.btn_register:
                    //验证码、密码、确认密码
                    String rcode = edRegisterCode.getText().toString();
                    String pwd = edRegisterPwd.getText().toString();
                    String repwd = edRegisterRepwd.getText().toString();

                    // The checks are nested, so only the first one that fails is reported: code,
                    // then password, then confirmation, then match, then phone. For example, with
                    // both the code and the password empty, only the code message shows and focus
                    // moves to the code field.
                    if(!"".equals(rcode) && rcode!= null){//验证码
                        if(!"".equals(pwd) && pwd != null){//密码
                            if(!"".equals(repwd) && repwd != null){//确认密码
                                // Exact, case-sensitive comparison that includes spaces, so "abc"
                                // and "abc " count as a mismatch.
                                if(repwd.equals(pwd)){
                                    //手机号
                                    String mphone = edRegisterName.getText().toString();
                                    // The phone is checked last, so a bad number is reported only
                                    // after every other field passes.
                                    if(!reg.checkPhoneNumber(mphone)){//是否是手机
                                        showShortToast("请输入正确的手机号码或手机号码为空");
                                        edRegisterName.requestFocus();
                                    } else {
                                        //手机imei
                                        String udid = MessageUtil.getImei(getApplicationContext(), "");
                                        //注册网络请求
                                        String url = "user_register.do?";
                                        // The four form values go out as POST parameters together
                                        // with the device IMEI obtained above.
                                        Map<String, String> map = new HashMap<String, String>();
                                        map.put("phoneNum", mphone);//用户名
                                        map.put("validateCode",rcode);//验证码
                                        map.put("imei",udid);//imei
                                        map.put("password",pwd);//密码
                                        Register(url, map);
                                    }
                                }else{
                                    showShortToast("密码与确认密码不一致，请重新输入");
                                    edRegisterRepwd.requestFocus();
                                }
                            }else{
                                showShortToast("确认密码为空,请输入确认密码");
                                edRegisterRepwd.requestFocus();
                            }
                        }else{
                            showShortToast("密码为空,请输入密码");
                            edRegisterPwd.requestFocus();
                        }
                    }else{
                        showShortToast("验证码为空,请输入验证码");
                        edRegisterCode.requestFocus();
                    }
                    break;
            }
        }
    };

    //验证码网络请求
    private void getCaptcha(String url, Map<String, String> map){

        // SpotsCallBack is given this activity; its success and error callbacks below show their
        // results as toasts on this screen.
        httpHelper.post(url, map, new SpotsCallBack<String>(this) {
            @Override
            public void onSuccess(Response response, String t) {

                // Any parse failure, such as a missing "code", "data" or "error" field or a "data"
                // value that is not an object, lands in the catch and shows the exception message.
                try{
                    JSONObject object = new JSONObject(t);
                    String code = object.getString("code");
                    // "code" is compared as text; org.json's getString also turns a numeric 200
                    // into "200", so either form counts as success.
                    if("200".equals(code)){
                        showShortToast("验证码已发送到您的手机上");
                    }else{
                        // "data" is read as a string and parsed again, which works whether the
                        // server sends a nested object or a JSON-encoded string.
                        String data = object.getString("data");
                        JSONObject dataObject = new JSONObject(data);
                        String error = dataObject.getString("error");
                        showShortToast(error);
                    }
                }catch (Exception e){
                    showShortToast(e.getMessage());
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // With no exception, the bare numeric code is shown, for example a 404 reply shows
                // "404".
                if(e != null)
                    showShortToast(e.getMessage());
                else
                    showShortToast(String.valueOf(errorCode));

            }
        });
    }
    //注册
    private void Register(String url,Map<String,String> map){

        // Uses the same reply format as the code request; on success the screen closes and returns
        // to the one that opened it.
        httpHelper.post(url, map, new SpotsCallBack<String>(this) {
            @Override
            public void onSuccess(Response response, String t) {

                try{
                    JSONObject object = new JSONObject(t);
                    String code = object.getString("code");
                    if("200".equals(code)){
                        showShortToast("注册成功");
                        finish();
                    }else{
                        String data = object.getString("data");
                        JSONObject dataObject = new JSONObject(data);
                        String error = dataObject.getString("error");
                        showShortToast(error);
                    }
                }catch (Exception e){
                    showShortToast(e.getMessage());
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                if(e != null)
                    showShortToast(e.getMessage());
                else
                    showShortToast(String.valueOf(errorCode));

            }
        });
    }
}
