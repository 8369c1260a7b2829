/*
 * Shows one product in a shopping cart: its image, its name, its quantity as "X" plus the count,
 * and its price after a "￥" sign. Both constructors inflate the same layout through init, and the
 * setters then fill the views.
 */
package lordalix.bod.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import lordalix.bod.com.R;
import lordalix.bod.com.base.AppClass.AnimateFirstDisplayListener;
import lordalix.bod.com.base.AppClass;

/**
 * 购物车的商品view自定义
 * 
 * 
 */
public class ProductView extends LinearLayout {
	/**
	 * Context
	 */
	private Context context;
	/**
	 * 商品图片
	 */
	private ImageView img_product;
	/**
	 * 商品名称
	 */
	private TextView tv_name;
	/**
	 * 商品购买数量
	 */
	private TextView tv_num;
	/**
	 * 商品 价格
	 */
	private TextView tv_price;

	/**
	 * 商品构造 Method
	 * 
	 * @param context
	 */
	public ProductView(Context context) {
		// Both constructors call init, so the child views exist as soon as any setter can be
		// called.
		super(context);
		this.context = context;
		init();
	}

	/**
	 * 带有参数 AttributeSet 商品构造Method
	 * 
	 * @param context
	 * @param attrs
	 */
	public ProductView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * xml 与类的控件Id 关联
	 */
	private void init() {
		View v = LayoutInflater.from(context).inflate(R.layout.layout_product,
				this, true);
		tv_name = (TextView) v.findViewById(R.id.tv_name);
		tv_num = (TextView) v.findViewById(R.id.tv_num);
		tv_price = (TextView) v.findViewById(R.id.tv_price);
		img_product = (ImageView) v.findViewById(R.id.img_product);
	}

	/**
	 * 商品图片
	 * 
	 * @param url
	 */
	public void setImg(String url) {
		// A null or empty url shows the ic_empty placeholder. Any other value is loaded
		// asynchronously by ImageLoader, using the options from AppClass.getDIO4(0) and the
		// animate-on-first-display listener.
		if (!"".equals(url) && url != null) {
			ImageLoader.getInstance().displayImage(url, img_product,
					AppClass.getDIO4(0), new AnimateFirstDisplayListener());
		} else {
			img_product.setImageResource(R.mipmap.ic_empty);
		}

	}

	/**
	 * 商品名称
	 * 
	 * @param name
	 */
	public void setName(String name) {
		tv_name.setText(name);
	}

	/**
	 * 商品数量
	 * 
	 * @param num
	 */
	public void setNum(String num) {
		// Example: num "3" is shown as "X3".
		tv_num.setText("X" + num);
	}

	/**
	 * 商品价格
	 * 
	 * @param price
	 */
	public void setPrice(String price) {
		// Example: price "12.5" is shown as "￥12.5".
		tv_price.setText("￥" + price);
	}

}
