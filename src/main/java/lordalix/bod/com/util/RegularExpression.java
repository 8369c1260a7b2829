/*
 * Small string checks: phone-number format and a null-tolerant substring search.
 */
package lordalix.bod.com.util;

import java.util.regex.Pattern;

/**
 * @Description:正则校验
 */
public class RegularExpression {

    /**
     * 手机号：1开头的11位数字
     */
    public boolean checkPhoneNumber(String phone) {
        // The second digit must be 3 to 9, so 12xxxxxxxxx fails even though it starts with 1.
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    public static boolean containsString(String str, String sub) {
        return str != null && sub != null && str.contains(sub);
    }
}
