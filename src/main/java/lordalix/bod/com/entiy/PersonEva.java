/*
 * Read-only evaluation record: remark text, creation time as a string, the user who wrote it and
 * an attached BuyInfo image.
 */
package lordalix.bod.com.entiy;

public class PersonEva {
    private String remark;
    private String createTime;
    private User user;
    private BuyInfo buyInfo;

    public String getRemark() {
        return remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public User getUser() {
        return user;
    }

    public BuyInfo getBuyInfo() {
        return buyInfo;
    }
}
