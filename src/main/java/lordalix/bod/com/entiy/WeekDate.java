/*
 * Mutable record of a time string and three further strings am, pm and nm; every field has a
 * getter and a setter, with no checks on the values.
 */
package lordalix.bod.com.entiy;

public class WeekDate {
    private String time;
    private String am;
    private String pm;
    private String nm;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAm() {
        return am;
    }

    public void setAm(String am) {
        this.am = am;
    }

    public String getPm() {
        return pm;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }
}
