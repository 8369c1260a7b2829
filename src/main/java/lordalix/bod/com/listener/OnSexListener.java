/*
 * Callback that receives the chosen sex as a string.
 */
package lordalix.bod.com.listener;

public abstract class OnSexListener {

	public abstract void confirm(String sex);
}
