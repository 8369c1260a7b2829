/*
 * Describes one order as String fields plus a list of WareOrder snapshots, read and written only
 * through plain getters and setters. Prices, times, flags and identifiers are all kept as text, so
 * this class does no parsing, date handling or arithmetic. No field is derived from another:
 * totalPrice, totalPriceInit, postage and cardDeduction are stored independently, and any relation
 * among them holds only if the caller keeps it.
 */
package lordalix.bod.com.entiy;

import java.util.List;

public class OrderProduct {

    /**
     * All fields default to null, so a getter returns null for any value never set, including the
     * list.
     */
    private String orderNo;
    private String createTime;
    private String channel;
    private String deliveryAddress;
    private String finishTime;
    private String postage;
    private String logFlag;
    private String payTime;
    private String orderLog;
    /**
     * deliveryAddress and deliveryAddressId are independent fields; setting one leaves the other
     * unchanged.
     */
    private String deliveryAddressId;
    private String cardId;
    private String status;
    private String payNo;
    /**
     * isFinished, canComment, logFlag and pjFlag are Strings rather than booleans, so any text is
     * accepted. A caller testing them must compare strings, for example with equals rather than
     * ==.
     */
    private String isFinished;
    private String distributionTime;
    private String buyView;
    private String totalPriceInit;
    private String pjFlag;
    private String id;
    private String note;
    private String buyerId;
    /**
     * cardDeduction is stored as given and is not subtracted from totalPrice anywhere in this
     * class.
     */
    private String cardDeduction;
    private String salView;
    /**
     * totalPrice is kept apart from totalPriceInit, and neither setter updates the other.
     */
    private String totalPrice;
    private String canComment;

    /**
     * autoCancelTime is declared below these accessors. Java resolves fields anywhere in the class
     * body, so the order of declaration has no effect here.
     */
    public String getAutoCancelTime() {
        return autoCancelTime;
    }

    public void setAutoCancelTime(String autoCancelTime) {
        this.autoCancelTime = autoCancelTime;
    }

    private String autoCancelTime;
    /**
     * The setter keeps the caller's list itself and makes no copy, so later changes to that list
     * show through getWareSnapshotList.
     */
    private List<WareOrder> wareSnapshotList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayNo() {
        return payNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getDeliveryAddressId() {
        return deliveryAddressId;
    }

    public void setDeliveryAddressId(String deliveryAddressId) {
        this.deliveryAddressId = deliveryAddressId;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getDistributionTime() {
        return distributionTime;
    }

    public void setDistributionTime(String distributionTime) {
        this.distributionTime = distributionTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getSalView() {
        return salView;
    }

    public void setSalView(String salView) {
        this.salView = salView;
    }

    public String getBuyView() {
        return buyView;
    }

    public void setBuyView(String buyView) {
        this.buyView = buyView;
    }

    public String getTotalPriceInit() {
        return totalPriceInit;
    }

    public void setTotalPriceInit(String totalPriceInit) {
        this.totalPriceInit = totalPriceInit;
    }

    public String getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(String isFinished) {
        this.isFinished = isFinished;
    }

    public String getPjFlag() {
        return pjFlag;
    }

    public void setPjFlag(String pjFlag) {
        this.pjFlag = pjFlag;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardDeduction() {
        return cardDeduction;
    }

    public void setCardDeduction(String cardDeduction) {
        this.cardDeduction = cardDeduction;
    }

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public String getLogFlag() {
        return logFlag;
    }

    public void setLogFlag(String logFlag) {
        this.logFlag = logFlag;
    }

    public String getOrderLog() {
        return orderLog;
    }

    public void setOrderLog(String orderLog) {
        this.orderLog = orderLog;
    }

    /**
     * Returns the stored reference, so a caller that modifies the returned list modifies this
     * order's snapshot list.
     */
    public List<WareOrder> getWareSnapshotList() {
        return wareSnapshotList;
    }

    public void setWareSnapshotList(List<WareOrder> wareSnapshotList) {
        this.wareSnapshotList = wareSnapshotList;
    }

    public String getCanComment() {
        return canComment;
    }

    public void setCanComment(String canComment) {
        this.canComment = canComment;
    }

}
