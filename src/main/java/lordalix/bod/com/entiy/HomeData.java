/*
 * Gathers one BeautyStore header, one Site, and lists of BeautyTips, Site and Sort into one
 * object. Each accessor stores or returns the given reference, and each field is null until set.
 */
package lordalix.bod.com.entiy;

import java.util.List;

public class HomeData {
    private BeautyStore storeHeader;
    /**
     * The single site is kept apart from siteList; setting one neither adds to nor reads from the
     * other.
     */
    private Site site;
    private List<BeautyTips> tipList;
    private List<Site> siteList;
    private List<Sort> classifyList;

    public Site getSite() {
        return site;
    }

    public void setSite(Site site) {
        this.site = site;
    }


    public BeautyStore getStoreHeader() {
        return storeHeader;
    }

    public void setStoreHeader(BeautyStore storeHeader) {
        this.storeHeader = storeHeader;
    }

    public List<BeautyTips> getTipList() {
        return tipList;
    }

    public void setTipList(List<BeautyTips> tipList) {
        this.tipList = tipList;
    }

    public List<Site> getSiteList() {
        return siteList;
    }

    public void setSiteList(List<Site> siteList) {
        this.siteList = siteList;
    }

    public List<Sort> getClassifyList() {
        return classifyList;
    }

    public void setClassifyList(List<Sort> classifyList) {
        this.classifyList = classifyList;
    }

}
