/*
 * Carries one payment summary as plain text fields plus a list of BeautyProduct entries, filled
 * and read only through its setters and getters. Every amount, count and identifier is a String,
 * so nothing here parses, rounds or validates them, and callers that add or compare amounts must
 * convert them first. No field depends on another: setting totalPrice does not touch payPrice,
 * postage or totalWarePrice, so any agreement among them holds only if whoever fills the object
 * keeps it.
 */
package lordalix.bod.com.entiy;

import java.util.List;

public class AlipayEntiy {

    /**
     * Every field starts as null and stays null until its setter runs, so readers must allow for
     * null on any value.
     */
    private String totalPrice;
    private String cast;
    private String packNo;
    private String name;
    private String payPrice;
    private String orderNo;
    private String totalWarePrice;
    private String postage;
    private String title;
    private String unPay;
    private String toName;
    private String unPrice;
    private String dealNo;
    /**
     * Holds the caller's list reference itself, so changes made to that list after
     * setWareSnapshotList are seen through getWareSnapshotList.
     */
    private List<BeautyProduct> wareSnapshotList;

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getCast() {
        return cast;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public String getPackNo() {
        return packNo;
    }

    public void setPackNo(String packNo) {
        this.packNo = packNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public List<BeautyProduct> getWareSnapshotList() {
        return wareSnapshotList;
    }

    public void setWareSnapshotList(List<BeautyProduct> wareSnapshotList) {
        this.wareSnapshotList = wareSnapshotList;
    }

    public String getTotalWarePrice() {
        return totalWarePrice;
    }

    public void setTotalWarePrice(String totalWarePrice) {
        this.totalWarePrice = totalWarePrice;
    }

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnPay() {
        return unPay;
    }

    public void setUnPay(String unPay) {
        this.unPay = unPay;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getUnPrice() {
        return unPrice;
    }

    public void setUnPrice(String unPrice) {
        this.unPrice = unPrice;
    }

    public String getDealNo() {
        return dealNo;
    }

    public void setDealNo(String dealNo) {
        this.dealNo = dealNo;
    }

}
