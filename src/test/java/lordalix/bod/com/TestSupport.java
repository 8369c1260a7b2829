package lordalix.bod.com;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import lordalix.bod.com.base.CApplication;
import stub.StubServer;

/** Starts the stub server once per test class loader, resets its store, and waits for answers. */
public final class TestSupport {

    /**
     * Null until the first call to server().
     */
    private static String base;

    private TestSupport() {
    }

    /**
     * The stub server's address, set as the app's {@code bod.server} before the app reads it. Each
     * call starts from the data file's store and from a logged-out app with no site chosen.
     */
    public static synchronized String server() {
        if (base == null) {
            // Port 0 lets the stub pick a free port. The resulting address is kept for later
            // calls.
            base = StubServer.start(0);
            System.setProperty("bod.server", base);
        } else {
            // Later calls reset the store instead of restarting, so the address the app already
            // read stays valid.
            StubServer.reset();
        }
        // Statics survive between tests in the same class loader, so the login and site are
        // cleared here.
        CApplication.user = null;
        CApplication.siteId = null;
        return base;
    }

    /** Saves a login as the login screens do, so the next screen's BaseActivity restores it. */
    public static void loginAs(String userId, String phone) {
        // commit() writes synchronously, so an activity started right after sees the login.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserConfig", Context.MODE_PRIVATE).edit()
                .putString("userId", userId).putString("phone", phone).putString("imei", "")
                .putString("buyInfo", "{\"imgPath\":\"\"}").putString("ImgPath", "").commit();
    }

    /** Runs the body while every request on the stub server's port is answered with HTTP 502, then restarts the stub. */
    public static void answering502(Runnable body) throws IOException {
        // The same port is reused so the app's configured address now reaches the 502 server.
        int port = URI.create(base).getPort();
        // The stub is stopped first to free the port.
        StubServer.stop();
        HttpServer down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        down.createContext("/", ex -> {
            // A length of -1 sends the status with no body.
            ex.sendResponseHeaders(502, -1);
            ex.close();
        });
        down.start();
        try {
            body.run();
        } finally {
            // In finally, so the stub comes back even when the body throws.
            down.stop(0);
            StubServer.start(port);
        }
    }

    /** Runs the main looper until the condition holds, the way the app's answers arrive. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The wait gives up after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs the queued main-looper tasks, where network answers are posted.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The sleep gives the request threads time to answer before the next check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Calls the page's "demo" bridge as its script would, then runs the main looper. */
    public static void bridge(Activity page, String command) throws Exception {
        Object demo = shadowOf((WebView) page.findViewById(R.id.web_base)).getJavascriptInterface("demo");
        Method m = demo.getClass().getMethod("webForAndroid", String.class);
        // Needed when the bridge's class is not public.
        m.setAccessible(true);
        m.invoke(demo, command);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews under the view, in order, separated by " | ". */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // Skips views that are not shown. Each text is followed by " | ", including the last one.
        if (v instanceof TextView && v.isShown()) {
            sb.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
