/*
 * Deletes the app's stored SharedPreferences files from disk.
 */
package lordalix.bod.com.util;

import android.content.Context;

import java.io.File;

/**
 * 清除本地数据
 */
public class DataCleanManager {

	/** 删除 shared_prefs 下的文件 */
	public static void cleanSharedPreference(Context context) {
		File dir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
		File[] files = dir.listFiles();
		// listFiles returns null when the directory is missing or unreadable, so nothing is
		// deleted then; failed deletes are ignored.
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
