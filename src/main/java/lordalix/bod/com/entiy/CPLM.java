/*
 * Read-only holder of one absolute path, same shape as AdSize.
 */
package lordalix.bod.com.entiy;

public class CPLM {
    private String absolutePath;

    public String getAbsolutePath() {
        return absolutePath;
    }
}
