/*
 * Logs a user in with phone number and password. onCreate opens the private UserConfig preferences
 * and keeps an editor on them. onResume either closes the screen, when CApplication.user is
 * already set, or binds the views and click handlers. The shared click listener checks the two
 * fields in order and posts them through getUserLogin. On success, getUserLogin stores the parsed
 * User in the application object and in the preferences, then closes the screen. Other clicks go
 * back or open the code-login, forgot-password and register screens.
 */
package lordalix.bod.com.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import lordalix.bod.com.base.CApplication;
import lordalix.bod.com.entiy.User;
import lordalix.bod.com.http.OkHttpHelper;
import lordalix.bod.com.http.SpotsCallBack;
import lordalix.bod.com.util.JsonUtil;
import lordalix.bod.com.util.RegularExpression;

/**
 * 手机号密码登录
 */
public class LoginPasswordActivity extends BaseActivity {
    private EditText edLoginName;
    private EditText edLoginPwd;
    private Button btnLogin;
    private TextView txtLoginText, txtForgetPwd;
    private RegularExpression reg = new RegularExpression();
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    /**
     * Opened in onCreate. The editor is kept as a field so the login callback can write the user's
     * fields after the request returns.
     */
    SharedPreferences sharepre;
    SharedPreferences.Editor editor;
    private View icdTitle;

    /**
     * Finds the title bar include and the form views. It must run before initEvents, which
     * attaches listeners to the views found here.
     */
    private void assignViews() {
        icdTitle = findViewById(R.id.icd_title);
        ((ImageView) icdTitle.findViewById(R.id.img_back)).setImageResource(R.mipmap.img_back);
        ((TextView) icdTitle.findViewById(R.id.txt_title)).setText("登录");
        ((TextView) icdTitle.findViewById(R.id.txt_title)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) icdTitle.findViewById(R.id.txt_right_title)).setText("注册");
        edLoginName = (EditText) findViewById(R.id.ed_login_name);
        edLoginPwd = (EditText) findViewById(R.id.ed_login_pwd);
        btnLogin = (Button) findViewById(R.id.btn_login);
        txtLoginText = (TextView) findViewById(R.id.txt_login_text);
        txtForgetPwd = (TextView) findViewById(R.id.txt_forget_pwd);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_password);
        sharepre = getSharedPreferences("UserConfig", Context.MODE_PRIVATE);
        editor = sharepre.edit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, not only once. Coming back here with CApplication.user non-null
        // closes this screen instead of showing the form again. Otherwise the views and listeners
        // are bound again each time.
        if (CApplication.user == null) {
            assignViews();
            initEvents();
            initDatas();
        } else {
            finish();
        }
    }

    @Override
    protected void initEvents() {
        ((LinearLayout) icdTitle.findViewById(R.id.ll_back)).setOnClickListener(listener);
        ((LinearLayout) icdTitle.findViewById(R.id.ll_right)).setOnClickListener(listener);
        txtLoginText.setOnClickListener(listener);
        txtForgetPwd.setOnClickListener(listener);
        btnLogin.setOnClickListener(listener);
    }

    @Override
    protected void initDatas() {
    }

    /**
     * One listener serves the title bar's back and right areas, the login button and both text
     * links, and dispatches on the clicked view's id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.btn_login:
                    String phone = edLoginName.getText().toString();
                    String pwd = edLoginPwd.getText().toString();
                    // The checks run in order: empty phone, phone format via checkPhoneNumber,
                    // then empty password. The first failure shows a toast, focuses that field and
                    // breaks out, so no request is sent. The password gets no format check.
                    if ("".equals(phone) || phone == null) {
                        showShortToast("手机号为空,请输入手机号");
                        edLoginName.requestFocus();
                        break;
                    }
                    if (!reg.checkPhoneNumber(phone)) {
                        showShortToast("请输入正确的手机号码或手机号码为空");
                        edLoginName.requestFocus();
                        break;
                    }
                    if ("".equals(pwd) || pwd == null) {
                        showShortToast("密码为空,请输入密码");
                        edLoginPwd.requestFocus();
                        break;
                    }

                    String url = "user_login.do?";
                    Map<String, String> map = new HashMap<>();
                    map.put("phoneNum", phone);
                    map.put("password", pwd);
                    getUserLogin(url, map);
                    break;
                case R.id.txt_login_text:
                    startActivity(new Intent(LoginPasswordActivity.this, LoginTextActivity.class));
                    break;
                case R.id.txt_forget_pwd:
                    startActivity(new Intent(LoginPasswordActivity.this, ForgetPasswordActivity.class));
                    break;
                case R.id.ll_right:
                    startActivity(new Intent(LoginPasswordActivity.this, RegisterActivity.class));
                    break;
            }
        }
    };

    /**
     * 登录请求
     */
    private void getUserLogin(String url, Map<String, String> map) {
        // Posts the form to user_login.do? with the phoneNum and password keys. onSuccess receives
        // the body as a string; onError receives a status code or an exception.
        httpHelper.post(url, map, new SpotsCallBack<String>(LoginPasswordActivity.this) {

            @Override
            public void onSuccess(Response response, String o) {
                try {
                    JSONObject object = new JSONObject(o);
                    String code = object.getString("code");
                    // The reply is JSON whose code field is compared as the string 200. The data
                    // field is read as a string and parsed again: it holds user on success and
                    // error otherwise.
                    if ("200".equals(code)) {
                        String data = object.getString("data");
                        JSONObject jsonObject = new JSONObject(data);
                        String userdata = jsonObject.getString("user");
                        User user = JsonUtil.fromJson(userdata, User.class);
                        // The user goes to the application object and to UserConfig under imei,
                        // userId, phone, buyInfo (as JSON) and ImgPath. commit writes
                        // synchronously before finish closes the screen.
                        cApplication.setUser(user);
                        editor.putString("imei", user.getImei());
                        editor.putString("userId", user.getId());
                        editor.putString("phone", user.getPhone());
                        editor.putString("buyInfo", JsonUtil.toJson(user.getBuyInfo()));
                        editor.putString("ImgPath", user.getBuyInfo().getImgPath());
                        editor.commit();
                        finish();
                    } else {
                        String data = object.getString("data");
                        JSONObject jsonObject = new JSONObject(data);
                        String error = jsonObject.getString("error");
                        showShortToast(error);
                    }
                } catch (Exception e) {
                    // Any JSON failure, such as a missing code, data or user key, ends here and
                    // shows the exception message, so the screen stays open.
                    showShortToast(e.getMessage());
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Shows the exception text when there is one; otherwise it shows the bare numeric
                // error code, e.g. 500.
                if (e != null) {
                    showShortToast(e.getMessage());
                } else {
                    showShortToast(String.valueOf(errorCode));
                }
            }
        });
    }


}
