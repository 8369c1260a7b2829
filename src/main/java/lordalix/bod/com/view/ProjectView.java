/*
 * Shows one order item from layout_project: the constructor inflates it into this LinearLayout and
 * keeps its two TextViews, which setName and setPrice fill with the text given.
 */
package lordalix.bod.com.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import lordalix.bod.com.R;

/**
 * 订单中的一个项目：名称和价格
 */
public class ProjectView extends LinearLayout {
	private TextView tv_name;
	private TextView tv_price;

	public ProjectView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.layout_project, this, true);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_price = (TextView) findViewById(R.id.tv_price);
	}

	public void setName(String name) {
		tv_name.setText(name);
	}

	/** 价格文字由调用方带上￥ */
	public void setPrice(String price) {
		tv_price.setText(price);
	}
}
