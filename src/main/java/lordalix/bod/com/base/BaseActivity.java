/*
 * Abstract FragmentActivity base for the app's screens. onCreate stores itself in a static field,
 * reads the screen metrics and creates the progress dialog and the network helper. When
 * CApplication holds no user, it rebuilds one from the "UserConfig" preferences. setUser writes
 * both the application copy and the local field, and onResume copies the application's user back
 * so every screen agrees. Subclasses implement initDatas and initEvents. Tasks started through
 * putAsyncTask are collected so clearAsyncTask can cancel them together.
 */
package lordalix.bod.com.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lordalix.bod.com.entiy.BuyInfo;
import lordalix.bod.com.entiy.User;
import lordalix.bod.com.util.JsonUtil;
import lordalix.bod.com.util.NetWork;

/**
 * @Description:activity父类
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * This is the app's CApplication instance; it holds the user and site id shared between
     * activities.
     */
    protected CApplication cApplication;// 应用程序
    /**
     * Points to the most recently created instance; it is assigned only in onCreate.
     */
    public static BaseActivity baseActivity = null;
    protected float mDensity;
    /**
     * Filled by putAsyncTask and emptied by clearAsyncTask.
     */
    protected List<AsyncTask<Object, Void, Object>> mAsyncTasks = new ArrayList<AsyncTask<Object, Void, Object>>();
    protected int mScreenWidth, mScreenHeight;
    private ProgressDialog pDialog;       // 等待数据

    protected NetWork mNetWork; // access to network
    protected String siteId = null;
    public User user = null; // 登记用户
    SharedPreferences.Editor editor;
    SharedPreferences sharepre;
    protected Boolean flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseActivity = this;
        // This private preferences file holds userId, phone, imei, buyInfo (as JSON) and ImgPath,
        // all read below.
        sharepre = getSharedPreferences("UserConfig", Context.MODE_PRIVATE);
        editor = sharepre.edit();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        mScreenWidth = metric.widthPixels;
        mScreenHeight = metric.heightPixels;
        // mDensity is the pixels-per-dp factor, so 2.0 means 1 dp equals 2 px.
        mDensity = metric.density;
        // One dialog is created per activity and reused by showpDialog and dismisspDialog.
        pDialog = new ProgressDialog(this);
        mNetWork = new NetWork(this);
        cApplication = (CApplication) this.getApplication();
        cApplication.initErrorHandler(this);
        // Restores only when the application has no user, so a user already set in this process is
        // not replaced by stored values.
        if (cApplication.user == null && !(editor == null)
                && !(sharepre == null)) {
            String uId = sharepre.getString("userId", "");
            String uphone = sharepre.getString("phone", "");
            String imei = sharepre.getString("imei", "");
            String bInfor = sharepre.getString("buyInfo", "");
            String imgurl = sharepre.getString("ImgPath", "");
            // Each stored field defaults to an empty string when absent.
            BuyInfo buyInfo = JsonUtil.fromJson(bInfor, BuyInfo.class);
            // A non-empty stored userId marks a saved login; without it, user stays null.
            if (!(uId == null) && !("".equals(uId))) {
                User user = new User();
                user.setId(uId);
                user.setPhone(uphone);
                user.setImei(imei);
                // The image path is stored under its own key and attached to buyInfo here.
                buyInfo.setImgPath(imgurl);
                user.setBuyInfo(buyInfo);
                setUser(user); // 用户对象
            }
        }
    }

    /**
     * Writing both copies keeps this activity consistent with the application-wide user.
     */
    public void setUser(User user) {
        cApplication.setUser(user);
        this.user = user;
    }

    public void setSiteId(String siteId) {
        cApplication.setSiteId(siteId);
        this.siteId = siteId;
    }

    @Override
    protected void onResume() {
        // Picks up a user that another activity set or cleared while this one was paused.
        super.onResume();
        // 每次resume的时候都从应用程序同步user
        user = cApplication.user;
    }

    /**
     * 初始化相关数据
     */
    protected abstract void initDatas();

    /**
     * 初始化相关事件
     */
    protected abstract void initEvents();

    /**
     * 增加异步对象
     */
    protected void putAsyncTask(AsyncTask<Object, Void, Object> asyncTask) {
        // execute returns the same task, so the list holds started tasks. Executing an AsyncTask
        // instance twice throws IllegalStateException.
        mAsyncTasks.add(asyncTask.execute());
    }

    /**
     * 增加异步对象
     */
    protected void putAsyncTask(AsyncTask<Object, Void, Object> asyncTask,
                                Object... paramet) {
        // These parameters are passed on to the task's doInBackground.
        mAsyncTasks.add(asyncTask.execute(paramet));
    }

    /**
     * 清空异步对象
     */
    protected void clearAsyncTask() {
        Iterator<AsyncTask<Object, Void, Object>> iterator = mAsyncTasks
                .iterator();
        while (iterator.hasNext()) {
            AsyncTask<Object, Void, Object> asyncTask = iterator.next();
            // Null and already-cancelled entries are skipped. cancel(true) also interrupts the
            // worker thread if the task is running.
            if (asyncTask != null && !asyncTask.isCancelled()) {
                asyncTask.cancel(true);
            }
        }
        // The list is emptied once its tasks are cancelled, so it can collect new tasks
        // afterwards.
        mAsyncTasks.clear();
    }

    /**
     * 显示等待框
     */
    protected void showpDialog(String dialogTxt) {
        // A null message keeps the text set by the previous call.
        if (dialogTxt != null) {
            pDialog.setMessage(dialogTxt); // 数据加载
        }
        // The dialog cannot be closed with the back key, so only dismisspDialog closes it.
        pDialog.setCancelable(false);
        WindowManager.LayoutParams lp = pDialog.getWindow().getAttributes();
        // A dimAmount of 0 leaves the screen behind the dialog undarkened.
        lp.dimAmount = 0.0f;
        pDialog.getWindow().setAttributes(lp);  // 属性
        pDialog.show();
    }

    /**
     * 取消等待框
     */
    protected void dismisspDialog() {
        // The isShowing check makes this call harmless when the dialog is not on screen.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * 信息提示
     */
    protected void showShortToast(int res) {
        Toast.makeText(this, getString(res), Toast.LENGTH_SHORT).show();
    }

    protected void showShortToast(String res) {
        Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
    }

    protected void showLongToast(int res) {
        Toast.makeText(this, getString(res), Toast.LENGTH_LONG).show();
    }

    protected void showLongToast(String res) {
        Toast.makeText(this, res, Toast.LENGTH_LONG).show();
    }

    /**
     * 普通跳转
     */
    protected void gotoActivity(Activity ac, Class<?> c) {
        // ac only supplies the package context; the launch goes through this activity's
        // startActivity.
        Intent intent = new Intent();
        intent.setClass(ac, c);
        startActivity(intent);
    }

    /**
     * 带参跳转
     */
    protected void gotoActivity(Activity ac, Class<?> c, Bundle buld) {
        Intent intent = new Intent();
        intent.setClass(ac, c);
        intent.putExtras(buld);
        startActivity(intent);
    }

}
