/*
 * Read-only link between a store id, an item id and both the package and project objects; itemId
 * and item are separate fields, so they can disagree.
 */
package lordalix.bod.com.entiy;

public class BeautyPack {
    private String id;
    private String storeId;
    private String itemId;
    private BeautyItemPack itemPack;
    private BeautyProject item;

    public String getId() {
        return id;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getItemId() {
        return itemId;
    }

    public BeautyItemPack getItemPack() {
        return itemPack;
    }

    public BeautyProject getItem() {
        return item;
    }
}
