/*
 * Shop ad banner with its own static list and view, separate from AdSizeView's: the latest
 * constructed view is kept statically, and GetListTask shows imageUrls in it as path strings,
 * doing nothing if no view has been built.
 */
package lordalix.bod.com.view;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import lordalix.bod.com.entiy.AdSize;

/**
 * 商城广告栏
 */
public class AdSizeView1 extends BannerView {
    public static List<AdSize> imageUrls = new ArrayList<AdSize>();
    private static AdSizeView1 instance;

    public AdSizeView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        instance = this;
    }

    /** 显示 imageUrls 中的图片 */
    public static class GetListTask extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            // Nothing runs in the background; the list is read and shown in onPostExecute, on the
            // main thread.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (instance != null) {
                List<String> urls = new ArrayList<String>();
                for (AdSize img : imageUrls) {
                    urls.add(img.getAbsolutePath());
                }
                instance.showImages(urls);
            }
        }
    }
}
