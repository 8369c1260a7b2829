/*
 * Builds an auto-advancing image carousel with one indicator dot per page from layout_slideshow.
 * showImages rebuilds the pager, dots and adapter for a list of URLs and then calls start. start
 * posts the next runnable, which steps the pager and reposts itself every 4000 ms. Attaching to a
 * window restarts the loop, and detaching cancels it. All posts go through the one handler field.
 */
package lordalix.bod.com.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import lordalix.bod.com.R;
import lordalix.bod.com.base.AppClass;
import lordalix.bod.com.base.AppClass.AnimateFirstDisplayListener;

/**
 * 轮播图（layout_slideshow）：自动翻页，带页面指示点
 */
public class BannerView extends FrameLayout {
    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private Handler handler = new Handler();
    /**
     * Wraps around to the first page: with 3 pages, page 2 goes to (2+1)%3=0.
     */
    private Runnable next = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getCount());
            handler.postDelayed(this, 4000);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void showImages(final List<String> urls) {
        // Clears any pending step first, so an old loop cannot move the freshly built pager.
        handler.removeCallbacks(next);
        // Each call throws away the previous pager and dots rather than updating them.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.layout_slideshow, this, true);
        viewPager = (ViewPager) findViewById(R.id.vPager);
        dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
        for (int i = 0; i < urls.size(); i++) {
            ImageView dot = new ImageView(getContext());
            // Dot 0 starts highlighted to match the pager's first page.
            dot.setImageResource(i == 0 ? R.mipmap.yuan1 : R.mipmap.yuan2);
            dot.setPadding(5, 0, 5, 0);
            dotLayout.addView(dot);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Pages are created lazily, so an image loads only when its page is about to show.
                ImageLoader.getInstance().displayImage(urls.get(position), iv, AppClass.getDIO4(0),
                        new AnimateFirstDisplayListener());
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                // Resets every dot on each page change, so exactly the selected one is
                // highlighted.
                for (int i = 0; i < dotLayout.getChildCount(); i++) {
                    ((ImageView) dotLayout.getChildAt(i)).setImageResource(i == page ? R.mipmap.yuan1 : R.mipmap.yuan2);
                }
            }
        });
        start();
    }

    /**
     * Does nothing until showImages has built the pager, and it never auto-scrolls a list of 0 or
     * 1 images.
     */
    private void start() {
        handler.removeCallbacks(next);
        if (viewPager != null && viewPager.getAdapter().getCount() > 1) {
            handler.postDelayed(next, 4000);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop, so a detached banner does not keep paging in the background.
        handler.removeCallbacks(next);
    }
}
