/*
 * Keeps the logged-in user, current site id and coordinates in static fields, initialises the
 * image loader with its default configuration at process start, and can install a crash handler
 * that logs each uncaught exception before passing it to the previous handler.
 */
package lordalix.bod.com.base;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import lordalix.bod.com.entiy.User;

/**
 * @Description:应用程序，保存登录用户与当前站点
 */
public class CApplication extends Application {

    /**
     * Static, so any class reads these without a reference to the Application; they start null and
     * last only as long as the process.
     */
    public static User user = null; // 登录用户
    public static String siteId = null; // 当前站点
    public static String latitude = null;
    public static String longitude = null;

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public void setUser(User user) {
        CApplication.user = user;
    }

    public void setSiteId(String siteId) {
        CApplication.siteId = siteId;
    }

    /**
     * 未捕获异常时记录后交给系统默认处理
     */
    public void initErrorHandler(Context context) {
        final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Returning early keeps repeated calls from wrapping one ErrorHandler in another and
        // logging each crash twice.
        if (handler instanceof ErrorHandler) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new ErrorHandler(handler));
    }

    private static class ErrorHandler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler next;

        ErrorHandler(Thread.UncaughtExceptionHandler next) {
            this.next = next;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            android.util.Log.e("CApplication", "uncaught", ex);
            // The previous default handler may be null; then the crash is only logged.
            if (next != null) {
                next.uncaughtException(thread, ex);
            }
        }
    }
}
