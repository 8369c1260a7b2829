/*
 * Read-only record of one beautician: name, image, profile, industry, service years and count,
 * three evaluation values, other text and address, plus both the store's id and the store object
 * itself.
 */
package lordalix.bod.com.entiy;

public class Beautician {
    private String id;
    private String beauticianName;
    private String mainImgUrl;
    private String beauticianProfile;
    private String industry;
    /**
     * Counts and scores are kept as strings, so callers must parse them and handle null or
     * non-numeric values.
     */
    private String serviceYear;
    private String serviceNumber;
    private String evaluateLevel;
    private String evaluateService;
    private String evaluateCommunication;
    private String other;
    private String address;
    /**
     * storeId and store are separate fields; nothing here keeps them consistent.
     */
    private String storeId;
    private BeautyStore store;

    public String getId() {
        return id;
    }

    public String getBeauticianName() {
        return beauticianName;
    }

    public String getMainImgUrl() {
        return mainImgUrl;
    }

    public String getBeauticianProfile() {
        return beauticianProfile;
    }

    public String getIndustry() {
        return industry;
    }

    public String getServiceYear() {
        return serviceYear;
    }

    public String getServiceNumber() {
        return serviceNumber;
    }

    public String getEvaluateLevel() {
        return evaluateLevel;
    }

    public String getEvaluateService() {
        return evaluateService;
    }

    public String getEvaluateCommunication() {
        return evaluateCommunication;
    }

    public String getOther() {
        return other;
    }

    public String getAddress() {
        return address;
    }

    public String getStoreId() {
        return storeId;
    }

    public BeautyStore getStore() {
        return store;
    }
}
