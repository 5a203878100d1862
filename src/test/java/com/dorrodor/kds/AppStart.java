/*
 * Drives the app under Robolectric from the launcher through the permission answer, the guide, the
 * three main tabs and the login screen, and saves a numbered PNG of each screen. start() walks the
 * screens in a fixed order, and each hand-off goes through nextActivity, which turns the app's
 * started intent into a running activity. shot() idles the main looper and then renders the decor
 * view into a bitmap. The count field numbers the files so that they sort in visit order.
 */
package com.dorrodor.kds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dorrodor.kds.ui.activity.GuideActivity;
import com.dorrodor.kds.ui.activity.LauncherActivity;
import com.dorrodor.kds.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): runs the app under Robolectric from LauncherActivity with the server stand-in,
 * permissions granted as a user would, and writes a PNG of each screen it reaches to target/screens.
 * Not part of the test suite (its name matches no test pattern): mvn test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {

    /**
     * This path is relative to the working directory, and start() creates it before any shot
     * writes into it.
     */
    private final File dir = new File("target/screens");
    /**
     * Incremented before use, so the first file is 01-guide.png.
     */
    private int count;

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        LauncherActivity launcher = launch(LauncherActivity.class);
        // the launcher asks for its permissions; the user allows them all
        String[] asked = shadowOf(launcher).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        // A new int array is zero-filled and PERMISSION_GRANTED is 0, so this reports every asked
        // permission as granted.
        int[] granted = new int[asked.length];
        launcher.onRequestPermissionsResult(shadowOf(launcher).getLastRequestedPermission().requestCode, asked, granted);
        // Discards other started intents that are queued ahead of the guide, such as the
        // permission prompt.
        while (!GuideActivity.class.getName().equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName())) {
            shadowOf(app).getNextStartedActivity(); // the system's permission prompt
        }
        GuideActivity guide = nextActivity(GuideActivity.class);
        shot(guide, "guide");
        click(guide.getWindow().getDecorView(), R.id.button);
        MainActivity main = nextActivity(MainActivity.class);
        View tabs = main.findViewById(R.id.tabs);
        shot(main, "main-repair");
        findByText(tabs, "商城").performClick();
        // Lets the work posted by the tab switch, and delayed runnables due within 500 ms, run
        // before the screenshot.
        idleFor(500);
        shot(main, "main-shop");
        findByText(tabs, "我的").performClick();
        idleFor(500);
        shot(main, "main-person");
        findByText(tabs, "报修").performClick();
        // The click must start LoginActivity, or nextActivity fails the run.
        click(main.getWindow().getDecorView(), R.id.mBTSure);
        shot(nextActivity(LoginActivity.class), "login");
    }

    private void shot(Activity activity, String name) throws Exception {
        // Idling first lets layout finish, because a decor view that is not laid out has zero size
        // and createBitmap rejects a zero width or height.
        shadowOf(Looper.getMainLooper()).idle();
        View d = activity.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888);
        d.draw(new Canvas(b));
        // For example, the third shot "main-shop" is written as 03-main-shop.png.
        File f = new File(dir, String.format("%02d-%s.png", ++count, name));
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + f.getAbsolutePath());
    }
}
