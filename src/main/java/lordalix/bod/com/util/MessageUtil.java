/*
 * Reads the device IMEI through the telephony service, falling back to a caller-supplied default.
 */
package lordalix.bod.com.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * @Description:设备信息
 */
public class MessageUtil {

    /**
     * 手机imei，取不到时返回 defaultValue
     */
    public static String getImei(Context context, String defaultValue) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? defaultValue : imei;
        } catch (SecurityException e) {
            return defaultValue;
        }
    }
}
