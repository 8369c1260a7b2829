/*
 * Read-only project summary with id, item name, main image, cast, nursing time and advantage: the
 * same fields as BeautySalon and a subset of BeautyProject.
 */
package lordalix.bod.com.entiy;

public class PersonProject {
    private String id;
    private String itemName;
    private String mainImgUrl;
    private String cast;
    private String nursingTime;
    private String advantage;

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
}
