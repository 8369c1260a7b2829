/*
 * Callback for project order rows that receives a position and an action string.
 */
package lordalix.bod.com.listener;

public abstract class OnProjectOrderlistener {

	/**
	 * 确定取消执行操作
	 * @param position
	 */
	public abstract void confirmProject(int position,String action);
	
}
