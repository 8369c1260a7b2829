/*
 * Pages through a fixed list of prebuilt GridViews, one per page, adding each to the pager when it
 * is shown and removing it when it is destroyed.
 */
package lordalix.bod.com.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * 分类ViewPager：每页一个GridView
 */
public class MyViewPagerAdapter extends PagerAdapter {
    private List<GridView> views;

    public MyViewPagerAdapter(Context context, List<GridView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works as the test because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same GridView object is reused each time its page returns, so destroyItem must have
        // removed it first, since a view can have only one parent.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
