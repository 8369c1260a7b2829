/*
 * Describes one record with String fields for contact, store, beautician, payment, timing and
 * logging details, plus a list of PersonProject entries. Everything passes through plain getters
 * and setters: nothing is computed, validated or converted, and prices, times and identifiers all
 * stay as text. Several values appear in more than one form, such as beautician, beauticianId,
 * beauticianName and beaName, or store, storeId, storeName and storeAddress. Each is a separate
 * field, so keeping them in agreement is up to the caller.
 */
package lordalix.bod.com.entiy;

import java.util.List;

public class OrderProject {

    /**
     * Every field is null until its setter is called. The class declares no constructor, so only
     * the implicit no-argument one creates it.
     */
    private String id;
    private String userLoginId;
    private String phone;
    private String local;
    private String remark;
    private String time;
    private String name;
    private String dealNo;
    private String dealPayNo;
    /**
     * totalPrice is not derived from itemList; it holds exactly the text last passed to
     * setTotalPrice.
     */
    private String totalPrice;
    /**
     * dealStatus is free text, and no set of allowed values or order of transitions is enforced
     * here.
     */
    private String dealStatus;
    private String channel;
    private String createTime;
    private String payTime;
    private String tea;
    private String shoeSize;
    /**
     * itemIds is a single String kept alongside the separate itemList. Nothing here splits it or
     * checks that it matches the entries in itemList.
     */
    private String itemIds;
    /**
     * totalTime and dealTime are stored as given. totalTime is not summed from the items, and
     * dealTime is not checked against createTime or payTime.
     */
    private String totalTime;
    private String dealTime;
    private String storeId;
    private String store;
    private String beaName;
    private String iteName;
    private String dealLog;
    /**
     * pjFlag and logFlag hold text rather than booleans, so callers compare them as strings.
     */
    private String logFlag;
    /**
     * phoneORdealNo is its own field, independent of phone and dealNo; setting it copies nothing
     * into either.
     */
    private String phoneORdealNo;
    private String pjFlag;
    /**
     * payNumber and dealPayNo are separate fields, and neither setter updates the other.
     */
    private String payNumber;
    private String cardId;
    private String beautician;
    /**
     * type and bsType are distinct Strings. Either accepts any value, and nothing ties one to the
     * other.
     */
    private String type;
    private String beauticianName;
    private String storeName;
    private String storeAddress;
    private String beauticianId;
    private String bsType;

    /**
     * The setter keeps the caller's list reference, so changes to that list after setItemList are
     * visible through getItemList. The getter hands back the same list without copying.
     */
    private List<PersonProject> itemList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserLoginId() {
        return userLoginId;
    }

    public void setUserLoginId(String userLoginId) {
        this.userLoginId = userLoginId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDealNo() {
        return dealNo;
    }

    public void setDealNo(String dealNo) {
        this.dealNo = dealNo;
    }

    public String getDealPayNo() {
        return dealPayNo;
    }

    public void setDealPayNo(String dealPayNo) {
        this.dealPayNo = dealPayNo;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getDealStatus() {
        return dealStatus;
    }

    public void setDealStatus(String dealStatus) {
        this.dealStatus = dealStatus;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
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

    public String getTea() {
        return tea;
    }

    public void setTea(String tea) {
        this.tea = tea;
    }

    public String getShoeSize() {
        return shoeSize;
    }

    public void setShoeSize(String shoeSize) {
        this.shoeSize = shoeSize;
    }

    public String getItemIds() {
        return itemIds;
    }

    public void setItemIds(String itemIds) {
        this.itemIds = itemIds;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public List<PersonProject> getItemList() {
        return itemList;
    }

    public void setItemList(List<PersonProject> itemList) {
        this.itemList = itemList;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getBsType() {
        return bsType;
    }

    public void setBsType(String bsType) {
        this.bsType = bsType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBeauticianName() {
        return beauticianName;
    }

    public void setBeauticianName(String beauticianName) {
        this.beauticianName = beauticianName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getBeauticianId() {
        return beauticianId;
    }

    public void setBeauticianId(String beauticianId) {
        this.beauticianId = beauticianId;
    }


    /**
     * Returns payNumber only; it does not fall back to dealPayNo when payNumber is null.
     */
    public String getPayNumber() {
        return payNumber;
    }

    public void setPayNumber(String payNumber) {
        this.payNumber = payNumber;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getBeautician() {
        return beautician;
    }

    public void setBeautician(String beautician) {
        this.beautician = beautician;
    }

    public String getBeaName() {
        return beaName;
    }

    public void setBeaName(String beaName) {
        this.beaName = beaName;
    }

    public String getIteName() {
        return iteName;
    }

    public void setIteName(String iteName) {
        this.iteName = iteName;
    }

    public String getDealLog() {
        return dealLog;
    }

    public void setDealLog(String dealLog) {
        this.dealLog = dealLog;
    }

    public String getLogFlag() {
        return logFlag;
    }

    public void setLogFlag(String logFlag) {
        this.logFlag = logFlag;
    }

    public String getPhoneORdealNo() {
        return phoneORdealNo;
    }

    public void setPhoneORdealNo(String phoneORdealNo) {
        this.phoneORdealNo = phoneORdealNo;
    }

    public String getPjFlag() {
        return pjFlag;
    }

    public void setPjFlag(String pjFlag) {
        this.pjFlag = pjFlag;
    }


}
