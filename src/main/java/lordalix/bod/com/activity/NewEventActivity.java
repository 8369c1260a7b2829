/*
 * Shows a grid of events: onCreate inflates the layout and attaches a NewEventAdapter to the grid,
 * while initEvents and initDatas do nothing.
 */
package lordalix.bod.com.activity;

import android.os.Bundle;

import lordalix.bod.com.R;
import lordalix.bod.com.adapter.NewEventAdapter;
import lordalix.bod.com.base.BaseActivity;
import lordalix.bod.com.view.MScrollView;
import lordalix.bod.com.view.MyGridView;

public class NewEventActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_event);
		MScrollView svEven = (MScrollView) findViewById(R.id.sv_event);
		MyGridView gv_event = (MyGridView) findViewById(R.id.gv_event);
		// The adapter gets only the activity as its context; no data is passed from here.
		NewEventAdapter newadapter = new NewEventAdapter(NewEventActivity.this);
		gv_event.setAdapter(newadapter);
	}

	@Override
	protected void initEvents() {

	}

	@Override
	protected void initDatas() {

	}

}
