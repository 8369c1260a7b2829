/*
 * Read-only entry with an id, a name and an icon, all kept as strings.
 */
package lordalix.bod.com.entiy;

public class Sort {
    private String id;
    private String name;
    private String icon;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
