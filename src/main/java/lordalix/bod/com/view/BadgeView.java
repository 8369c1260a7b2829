/*
 * Puts a small red rounded count label, hidden at first, on the top-right corner of another view.
 * The constructor moves the target into a new FrameLayout that takes the target's old slot. It
 * stacks the target, filling the frame, with the badge above it. Text is set through the inherited
 * TextView setters, and show and hide only switch visibility.
 */
package lordalix.bod.com.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：显示在目标控件的右上角
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setMinWidth(36);
        setPadding(8, 0, 8, 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        bg.setCornerRadius(18);
        setBackgroundDrawable(bg);
        setVisibility(View.GONE);
        // 用FrameLayout替换目标控件，再放入目标和角标
        ViewGroup parent = (ViewGroup) target.getParent();
        // The target must already have a parent, or this call has nothing to work on and throws.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        // Reusing the old index and layout params keeps the container where the target was, with
        // its size.
        parent.addView(container, index, lp);
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
