/*
 * Pairs a list of AceProject with a list of Beautician. Each setter stores the caller's list
 * reference and each getter returns that same reference, which is null until set.
 */
package lordalix.bod.com.entiy;

import java.util.List;

public class AceandBeuty {
    private List<AceProject> recItemList;
    private List<Beautician> recBeauticianList;

    public List<AceProject> getRecItemList() {
        return recItemList;
    }

    public void setRecItemList(List<AceProject> recItemList) {
        this.recItemList = recItemList;
    }

    public List<Beautician> getRecBeauticianList() {
        return recBeauticianList;
    }

    public void setRecBeauticianList(List<Beautician> recBeauticianList) {
        this.recBeauticianList = recBeauticianList;
    }

}
