/*
 * Read-only product record with id, name, image and price; price is a string, so numeric use needs
 * parsing and a null check.
 */
package lordalix.bod.com.entiy;

public class BeautyProduct {
    private String id;
    private String productName;
    private String mainImgUrl;
    private String price;

    public String getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public String getMainImgUrl() {
        return mainImgUrl;
    }

    public String getPrice() {
        return price;
    }
}
