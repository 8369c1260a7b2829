/*
 * Checks that the WeChat refresh broadcast leads the app to register Constants.APP_ID with
 * WXAPIFactory.
 */
package lordalix.bod.com.simcpux;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppRegisterTest {

    @Test
    public void weixinRefreshBroadcastRegistersTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // Registering null first means the APP_ID checked below has to come from the broadcast.
        WXAPIFactory.createWXAPI(app, null).registerApp(null);
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // Runs the receiver, whose delivery Robolectric queues on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Constants.APP_ID, WXAPIFactory.getRegisteredAppId());
    }
}
