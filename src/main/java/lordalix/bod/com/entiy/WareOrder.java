/*
 * Read-only order line with title, main image, price and quantity; price and quantity are strings,
 * so totals need parsing.
 */
package lordalix.bod.com.entiy;

public class WareOrder {
    private String title;
    private String mainImg;
    private String price;
    private String quantity;

    public String getTitle() {
        return title;
    }

    public String getMainImg() {
        return mainImg;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }
}
