/*
 * Sets `net_flag` once, at construction, to whether an active network exists and reports itself
 * available. The flag is not refreshed afterwards, so a caller must construct a new instance to
 * recheck.
 */
package lordalix.bod.com.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetInfoState {
	
	public boolean net_flag=false;
	
	public NetInfoState(Context context) {
		 ConnectivityManager conntManage = (ConnectivityManager) context
		 .getSystemService(Context.CONNECTIVITY_SERVICE);
		 NetworkInfo networkInfo = conntManage.getActiveNetworkInfo();
		 if (null != networkInfo) {
		 // 判断网络是否可用
		 if (networkInfo.isAvailable()) {
			net_flag=true;
	  	 }
		}
	}

}
