/*
 * Input dialog with one text field plus confirm and cancel buttons. Confirm with blank or
 * whitespace-only text shows a hint and keeps the dialog open. Otherwise it passes the tag and the
 * trimmed text to the OnListener, then clears the field and dismisses. Cancel calls the listener's
 * cancel, then dismisses. Set the listener before the buttons are pressed.
 */
package lordalix.bod.com.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import lordalix.bod.com.R;
import lordalix.bod.com.listener.OnListener;

/**
 * @Description:输入内容对话框
 */
public class MyDialog {

	/**
	 * The tag is returned with the confirmed text, so one listener can tell which request the
	 * input answers.
	 */
	public int TAG = 0;
	Dialog backdialog = null;
	OnListener onListener;
	EditText editText;

	public void setOnListener(OnListener onListener) {
		this.onListener = onListener;
	}

	public MyDialog(Activity context) {
		init(context);
	}

	public void setTitle(String title) {
		TextView t = (TextView) backdialog.findViewById(R.id.user);
		t.setText(title);
	}

	public void setTag(int tag) {
		TAG = tag;
	}

	public int getTag() {
		return TAG;
	}

	public void dialogShow() {
		if (backdialog != null)
			backdialog.show();
	}

	@SuppressWarnings("static-access")
	private void init(Activity context) {
		backdialog = new Dialog(context, R.style.back_dialog);
		backdialog.setContentView(R.layout.dialog_information);
		Button que = (Button) backdialog.findViewById(R.id.que);
		Button fan = (Button) backdialog.findViewById(R.id.fan);
		editText = (EditText) backdialog.findViewById(R.id.et_data);
		que.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String data = editText.getText().toString().trim();
				// Trimming first means whitespace-only input is treated as empty.
				if (data == null || data.equals("")) {
					editText.setHint("请输入...");
				} else {
					onListener.confirm(getTag(), data);
					editText.setText("");
					backdialog.dismiss();
				}
			}
		});
		fan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onListener.cancel();
				backdialog.dismiss();
			}
		});

	}
}
