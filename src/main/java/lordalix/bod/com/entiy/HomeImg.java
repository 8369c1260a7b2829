/*
 * Mutable holder of one image path, used for the image lists of packs and projects.
 */
package lordalix.bod.com.entiy;

public class HomeImg {
    private String absolutePath;

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }
}
