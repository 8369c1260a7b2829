/*
 * Cart line: product id, quantity and the product object, plus a checked flag that starts false;
 * only quantity and checked can be changed, so a line's product stays fixed.
 */
package lordalix.bod.com.entiy;

public class ShopCart {
    private String itemProductId;
    private String quantity;
    private BeautyProduct itemproduct;
    private boolean checked;

    public String getItemProductId() {
        return itemProductId;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public BeautyProduct getItemproduct() {
        return itemproduct;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
