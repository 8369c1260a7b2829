/*
 * Read-only store record: id, name, address, manager phone, profile text, distence, an icon path
 * and a list of Icon images.
 */
package lordalix.bod.com.entiy;

import java.util.List;

public class BeautyStore {
    private String id;
    private String name;
    private String address;
    private String managerPhone;
    private String profile;
    /**
     * A string as supplied, not computed here from the coordinates kept in CApplication.
     */
    private String distence;
    private String icon;
    private List<Icon> images;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getManagerPhone() {
        return managerPhone;
    }

    public String getProfile() {
        return profile;
    }

    public String getDistence() {
        return distence;
    }

    public String getIcon() {
        return icon;
    }

    public List<Icon> getImages() {
        return images;
    }
}
