/*
 * Callback that receives the position of a confirmed photo item.
 */
package lordalix.bod.com.listener;

public abstract class OnPhotoListener {
	/**
	 * 确定取消执行操作
	 * @param position
	 */
	public abstract void confirm(int position);
	
}
