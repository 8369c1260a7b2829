/*
 * Reports whether the device is on Wi-Fi, on another network type, or not connected, using the
 * context given at construction.
 */
package lordalix.bod.com.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * @Description:网络连接状态
 */
public class NetWork {

    public enum NetWorkState {
        WIFI, MOBILE, NONE
    }

    private Context mContext;

    public NetWork(Context context) {
        mContext = context;
    }

    public NetWorkState getConnectState() {
        ConnectivityManager manager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetWorkState.NONE;
        }
        // Every connected type other than Wi-Fi, such as Ethernet or Bluetooth, is reported as
        // MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetWorkState.WIFI : NetWorkState.MOBILE;
    }
}
