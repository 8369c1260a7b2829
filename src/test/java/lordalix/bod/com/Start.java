/*
 * Starts the stub server, then launches MainTabActivity with the launcher intent. It waits until
 * the home list has rows and the banner pager exists, then draws the window into a bitmap. It
 * prints the visible texts one per line and saves the picture as target/start.png. endAnimations
 * clears animations before drawing so the picture shows views in their final state.
 */
package lordalix.bod.com;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import lordalix.bod.com.activity.MainTabActivity;

/** The start: the stub server, then MainTabActivity as the launcher opens it; prints its texts and writes target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1300dp")
public class Start {

    @Test
    public void start() throws Exception {
        // Must come first, so the app reads the stub's address when it starts.
        System.out.println("stub server: " + TestSupport.server());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs create, start and resume and makes the activity visible.
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class, launcher).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_acestar);
        // vPager exists only after the banner has built its images, so this waits for both home
        // requests.
        TestSupport.waitFor("home data and banner", () -> list.getCount() > 0 && activity.findViewById(R.id.vPager) != null);
        View decor = activity.getWindow().getDecorView();
        endAnimations(decor);
        // The size comes from the laid-out decor view, which the qualifiers fix at 360 by 1300 dp.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // texts joins with " | ", so each text lands on its own line here.
        System.out.println("==== home screen ====\n" + TestSupport.texts(decor).replace(" | ", "\n") + "=====================");
        File png = new File("target/start.png");
        // Creates the target directory when it does not exist yet.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    /** A direct draw keeps its views' animations at their first frame: show their end instead. */
    private static void endAnimations(View v) {
        v.clearAnimation();
        // The instanceof check runs on every pass, so a plain View clears its own animation and
        // stops.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            endAnimations(((ViewGroup) v).getChildAt(i));
        }
    }
}
