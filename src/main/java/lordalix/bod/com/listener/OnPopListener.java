/*
 * Popup callback that receives the position of the confirmed choice.
 */
package lordalix.bod.com.listener;

public abstract class OnPopListener {
	
	public abstract void confirm(int position);
}
