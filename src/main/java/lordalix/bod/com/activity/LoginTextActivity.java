/*
 * Logs a user in with a phone number and a code sent by text message. onCreate opens the
 * UserConfig preferences. Only if CApplication.user is null does it bind the views and listeners;
 * otherwise it closes at once. The code button checks the number, locks the phone field and posts
 * a code request through getCaptcha. The login button checks number and code, hides the keyboard
 * and posts both through getUserLogin. A successful login stores the User in the application
 * object and in UserConfig, then closes.
 */
package lordalix.bod.com.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import lordalix.bod.com.util.NetWork;
import lordalix.bod.com.util.RegularExpression;

/**
 * 验证码登录
 */
public class LoginTextActivity extends BaseActivity {
    /**
     * loginPwd holds the received code, not a password.
     */
    private EditText loginName, loginPwd;
    private Button btnloginCode, btnLogin;
    /**
     * The number captured when the code button is pressed; only the code request reads it.
     */
    String phone;
    private RegularExpression reg = new RegularExpression();
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    SharedPreferences sharepre;
    SharedPreferences.Editor editor;
    private View icdTitle;

    /**
     * Finds the title bar and the form. icdTitle must be set before initEvents reads the back area
     * from it.
     */
    private void assignViews() {
        icdTitle = findViewById(R.id.icd_title);
        ((ImageView) icdTitle.findViewById(R.id.img_back)).setImageResource(R.mipmap.img_back);
        ((TextView) icdTitle.findViewById(R.id.txt_title)).setText("登录");
        ((TextView) icdTitle.findViewById(R.id.txt_title)).setTextColor(getResources().getColor(R.color.white));
        loginName = (EditText) findViewById(R.id.login_name);
        btnloginCode = (Button) findViewById(R.id.btn_login_code);
        loginPwd = (EditText) findViewById(R.id.login_pwd);
        btnLogin = (Button) findViewById(R.id.btn_login);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_text);
        sharepre = getSharedPreferences("UserConfig", Context.MODE_PRIVATE);
        editor = sharepre.edit();
        // The logged-in check runs only here in onCreate, not on each resume.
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
        btnloginCode.setOnClickListener(listener);
        btnLogin.setOnClickListener(listener);
    }

    @Override
    protected void initDatas() {
    }

    View.OnClickListener listener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.btn_login:
                    // The number is trimmed before the checks and the request, but the code is
                    // not, so a code with stray spaces is sent as typed.
                    String lcode = loginPwd.getText().toString();
                    String lname = loginName.getText().toString().trim();
                    // The checks run in order: empty number, number format, empty code. Each
                    // failure shows a toast, focuses the field and breaks out before any request.
                    if ("".equals(lname) || lname == null || lname.length() <= 0) {
                        showShortToast("用户名为空，请输入用户名!");
                        loginName.requestFocus();
                        break;
                    }
                    if (!reg.checkPhoneNumber(lname)) {
                        showShortToast("请输入正确的手机号码!");
                        loginName.requestFocus();
                        break;
                    }
                    if ("".equals(lcode) || lcode == null || lcode.length() <= 0) {
                        showShortToast("验证码为空，请输入验证码!");
                        loginPwd.requestFocus();
                        break;
                    }
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Hides the keyboard using the window token of the currently focused view
                    // before the request goes out.
                    imm.hideSoftInputFromWindow(LoginTextActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // No request is made when the network state reports NONE; the user only gets a
                    // toast.
                    if (mNetWork.getConnectState() == NetWork.NetWorkState.NONE) {// 判断网络连接状态
                        showShortToast("网络连接异常,请稍后重试");
                    } else {
                        String url = "user_login_valid.do?";
                        Map<String, String> map = new HashMap<>();
                        map.put("validateCode", lcode);
                        map.put("phoneNum", lname);
                        getUserLogin(url, map);
                    }
                    break;
                case R.id.btn_login_code:
                    // 获取手机号码
                    phone = loginName.getText().toString();
                    loginPwd.setText("");
                    // Only checkPhoneNumber is applied here; there is no separate empty-number
                    // check as in the login branch.
                    if (!reg.checkPhoneNumber(phone)) {
                        showShortToast("请输入正确的手机号码或手机号码为空");
                        loginName.requestFocus();
                        break;
                    }
                    if (mNetWork.getConnectState() == NetWork.NetWorkState.NONE) {// 判断网络连接状态
                        showShortToast("网络连接异常,请稍后重试");
                    } else {
                        // The phone field stays disabled while the code is requested; a refused or
                        // failed request enables it again.
                        loginName.setEnabled(false);
                        String url = "user_login_code.do?";
                        Map<String, String> map = new HashMap<>();
                        map.put("phoneNum", phone);
                        getCaptcha(url, map);
                    }
                    break;
            }
        }
    };

    /**
     * 获取验证码
     */
    private void getCaptcha(String url, Map<String, String> map) {
        // On success the request only shows a toast and leaves the phone field disabled, so the
        // number used for login cannot change after a code is sent. A refused reply, a parse
        // failure or onError enables the field again.
        httpHelper.post(url, map, new SpotsCallBack<String>(LoginTextActivity.this) {
            @Override
            public void onSuccess(Response response, String o) {
                try {
                    JSONObject object = new JSONObject(o);
                    String code = object.getString("code");
                    // code is compared as the string 200. Otherwise data is parsed again from its
                    // string form and its error text is shown.
                    if ("200".equals(code)) {
                        showShortToast("验证码已发送到您的手机上");
                    } else {
                        loginName.setEnabled(true);
                        String data = object.getString("data");
                        JSONObject jsonObject = new JSONObject(data);
                        String error = jsonObject.getString("error");
                        showShortToast(error);
                    }
                } catch (Exception e) {
                    loginName.setEnabled(true);
                    showShortToast(e.getMessage());
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                loginName.setEnabled(true);
                if (e != null) {
                    showShortToast(e.getMessage());
                } else {
                    showShortToast(String.valueOf(errorCode));
                }
            }
        });
    }

    /**
     * 验证码登录
     */
    private void getUserLogin(String url, Map<String, String> map) {
        // Posts number and code. The reply has the same shape as the code request, with data.user
        // holding the User on success.
        httpHelper.post(url, map, new SpotsCallBack<String>(LoginTextActivity.this) {
            @Override
            public void onSuccess(Response response, String o) {
                try {
                    JSONObject object = new JSONObject(o);
                    String code = object.getString("code");
                    if ("200".equals(code)) {
                        String data = object.getString("data");
                        JSONObject jsonObject = new JSONObject(data);
                        String userdata = jsonObject.getString("user");
                        User user = JsonUtil.fromJson(userdata, User.class);
                        // Stores the User in the application object and writes imei, userId,
                        // phone, buyInfo (as JSON) and ImgPath to UserConfig. commit is
                        // synchronous, and then the screen closes.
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
                    // A parse failure leaves the screen open with the exception message. The phone
                    // field stays as it was, which is disabled if a code was requested.
                    showShortToast(e.getMessage());
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Shows the exception text if present, otherwise the numeric error code.
                if (e != null) {
                    showShortToast(e.getMessage());
                } else {
                    showShortToast(String.valueOf(errorCode));
                }
            }
        });
    }
}
