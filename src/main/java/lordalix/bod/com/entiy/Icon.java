/*
 * Read-only holder of one image path, used for store image lists.
 */
package lordalix.bod.com.entiy;

public class Icon {
    private String absolutePath;

    public String getAbsolutePath() {
        return absolutePath;
    }
}
