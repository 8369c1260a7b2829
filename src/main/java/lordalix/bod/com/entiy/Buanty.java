/*
 * Groups a list of BeautyStore with a list of BeautySalon under storeList and itemList. The
 * accessors pass the list references through unchanged, and each is null until set.
 */
package lordalix.bod.com.entiy;

import java.util.List;

public class Buanty {
    private List<BeautyStore> storeList;
    private List<BeautySalon> itemList;

    public List<BeautyStore> getStoreList() {
        return storeList;
    }

    public void setStoreList(List<BeautyStore> storeList) {
        this.storeList = storeList;
    }

    public List<BeautySalon> getItemList() {
        return itemList;
    }

    public void setItemList(List<BeautySalon> itemList) {
        this.itemList = itemList;
    }

}
