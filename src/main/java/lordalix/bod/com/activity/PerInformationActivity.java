/*
 * Shows the user's profile and lets them edit fields on screen. onCreate binds the title bar and
 * views, initEvents wires the row clicks and builds the two dialogs, and initDatas fills in the
 * phone and avatar from CApplication.user. The name, birthday and shoe-size rows share one
 * MyDialog. showDialog stores the target TextView id as the dialog's tag, and the confirm callback
 * writes the entered text into the view with that id. The sex row uses a SexDialog whose confirm
 * sets tvSex. The callbacks here only set view text.
 */
package lordalix.bod.com.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import lordalix.bod.com.R;
import lordalix.bod.com.base.BaseActivity;
import lordalix.bod.com.base.CApplication;
import lordalix.bod.com.dialog.MyDialog;
import lordalix.bod.com.dialog.SexDialog;
import lordalix.bod.com.listener.OnListener;
import lordalix.bod.com.listener.OnSexListener;
import lordalix.bod.com.view.CircleImg;

/**
 * @Description:个人信息
 */
public class PerInformationActivity extends BaseActivity {

    private View icdTitle;
    private CircleImg cimgHead;
    private TextView txtPhone, tvSex;
    private MyDialog myDialog;
    private SexDialog sexDialog;

    /**
     * One listener serves every row; the switch chooses the action by the clicked view's id, and
     * ids not listed do nothing.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.ll_name:
                    showDialog(R.id.tv_name, "姓名");
                    break;
                case R.id.ll_sex:
                    sexDialog.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    break;
                case R.id.ll_birthday:
                    showDialog(R.id.tv_birthday, "生日");
                    break;
                case R.id.ll_shoeSize:
                    showDialog(R.id.tv_shoeSize, "鞋码");
                    break;
            }
        }
    };

    /**
     * tag is a view id, not a label. For example, showDialog(R.id.tv_birthday, "生日") makes a later
     * confirm write its text into tv_birthday.
     */
    private void showDialog(int tag, String title) {
        myDialog.setTag(tag);
        myDialog.setTitle(title);
        myDialog.dialogShow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        icdTitle = findViewById(R.id.icd_title);
        ((ImageView) icdTitle.findViewById(R.id.img_back)).setImageResource(R.mipmap.img_back);
        ((TextView) icdTitle.findViewById(R.id.txt_title)).setText("个人信息");
        cimgHead = (CircleImg) findViewById(R.id.cimg_head);
        txtPhone = (TextView) findViewById(R.id.txt_phone);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        initEvents();
        initDatas();
    }

    @Override
    protected void initEvents() {
        icdTitle.findViewById(R.id.ll_back).setOnClickListener(listener);
        findViewById(R.id.ll_name).setOnClickListener(listener);
        findViewById(R.id.ll_sex).setOnClickListener(listener);
        findViewById(R.id.ll_birthday).setOnClickListener(listener);
        findViewById(R.id.ll_shoeSize).setOnClickListener(listener);
        // Both dialogs are built here, inside onCreate, so they exist before any row can be
        // clicked.
        myDialog = new MyDialog(this);
        myDialog.setOnListener(new OnListener() {
            @Override
            public void confirm(int tag, String data) {
                ((TextView) findViewById(tag)).setText(data);
            }

            @Override
            public void cancel() {
            }
        });
        sexDialog = new SexDialog(this);
        sexDialog.setSexListener(new OnSexListener() {
            @Override
            public void confirm(String sex) {
                // A null choice leaves the current text as it is.
                if (sex != null)
                    tvSex.setText(sex);
            }
        });
    }

    @Override
    protected void initDatas() {
        // The placeholder is set first and stays when there is no user, no buyInfo, or a null or
        // empty image path; otherwise ImageLoader replaces it.
        cimgHead.setImageResource(R.mipmap.ic_empty);
        if (CApplication.user != null) {
            txtPhone.setText(CApplication.user.getPhone());
            if (CApplication.user.getBuyInfo() != null) {
                String imgPath = CApplication.user.getBuyInfo().getImgPath();
                if (imgPath != null && imgPath.length() > 0)
                    ImageLoader.getInstance().displayImage(imgPath, cimgHead);
            }
        }
    }
}
