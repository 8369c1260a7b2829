/*
 * Message centre screen with four tab buttons above one list. Each tab click recolours the tab row
 * through changeStyle and replaces the list's MessageAdapter with a new one built from a
 * tab-specific integer: 4, 2, 6 or 10. On start, initDatas fills the list with an adapter built
 * from 3 and never calls changeStyle, so the first tab colours come from the layout. The back
 * control in the title bar finishes the activity.
 */
package lordalix.bod.com.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lordalix.bod.com.R;
import lordalix.bod.com.adapter.MessageAdapter;
import lordalix.bod.com.base.BaseActivity;
import lordalix.bod.com.view.MListView;
import lordalix.bod.com.view.MScrollView;

public class MessageActivity extends BaseActivity {

	private View icdTitle;
	private Button btnSystem;
	private Button btnEvents;
	private Button btnRemind;
	private Button btnCommodity;
	private LinearLayout llSystem;
	private LinearLayout llEvents;
	private LinearLayout llRemind;
	private LinearLayout llCommodity;
	private MScrollView svMessage;
	private MListView lvMessage;
	/**
	 * Replaced on every tab click rather than reused; setAdapter drops the previous one from the
	 * list.
	 */
	private MessageAdapter messageAdapter;

	private void assignViews() {
		icdTitle = findViewById(R.id.icd_title);
		((ImageView) icdTitle.findViewById(R.id.img_back))
				.setImageResource(R.mipmap.img_back);
		((TextView) icdTitle.findViewById(R.id.txt_title)).setText("消息中心");

		((TextView) icdTitle.findViewById(R.id.txt_title))
				.setTextColor(getResources().getColor(R.color.white));
		btnSystem = (Button) findViewById(R.id.btn_system);
		llSystem = (LinearLayout) findViewById(R.id.ll_system);
		btnEvents = (Button) findViewById(R.id.btn_events);
		llEvents = (LinearLayout) findViewById(R.id.ll_events);
		btnRemind = (Button) findViewById(R.id.btn_remind);
		llRemind = (LinearLayout) findViewById(R.id.ll_remind);
		btnCommodity = (Button) findViewById(R.id.btn_commodity);
		llCommodity = (LinearLayout) findViewById(R.id.ll_commodity);

		svMessage = (MScrollView) findViewById(R.id.sv_message);
		lvMessage = (MListView) findViewById(R.id.lv_message);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		// Order matters: initEvents and initDatas use the views that assignViews looks up, so
		// calling them first would hit null fields.
		assignViews();
		initEvents();
		initDatas();
	}

	/**
	 * One listener serves the back control and all four tabs, branching on the clicked view's id;
	 * any other id is ignored.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_back:
				finish();
				break;
			case R.id.btn_system:
				// Each case pairs a style key string with its adapter argument; a new tab needs a
				// branch here and a matching one in changeStyle.
				changeStyle("btnSystem");
				messageAdapter = new MessageAdapter(MessageActivity.this,
						4);
				lvMessage.setAdapter(messageAdapter);
				break;
			case R.id.btn_events:
				changeStyle("btnEvents");
				messageAdapter = new MessageAdapter(MessageActivity.this,
						2);
				lvMessage.setAdapter(messageAdapter);
				break;
			case R.id.btn_remind:
				changeStyle("btnRemind");
				messageAdapter = new MessageAdapter(MessageActivity.this,
						6);
				lvMessage.setAdapter(messageAdapter);
				break;
			case R.id.btn_commodity:
				changeStyle("btnCommodity");
				messageAdapter = new MessageAdapter(MessageActivity.this,
						10);
				lvMessage.setAdapter(messageAdapter);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void initEvents() {
		((LinearLayout) icdTitle.findViewById(R.id.ll_back))
				.setOnClickListener(listener);
		btnSystem.setOnClickListener(listener);
		btnEvents.setOnClickListener(listener);
		btnRemind.setOnClickListener(listener);
		btnCommodity.setOnClickListener(listener);
	}

	@Override
	protected void initDatas() {
		// Uses 3, a value no tab passes, and changes no tab colours.
		messageAdapter = new MessageAdapter(this, 3);
		lvMessage.setAdapter(messageAdapter);
	}

	/**
	 * Highlights exactly one tab: its strip and button text get title_color, while the other three
	 * get a white strip and font_bcolor text. type must be one of the four button key strings; any
	 * other value matches no branch and leaves all colours unchanged.
	 */
	public void changeStyle(String type) {
		if ("btnSystem".equals(type)) {
			llSystem.setBackgroundColor(getResources().getColor(
					R.color.title_color));
			llEvents.setBackgroundColor(getResources().getColor(R.color.white));
			llRemind.setBackgroundColor(getResources().getColor(R.color.white));
			llCommodity.setBackgroundColor(getResources().getColor(
					R.color.white));
			btnSystem.setTextColor(getResources().getColor(R.color.title_color));
			btnEvents.setTextColor(getResources().getColor(R.color.font_bcolor));
			btnRemind.setTextColor(getResources().getColor(R.color.font_bcolor));
			btnCommodity.setTextColor(getResources().getColor(
					R.color.font_bcolor));
		} else if ("btnEvents".equals(type)) {
			llSystem.setBackgroundColor(getResources().getColor(R.color.white));
			llEvents.setBackgroundColor(getResources().getColor(
					R.color.title_color));
			llRemind.setBackgroundColor(getResources().getColor(R.color.white));
			llCommodity.setBackgroundColor(getResources().getColor(
					R.color.white));
			btnSystem.setTextColor(getResources().getColor(R.color.font_bcolor));
			btnEvents.setTextColor(getResources().getColor(R.color.title_color));
			btnRemind.setTextColor(getResources().getColor(R.color.font_bcolor));
			btnCommodity.setTextColor(getResources().getColor(
					R.color.font_bcolor));
		} else if ("btnRemind".equals(type)) {
			llSystem.setBackgroundColor(getResources().getColor(R.color.white));
			llEvents.setBackgroundColor(getResources().getColor(R.color.white));
			llRemind.setBackgroundColor(getResources().getColor(
					R.color.title_color));
			llCommodity.setBackgroundColor(getResources().getColor(
					R.color.white));
			btnSystem.setTextColor(getResources().getColor(R.color.font_bcolor));
			btnEvents.setTextColor(getResources().getColor(R.color.font_bcolor));
			btnRemind.setTextColor(getResources().getColor(R.color.title_color));
			btnCommodity.setTextColor(getResources().getColor(
					R.color.font_bcolor));
		} else if ("btnCommodity".equals(type)) {
			llSystem.setBackgroundColor(getResources().getColor(R.color.white));
			llEvents.setBackgroundColor(getResources().getColor(R.color.white));
			llRemind.setBackgroundColor(getResources().getColor(R.color.white));
			llCommodity.setBackgroundColor(getResources().getColor(
					R.color.title_color));
			btnSystem.setTextColor(getResources().getColor(R.color.font_bcolor));
			btnEvents.setTextColor(getResources().getColor(R.color.font_bcolor));
			btnRemind.setTextColor(getResources().getColor(R.color.font_bcolor));
			btnCommodity.setTextColor(getResources().getColor(
					R.color.title_color));
		}
	}
}
