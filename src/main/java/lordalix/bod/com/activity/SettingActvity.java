/*
 * Settings screen that routes the title-bar back button, four menu rows and a logout button
 * through one click listener that switches on view id. onCreate opens the "UserConfig" preferences
 * and keeps one editor before wiring views, because the logout branch writes through that editor.
 * Menu rows open web screens or start a phone call. Logout swaps in an empty User, wipes stored
 * preference data, blanks the login keys in "UserConfig", clears the static user and closes the
 * screen.
 */
package lordalix.bod.com.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lordalix.bod.com.R;
import lordalix.bod.com.base.BaseActivity;
import lordalix.bod.com.base.CApplication;
import lordalix.bod.com.entiy.User;
import lordalix.bod.com.util.DataCleanManager;

public class SettingActvity extends BaseActivity {
private   Button btnLoginOut;
    private View icdTitle;
    private RelativeLayout rlChangePassword,rlAboutUs,rlTermsService,rlNotescontact;
    /**
     * Both are created in onCreate before any listener is attached, so every click handler can use
     * them; the editor is reused for all logout writes.
     */
    SharedPreferences sharepre;
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        sharepre=getSharedPreferences("UserConfig",MODE_PRIVATE);
        editor=sharepre.edit();
        // assignViews must run before initEvents, because initEvents dereferences icdTitle and the
        // row views it looks up; reversing the calls would throw a NullPointerException.
        assignViews();
        initEvents();
        initDatas();
    }
    private void assignViews() {
        // icdTitle is the included title bar; the back icon, title text and title color are set
        // through lookups inside it, and initEvents later finds ll_back inside the same view.
        icdTitle=findViewById(R.id.icd_title);
        ((ImageView)icdTitle.findViewById(R.id.img_back)).setImageResource(R.mipmap.img_back);
        ((TextView)icdTitle.findViewById(R.id.txt_title)).setText("设置");
        ((TextView)icdTitle.findViewById(R.id.txt_title)).setTextColor(getResources().getColor(R.color.white));
        rlAboutUs=(RelativeLayout)findViewById(R.id.rl_about_us);
        rlChangePassword=(RelativeLayout)findViewById(R.id.rl_change_password);
        rlNotescontact=(RelativeLayout)findViewById(R.id.rl_notescontact);
        rlTermsService=(RelativeLayout)findViewById(R.id.rl_terms_service);
        btnLoginOut=(Button)findViewById(R.id.btn_login_out);

    }
    /**
     * All six views share the one listener, so a new row needs both a registration here and a
     * matching case in onClick.
     */
    @Override
    protected void initEvents() {
        ((LinearLayout)icdTitle.findViewById(R.id.ll_back)).setOnClickListener(listener);
        btnLoginOut.setOnClickListener(listener);
        rlChangePassword.setOnClickListener(listener);
        rlAboutUs.setOnClickListener(listener);
        rlTermsService.setOnClickListener(listener);
        rlNotescontact.setOnClickListener(listener);
    }
    /**
     * Declared as a field initializer, so it already exists when onCreate calls initEvents.
     */
    View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.rl_about_us:
                    gotoActivity(SettingActvity.this, AboutUSWebActivity.class);
                    break;
                case R.id.rl_change_password:
                    gotoActivity(SettingActvity.this, ChangePasswordWebActivity.class);
                    break;
                case R.id.rl_notescontact:

                    Intent callIntent = new Intent();
                    // ACTION_CALL places the call at once instead of showing the dialer; Android
                    // requires the CALL_PHONE permission for it.
                    callIntent.setAction(Intent.ACTION_CALL);

                    callIntent.setData(Uri.parse("tel:400-000-0000"));

                    startActivity(callIntent);
                    break;
                case R.id.rl_terms_service:
                    gotoActivity(SettingActvity.this, ServiceWebActivity.class);
                    break;
                case R.id.btn_login_out:
                    //替换为空的会员对象
                    User cuser=new User();
                    // The application's user is first replaced by an empty User; the static
                    // CApplication.user is set to null later in this branch.
                    cApplication.setUser(cuser);
                    //清除保存本地数据
                    DataCleanManager.cleanSharedPreference(SettingActvity.this);
                    //清除数据
                    SharedPreferences settings = SettingActvity.this
                            .getSharedPreferences("my_pref", MODE_PRIVATE);
                    // The whole "my_pref" file is emptied; commit writes synchronously before the
                    // next step.
                    SharedPreferences.Editor edito = settings.edit();
                    edito.clear();
                    edito.commit();
                    // These "UserConfig" keys are overwritten with empty strings rather than
                    // removed, so later reads get "" instead of their default value; the commit
                    // below persists them.
                    editor.putString("imei","");
                    editor.putString("userId","");
                    editor.putString("phone","");
                    editor.putString("buyInfo", "");
                    editor.commit();
                    CApplication.user=null;
                    //返回
                    finish();
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Overridden with no body because this screen loads no data.
     */
    @Override
    protected void initDatas() {


    }
}
