package lordalix.bod.com.listener;

public abstract class OnListener {
	/**
	 * 确定取消执行操作
	 * @param position
	 */
	public abstract void confirm(int position,String action);
	
	public abstract void cancel();
	
	public Object delete;
	
}
