/*
 * Read-only package record with a name, main image, cast, number, two remark texts and a list of
 * images; every field but the list is a string.
 */
package lordalix.bod.com.entiy;

import java.util.List;

public class BeautyItemPack {
    private String name;
    private String mainImgUrl;
    private String cast;
    private String number;
    private String useRemark;
    private String packReamrk;
    /**
     * Has no default value, so it stays null until filled; check before iterating.
     */
    private List<HomeImg> images;

    public String getName() {
        return name;
    }

    public String getMainImgUrl() {
        return mainImgUrl;
    }

    public String getCast() {
        return cast;
    }

    public String getNumber() {
        return number;
    }

    public String getUseRemark() {
        return useRemark;
    }

    public String getPackReamrk() {
        return packReamrk;
    }

    public List<HomeImg> getImages() {
        return images;
    }
}
