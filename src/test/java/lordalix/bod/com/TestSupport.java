package lordalix.bod.com;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stub.StubServer;

/** Starts the stub server once per test class loader and waits for the app's answers. */
public final class TestSupport {

    private static String base;

    private TestSupport() {
    }

    /** The stub server's address, set as the app's {@code bod.server} before the app reads it. */
    public static synchronized String server() {
        if (base == null) {
            base = StubServer.start(0);
            System.setProperty("bod.server", base);
        }
        return base;
    }

    /** Runs the main looper until the condition holds, the way the app's answers arrive. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }
}
