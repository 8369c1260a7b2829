/*
 * Holds one banner image path, read by the ad banner views.
 */
package lordalix.bod.com.entiy;

public class AdSize {
    private String absolutePath;

    public String getAbsolutePath() {
        return absolutePath;
    }
}
