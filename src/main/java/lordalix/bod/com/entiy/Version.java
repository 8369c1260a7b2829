/*
 * Extends Entity with three String fields, path, wv_version and wv_remark, each read and written
 * through a plain getter and setter.
 */
package lordalix.bod.com.entiy;

public class Version extends Entity {
    private String path;
    /**
     * wv_version is text, so String.compareTo orders it by characters: "10" sorts before "9".
     */
    private String wv_version;
    private String wv_remark;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getWv_version() {
        return wv_version;
    }

    public void setWv_version(String wv_version) {
        this.wv_version = wv_version;
    }

    public String getWv_remark() {
        return wv_remark;
    }

    public void setWv_remark(String wv_remark) {
        this.wv_remark = wv_remark;
    }
}
