/*
 * Base class for fragments. Subclasses implement initEvents and initDatas, and they get helpers
 * for showing a short toast and starting an activity, with or without extras.
 */
package lordalix.bod.com.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * @Description:fragment父类
 */
public abstract class BaseFragment extends Fragment {

    protected CApplication cApplication;
    protected Activity mActivity;
    protected Context mContext;
    protected int mScreenWidth;

    /**
     * With this constructor cApplication, mActivity and mContext stay null, so showShortToast
     * falls back to getActivity().
     */
    public BaseFragment() {
    }

    public BaseFragment(CApplication cApplication, Activity activity, Context context) {
        this.cApplication = cApplication;
        this.mActivity = activity;
        this.mContext = context;
    }

    /**
     * 初始化相关事件
     */
    protected abstract void initEvents();

    /**
     * 初始化相关数据
     */
    protected abstract void initDatas();

    protected void showShortToast(String text) {
        // Uses the context given to the constructor if there is one, otherwise the host activity.
        Toast.makeText(mContext != null ? mContext : getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    protected void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    protected void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        // putExtras copies the bundle's entries as top-level extras, so the target reads them from
        // getIntent().getExtras() and not from a nested bundle.
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
