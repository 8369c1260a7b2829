/*
 * Mutable user record with id, phone, imei and a BuyInfo image; every field has a setter, so an
 * instance can be built locally and passed to CApplication.setUser.
 */
package lordalix.bod.com.entiy;

public class User {
    private String id;
    private String phone;
    private String imei;
    private BuyInfo buyInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public BuyInfo getBuyInfo() {
        return buyInfo;
    }

    public void setBuyInfo(BuyInfo buyInfo) {
        this.buyInfo = buyInfo;
    }
}
