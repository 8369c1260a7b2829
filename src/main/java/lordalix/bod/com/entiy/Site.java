/*
 * Read-only entry holding only an id and a name.
 */
package lordalix.bod.com.entiy;

public class Site {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
