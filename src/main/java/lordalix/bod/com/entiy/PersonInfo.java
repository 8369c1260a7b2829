/*
 * Collects one Beautician with two count values, a start and end time, a list of WeekDate and a
 * list of CPLM. Counts and times are Strings, so nothing here parses them or checks that startTime
 * comes before endTime.
 */
package lordalix.bod.com.entiy;

import java.util.List;

public class PersonInfo {

    /**
     * evaluateCount and itemCount are stored as given; they are not computed from fileList,
     * dateList or any other field.
     */
    private String evaluateCount;
    private String itemCount;
    private String startTime;
    private String endTime;
    private Beautician beautician;
    /**
     * dateList and fileList keep the caller's references without copying.
     */
    private List<WeekDate> dateList;
    private List<CPLM> fileList;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public List<CPLM> getFileList() {
        return fileList;
    }

    public void setFileList(List<CPLM> fileList) {
        this.fileList = fileList;
    }

    public Beautician getBeautician() {
        return beautician;
    }

    public void setBeautician(Beautician beautician) {
        this.beautician = beautician;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<WeekDate> getDateList() {
        return dateList;
    }

    public void setDateList(List<WeekDate> dateList) {
        this.dateList = dateList;
    }

    public String getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(String evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public String getItemCount() {
        return itemCount;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }


}
