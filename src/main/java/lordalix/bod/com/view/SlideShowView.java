/*
 * A BannerView fed from the static imageUrls list. The constructor records the newest instance in
 * a static field. GetListTask does no background work, then on the main thread turns each HomeImg
 * into its absolute path and passes the list to that instance's showImages.
 */
package lordalix.bod.com.view;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import lordalix.bod.com.entiy.HomeImg;

/**
 * 项目、套餐、活动页轮播图
 */
public class SlideShowView extends BannerView {
    public static List<HomeImg> imageUrls = new ArrayList<HomeImg>();
    private static SlideShowView instance;

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the most recently constructed view receives images from GetListTask.
        instance = this;
    }

    /** 显示 imageUrls 中的图片 */
    public static class GetListTask extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // If no view has been constructed yet, the task has nothing to show and does nothing.
            if (instance != null) {
                List<String> urls = new ArrayList<String>();
                for (HomeImg img : imageUrls) {
                    urls.add(img.getAbsolutePath());
                }
                instance.showImages(urls);
            }
        }
    }
}
