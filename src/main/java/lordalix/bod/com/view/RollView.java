/*
 * Shows a rolling list of tip titles next to an image. setData hands over the list, and
 * initRollNotice builds the notice layout and starts a Timer. Every 4000 ms the timer posts
 * moveNextTip onto the UI thread through the hosting Activity. moveNextTip calls setView to put
 * the next title into the ViewFlipper, then flips to it with the bottom-to-top animations.
 * mCurrPos carries the shown index from one tick to the next, and TimeClose stops the rotation.
 */
package lordalix.bod.com.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import lordalix.bod.com.R;
import lordalix.bod.com.entiy.BeautyTips;

public class RollView extends LinearLayout {
    private Context mContext;
    private View mView;
    private Holder mHolder = null;
    private TimerTask task;
    private Timer timer;
    /**
     * Index into tipsList of the title last added; it starts at 0, so the first tick shows index 1
     * when there are several tips.
     */
    private int mCurrPos;
    TextView textView;
    private ViewFlipper notice_vf;
    private LinearLayout notice_parent_ll;
    private ImageView mImgView;
    List<BeautyTips> tipsList = null;

    private Activity _this;
    private HeadOnClick headOnClick;

    public RollView(Context context) {
        this(context, null);
    }

    public RollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.view_roll, this, true);
        // The context must be an Activity or this cast throws ClassCastException; the timer task
        // needs it for runOnUiThread.
        _this = (Activity) context;
        mHolder = new Holder();
        mHolder.mLayout = (LinearLayout) mView.findViewById(R.id.gundong_layout1);

    }

    public void setData(List<BeautyTips> tipses, int imgId, String name) {
        tipsList = tipses;
        // A null or empty list starts nothing and leaves any earlier notice and timer as they
        // were.
        if (tipsList != null && tipsList.size() > 0) {
            initRollNotice(imgId,name);
        }
    }

    public class Holder {
        private LinearLayout mLayout;

    }

    private void initRollNotice(final int imgid, final String name) {
        if (notice_parent_ll != null) {
            mHolder.mLayout.removeView(notice_parent_ll);
        }
        notice_parent_ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_beauty_tips, null);
        notice_vf = (ViewFlipper) notice_parent_ll.findViewById(R.id.gundong_viewFilpper);
        mImgView = (ImageView) notice_parent_ll.findViewById(R.id.gundong_img);
        mImgView.setImageResource(imgid);
        textView= (TextView) notice_parent_ll.findViewById(R.id.gundong_name);
        textView.setText(name);
        textView.setVisibility(GONE);
        mHolder.mLayout.addView(notice_parent_ll);
        task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, and views may only be changed
                // on the UI thread.
                _this.runOnUiThread(new Runnable() {
                    public void run() {
                        moveNextTip();
                    }
                });
            }
        };
        timer = new Timer();
        timer.schedule(task, 0, 4000);
    }

    public void TimeClose() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }


    private void moveNextTip() {
        // setView runs first so the new title is already the flipper's last child when showNext
        // advances.
        setView(mCurrPos, mCurrPos + 1);
        notice_vf.setInAnimation(mContext, R.anim.in_bottomtop);
        notice_vf.setOutAnimation(mContext, R.anim.out_bottomtop);
        notice_vf.showNext();
    }

    public void setHeadClick(HeadOnClick headOnClick){
        this.headOnClick=headOnClick;
    }

    private void setView(int curr, int next) {
        View noticeView = LayoutInflater.from(mContext).inflate(R.layout.tips_item, null);
        TextView notice_tv = (TextView) noticeView.findViewById(R.id.notice_tv);
        notice_tv.setTextColor(Color.parseColor("#3a3a3a"));
        notice_tv.setTextSize(13);
        // Wraps the index: with 3 tips and curr 2, next 3 becomes 0. The backward branch needs
        // next below curr, which moveNextTip never passes.
        if (curr < next) {
            if (next > (tipsList.size() - 1)) {
                next = 0;
            }
        } else if (curr > next) {
            if (next < 0) {
                next = tipsList.size() - 1;
            }
        }
        notice_tv.setText(tipsList.get(next).getTitle());
        // The Integer tag's hashCode equals its value, so the click handler recovers this index.
        notice_tv.setTag(next);
        notice_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = v.getTag().hashCode();
                // Throws NullPointerException unless setHeadClick was called first.
                headOnClick.onClick(tag,tipsList.get(tag).getTitle());
            }
        });

        // Removing the oldest child first keeps the flipper at two children at most: the shown
        // title and the incoming one.
        if (notice_vf.getChildCount()>1) {
            notice_vf.removeViewAt(0);
        }
        notice_vf.addView(noticeView, notice_vf.getChildCount());
        mCurrPos = next;

    }

    public interface HeadOnClick{
        void onClick(int postion, String title);
    }
}
