/*
 * Mutable holder of one image path, attached to users and evaluations.
 */
package lordalix.bod.com.entiy;

public class BuyInfo {
    private String imgPath;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
