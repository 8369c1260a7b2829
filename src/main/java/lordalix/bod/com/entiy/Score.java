/*
 * Read-only pair of a level mark and a number, both strings.
 */
package lordalix.bod.com.entiy;

public class Score {
    private String levelMark;
    private String number;

    public String getLevelMark() {
        return levelMark;
    }

    public String getNumber() {
        return number;
    }
}
