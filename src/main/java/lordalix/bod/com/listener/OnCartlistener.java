/*
 * Cart callback that receives a row position and an action string, optionally with the View.
 */
package lordalix.bod.com.listener;

import android.view.View;

public abstract class OnCartlistener {

	/**
	 * 确定取消执行操作
	 * @param position
	 */
	public abstract void confirm(int position,String action);
	
	public abstract void confirm(int position,String action,View v);
}
