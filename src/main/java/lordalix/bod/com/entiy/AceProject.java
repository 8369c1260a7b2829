/*
 * Read-only holder pairing a store id with a beauty project item.
 */
package lordalix.bod.com.entiy;

public class AceProject {
    private String storeId;
    private BeautyProject item;

    public String getStoreId() {
        return storeId;
    }

    public BeautyProject getItem() {
        return item;
    }
}
