/*
 * Callback that receives the chosen time as a string.
 */
package lordalix.bod.com.listener;

public abstract class OnTimeListener {

	public abstract void confirm(String time);
}
