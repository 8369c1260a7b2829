/*
 * Base for popups built on a supplied content view: the constructor makes a focusable popup with a
 * transparent background and outside touches enabled, then runs the subclass hooks.
 */
package lordalix.bod.com.base;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * @Description:PopupWindow父类
 */
public abstract class BasePopupWindow extends PopupWindow {

    protected View mContentView;

    public BasePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height, true);
        mContentView = contentView;
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setTouchable(true);
        // The hooks run inside the superclass constructor, so subclass field initialisers have not
        // run yet; mContentView is already set for findViewById.
        initViews();
        initEvents();
        init();
    }

    public abstract void initViews();

    public abstract void initEvents();

    public abstract void init();

    public View findViewById(int id) {
        return mContentView.findViewById(id);
    }
}
