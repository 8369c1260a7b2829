/*
 * Read-only project record: name, image, cast, nursing time, four descriptive texts (advantage,
 * effect, apply, steps), a comment count, its images and the products it uses.
 */
package lordalix.bod.com.entiy;

import java.util.List;

public class BeautyProject {
    private String id;
    private String itemName;
    private String mainImgUrl;
    private String cast;
    private String nursingTime;
    private String advantage;
    private String effect;
    private String apply;
    private String steps;
    /**
     * A count held as a string; parse with care, since it may be null or non-numeric.
     */
    private String commentNum;
    private List<HomeImg> images;
    /**
     * The same BeautyProduct type that ShopCart holds, so product id, name, image and price read
     * the same way in both.
     */
    private List<BeautyProduct> itemProducts;

    public String getId() {
        return id;
    }

    public String getItemName() {
        return itemName;
    }

    public String getMainImgUrl() {
        return mainImgUrl;
    }

    public String getCast() {
        return cast;
    }

    public String getNursingTime() {
        return nursingTime;
    }

    public String getAdvantage() {
        return advantage;
    }

    public String getEffect() {
        return effect;
    }

    public String getApply() {
        return apply;
    }

    public String getSteps() {
        return steps;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public List<HomeImg> getImages() {
        return images;
    }

    public List<BeautyProduct> getItemProducts() {
        return itemProducts;
    }
}
