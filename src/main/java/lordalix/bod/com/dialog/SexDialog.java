/*
 * PopupWindow for choosing a sex from three rows. A tap on the man or woman row passes "男" or "女"
 * to the listener. The cancel row passes null. Every tap dismisses the popup, and a missing
 * listener just skips the callback. Callers show it with PopupWindow's own show methods.
 */
package lordalix.bod.com.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import lordalix.bod.com.R;
import lordalix.bod.com.listener.OnSexListener;

/**
 * @Description:性别选择对话框
 */
@SuppressLint({ "ViewConstructor", "InflateParams" })
public class SexDialog extends PopupWindow implements View.OnClickListener {

	private Activity mThis;

	OnSexListener sexListener;

	public void setSexListener(OnSexListener sexListener) {
		this.sexListener = sexListener;
	}

	public SexDialog(Activity context) {
		super(context);
		mThis = context;
		initView(mThis);
	}

	@SuppressWarnings("deprecation")
	private void initView(Context context) {
		View rootView = LayoutInflater.from(context).inflate(
				R.layout.dialog_sex, null);

		rootView.findViewById(R.id.re_man).setOnClickListener(this);
		rootView.findViewById(R.id.re_woman).setOnClickListener(this);
		rootView.findViewById(R.id.ll_cancel).setOnClickListener(this);

		this.setContentView(rootView);
		// The popup spans the full width of its parent and is as tall as its content.
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		// A non-null background together with focusable lets outside taps and the back key dismiss
		// the popup on older Android versions.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setTouchable(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.re_man:
			if (sexListener != null)
				sexListener.confirm("男");
			dismiss();
			break;
		case R.id.re_woman:
			if (sexListener != null)
				sexListener.confirm("女");
			dismiss();
			break;
		case R.id.ll_cancel:
			// Cancel passes null, which the listener can tell apart from either choice.
			if (sexListener != null)
				sexListener.confirm(null);
			dismiss();
			break;
		}
	}
}
