/*
 * Read-only tip entry holding only an id and a title.
 */
package lordalix.bod.com.entiy;

public class BeautyTips {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
