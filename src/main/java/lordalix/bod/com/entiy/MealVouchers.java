/*
 * Read-only voucher record: pack number, name, doNumber, total price as a string, and the package
 * and store it belongs to, kept as whole nested objects.
 */
package lordalix.bod.com.entiy;

public class MealVouchers {
    private String packNo;
    private String name;
    private String doNumber;
    private String totalPrice;
    private BeautyItemPack itemPack;
    private BeautyStore store;

    public String getPackNo() {
        return packNo;
    }

    public String getName() {
        return name;
    }

    public String getDoNumber() {
        return doNumber;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public BeautyItemPack getItemPack() {
        return itemPack;
    }

    public BeautyStore getStore() {
        return store;
    }
}
