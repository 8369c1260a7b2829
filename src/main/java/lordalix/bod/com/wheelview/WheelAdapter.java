package lordalix.bod.com.wheelview;

/**
 * Wheel adapter interface.
 * <p>一个抽象接口，跟新适配器共用
 */
public interface WheelAdapter {
	
	/** Gets items count */
	int getItemsCount();
	
	/**
	 * 获取每一项的值。
     * 或者，可能返回null
	 * @param index 项目索引
	 * @return 项的内容， or null
	 */
	String getItem(int index);




	/**
	 * 
	 * @return 内容项的最大长度，或者是-1
	 */
	int getMaximumLength();
}
