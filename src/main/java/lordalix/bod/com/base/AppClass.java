/*
 * Static helpers for screens, dates and image loading. They read the screen size from an
 * Activity's default display, and reset a view's LinearLayout weight and height. They also format
 * epoch timestamps as date strings, and build Universal Image Loader display options that use
 * ic_empty as the placeholder when given 0. The nested listener fades in each image URI the first
 * time it loads. Its static list is the only state shared across calls.
 */
package lordalix.bod.com.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import lordalix.bod.com.R;

/**
 * @Description:app的基层类
 */
@SuppressLint("SimpleDateFormat")
public class AppClass {


    /**
     * 获取屏幕宽度
     *
     * @param context 上下文
     *                return 屏幕宽度
     */
    public static int DisplayMetricsWidth(Context context) {
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException.
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }

    /**
     * 获取屏幕高度
     *
     * @param context 上下文
     *                return 屏幕高度
     */
    public static int DisplayMetricsHeight(Context context) {
        // Same lookup as the width helper, so the context must again be an Activity.
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.heightPixels;
    }

    /**
     * 设置view尺寸
     *
     * @param view   需要设置的View
     * @param weight 权重
     * @param height 高度
     */
    public static void setSize(View view, float weight, float height) {
        // The view must already hold LinearLayout.LayoutParams, meaning it sits inside a
        // LinearLayout, or the cast fails.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.weight = weight;
        // The height is truncated toward zero, so 120.7f becomes 120. The width is left untouched,
        // and the weight decides the share of free space.
        params.height = (int) height;
        // The parameters are reassigned so the change is applied and the view is laid out again.
        view.setLayoutParams(params);
    }

    /**
     * 毫秒时间戳转为 年-月-日 时:分:秒
     */
    public static String getTime(String time) {
        String fTime = null;
        // Null or empty input returns null. Non-numeric text makes parseLong throw
        // NumberFormatException.
        if (time != null && !time.equals("")) {
            // The value is read as epoch milliseconds and formatted in the default time zone. For
            // example, "0" in UTC gives "1970-01-01 00:00:00".
            long l = Long.parseLong(time);
            Date date = new Date(l);
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            fTime = df.format(date);
        }
        return fTime;
    }

    /**
     * @fun 年月日
     * @notice t 为换算成毫秒的倍数
     */
    public static String getNyr(String time, int t) {
        String fTime = null;
        if (time != null && !time.equals("")) {
            // t scales the value to milliseconds. For example, "1500000000" seconds with t = 1000
            // gives 1500000000000 ms. The multiplication is not checked for long overflow.
            long l = Long.parseLong(time) * t;
            Date date = new Date(l);
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            fTime = df.format(date);
        }
        return fTime;
    }

    /**
     * @fun 格式化图片加载形式
     */
    public static DisplayImageOptions getDIO4(int img) {
        // All three images default to ic_empty. Any nonzero resource id replaces the stub,
        // empty-URI and failure images together.
        int stub = R.mipmap.ic_empty;
        int empty = R.mipmap.ic_empty;
        int fail = R.mipmap.ic_empty;
        if (img != 0) {
            stub = img;
            empty = img;
            fail = img;
        }
        // Corners are rounded with radius 2, images are cached on disk and subsampled by an
        // integer factor. ARGB_4444 uses two bytes per pixel.
        return new DisplayImageOptions.Builder()
                .showStubImage(stub).showImageForEmptyUri(empty).showImageOnFail(fail)
                .displayer(new RoundedBitmapDisplayer(2)).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.ARGB_4444).build();
    }

    /**
     * Same options as getDIO4, except ARGB_8888 keeps full colour at four bytes per pixel.
     */
    public static DisplayImageOptions getDIO8(int img) {
        int stub = R.mipmap.ic_empty;
        int empty = R.mipmap.ic_empty;
        int fail = R.mipmap.ic_empty;
        if (img != 0) {
            stub = img;
            empty = img;
            fail = img;
        }

        return new DisplayImageOptions.Builder()
                .showStubImage(stub).showImageForEmptyUri(empty).showImageOnFail(fail)
                .displayer(new RoundedBitmapDisplayer(2)).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();
    }

    /**
     * 动画组件
     *
     */
    public static class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {

        /**
         * This list is static, so every listener instance shares it. Entries are never removed, so
         * each URI fades in at most once per process.
         */
        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            // A null bitmap skips the animation. The view is cast, so it must be an ImageView.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // The fade-in runs for 500 ms.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

}
