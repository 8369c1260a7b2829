/*
 * Bundles one Beautician with three separate lists of Score, named level, communication and
 * service. The lists share an element type but are independent fields, so filling one leaves the
 * others null. The accessors pass references through without copying.
 */
package lordalix.bod.com.entiy;

import java.util.List;

public class GradeScore {

    private Beautician beautician;
    private List<Score> level;
    private List<Score> communication;
    private List<Score> service;

    public List<Score> getLevel() {
        return level;
    }

    public void setLevel(List<Score> level) {
        this.level = level;
    }

    public List<Score> getCommunication() {
        return communication;
    }

    public void setCommunication(List<Score> communication) {
        this.communication = communication;
    }

    public List<Score> getService() {
        return service;
    }

    public void setService(List<Score> service) {
        this.service = service;
    }

    public Beautician getBeautician() {
        return beautician;
    }

    public void setBeautician(Beautician beautician) {
        this.beautician = beautician;
    }

}
