/*
 * Mutable wrapper around a single msg string, with getter and setter.
 */
package lordalix.bod.com.entiy;

public class Entity {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
