/*
 * Resets a forgotten password in two steps on the same form. The code button checks the phone
 * number and the network, locks the phone field and posts the number to user_validCode.do. The
 * reset button checks that the code and new password are filled and the phone is valid, then posts
 * all three to reset_password.do. Both requests go through the shared OkHttpHelper with a
 * SpotsCallBack and read a JSON reply in which code 200 means success; otherwise data.error is
 * shown as a toast. A successful reset closes the screen.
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
import lordalix.bod.com.util.NetWork;
import lordalix.bod.com.util.RegularExpression;

public class ForgetPasswordActivity extends BaseActivity {

    private View icdTitle;
    /**
     * These are the phone, received code and new password inputs. The phone field is disabled
     * while a code request is in flight and enabled again on failure.
     */
    private EditText loginName,fgetCode,edtPwd;
    private Button btnCode,btnReset;
    //利用正则表达式判断手机号的合法性
    private RegularExpression reg = new RegularExpression();
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();

    /**
     * This is set only when the code button is pressed, and the reset step reads the phone field
     * again instead of using this value.
     */
    String phone;//获得手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        assignViews();
        initEvents();
        initDatas();
    }

    private void assignViews() {

        icdTitle = findViewById(R.id.icd_title);
        ((ImageView)icdTitle.findViewById(R.id.img_back)).setImageResource(R.mipmap.img_back);
        ((TextView)icdTitle.findViewById(R.id.txt_title)).setText("找回密码");
        ((TextView)icdTitle.findViewById(R.id.txt_title)).setTextColor(getResources().getColor(R.color.white));

        loginName = (EditText)findViewById(R.id.login_name);
        fgetCode = (EditText)findViewById(R.id.fget_code);
        btnCode = (Button)findViewById(R.id.btn_code);
        edtPwd = (EditText)findViewById(R.id.edt_pwd);
        btnReset = (Button)findViewById(R.id.btn_reset);
    }

    @Override
    protected void initEvents() {
        ((LinearLayout)icdTitle.findViewById(R.id.ll_back)).setOnClickListener(listener);
        btnCode.setOnClickListener(listener);
        btnReset.setOnClickListener(listener);
    }

    @Override
    protected void initDatas() {

    }

    View.OnClickListener listener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {

            switch (v.getId()){
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.btn_code:
                    phone = loginName.getText().toString();
                    //先把验证码置空
                    fgetCode.setText("");
                    //验证手机号是否合法
                    if (!(reg.checkPhoneNumber(phone)) || "".equals(phone)){
                        showShortToast("请输入正确的手机号码或手机号码为空");
                        loginName.requestFocus();
                    }else {
                        //如果是有效的手机号码和不为空，就获得验证码
                        //先判断网络是否可用
                        NetWork.NetWorkState netWorkState = mNetWork.getConnectState();
                        if (netWorkState == NetWork.NetWorkState.NONE) {
                            showShortToast("网络连接异常,请稍后重试");
                        } else {
                            //你获得验证码的时候，先把编辑文本设置成不可用
                            loginName.setEnabled(false);

                            String url = "user_validCode.do?";
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("phoneNum", phone);
                            getCaptcha(url, map);
                        }
                    }
                    break;
                case R.id.btn_reset:
                    String rcode = fgetCode.getText().toString();
                    String pwd = edtPwd.getText().toString();
                    // The empty code is checked before the empty password, so only the first
                    // missing field is reported and focused.
                    if (("").equals(rcode)||rcode==null){
                        showShortToast("验证码为空,请输入验证码");
                        fgetCode.requestFocus();
                    }else {
                        if (("").equals(pwd)||pwd==null){
                            showShortToast("密码为空,请输入密码");
                            edtPwd.requestFocus();
                        }else {
                            String mphone = loginName.getText().toString();
                            // The phone is checked again here because reset can be pressed without
                            // ever requesting a code, or after a failed request has unlocked the
                            // field for editing.
                            if (!(reg.checkPhoneNumber(mphone))){
                                showShortToast("请输入正确的手机号码或手机号码为空");
                                loginName.requestFocus();
                            }else {

                                String url = "reset_password.do?";
                                Map<String, String> map = new HashMap<String, String>();
                                // The server receives the code as validateCode, alongside phoneNum
                                // and password.
                                map.put("validateCode", rcode);
                                map.put("phoneNum", mphone);
                                map.put("password", pwd);
                                ForgetPwd(url, map);
                            }
                        }
                    }
                    break;
            }
        }
    };

    //发送验证码
    private void getCaptcha(String url,Map<String, String> map){
        // On code 200 the reply only reports that the code was sent. Any other code enables the
        // phone field again and shows data.error, where data is itself a JSON string parsed a
        // second time. For example, a reply with code 400 whose data holds an error text unlocks
        // the field and shows that text. A malformed reply or a missing key lands in the catch,
        // which also unlocks the field.
        httpHelper.post(url,map,new SpotsCallBack<String>(ForgetPasswordActivity.this){

            @Override
            public void onSuccess(Response response, String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.getString("code");
                    if ("200".equals(code)){
                        showShortToast("验证码已发送到您的手机上");
                    }else {
                        loginName.setEnabled(true);
                        String data = object.getString("data");
                        JSONObject dataObject = new JSONObject(data);
                        String error = dataObject.getString("error");
                        showShortToast(error);
                    }
                }catch (Exception e){
                    loginName.setEnabled(true);
                    showShortToast(e.getMessage());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                loginName.setEnabled(true);
                if (e != null) {
                    showShortToast(e.getMessage());
                } else {
                    showShortToast(String.valueOf(code));
                }
            }
        });
    }

    //修改密码
    private void ForgetPwd(String url, Map<String, String> map){
        // The reply format matches getCaptcha. Code 200 shows a success toast and finishes the
        // screen, while anything else shows data.error and keeps the form open for another try.
        // The phone field is left as it is.
        httpHelper.post(url,map,new SpotsCallBack<String>(ForgetPasswordActivity.this){

            @Override
            public void onSuccess(Response response, String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.getString("code");
                    if ("200".equals(code)){
                        showShortToast("密码修改成功");
                        finish();
                    }else {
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
            public void onError(Response response, int code, Exception e) {
                if (e != null) {
                    showShortToast(e.getMessage());
                } else {
                    showShortToast(String.valueOf(code));
                }
            }
        });
    }
}
