/*
 * The site pop-up list: it hands the Site list to ListPopWindow and overrides getText so each row
 * shows the site's name. Every item must be a Site, or the cast fails.
 */
package lordalix.bod.com.view;

import android.app.Activity;
import android.widget.AdapterView;

import java.util.List;

import lordalix.bod.com.entiy.Site;

/**
 * 首页站点切换弹出层
 */
public class SitePopWindow extends ListPopWindow {
    public SitePopWindow(Activity context, List<Site> sites, AdapterView.OnItemClickListener itemlistener) {
        super(context, sites, itemlistener);
    }

    @Override
    protected String getText(Object item) {
        return ((Site) item).getName();
    }
}
