/*
 * Confirm/cancel callback that receives an integer tag and string data, plus a public `delete`
 * slot.
 */
package lordalix.bod.com.listener;

public abstract class OnListener {
	/**
	 * 确定取消执行操作
	 * @param tag
	 */
	public abstract void confirm(int tag,String data);
	
	public abstract void cancel();
	
	public Object delete;
	
}
