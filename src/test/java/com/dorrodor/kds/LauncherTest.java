/*
 * Exercises LauncherActivity's permission outcomes and GuideActivity's pager. The tests set the
 * package manager's rationale flags, launch the launcher, and then either answer its recorded
 * permission request or click a dialog button. They then check which dialog shows, whether the
 * launcher finishes, and which activity or settings screen starts next. The guide test grants the
 * permissions up front so that the launcher goes straight to the guide. It then checks each page's
 * colour and that the dot for the current page is the wide one.
 */
package com.dorrodor.kds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dorrodor.kds.ui.activity.GuideActivity;
import com.dorrodor.kds.ui.activity.LauncherActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The launcher's permission outcomes (PermissionHelper) and the guide pages of the first run. */
public class LauncherTest extends AppTestBase {

    /**
     * The flags are set before the launch because the launcher decides when it starts: with the
     * rationale flag on, it shows its dialog and does not request yet, as the first test checks.
     */
    private LauncherActivity launchWithRationale(boolean rationale) {
        setRationale(rationale);
        return launch(LauncherActivity.class);
    }

    private void setRationale(boolean rationale) {
        // Every permission in StartTest.PERMISSIONS gets the same flag.
        for (String p : StartTest.PERMISSIONS) shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, rationale);
    }

    /** Answers the launcher's last permission request the way the system prompt would. */
    private static void answer(LauncherActivity launcher, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        // The request must cover at least all of StartTest.PERMISSIONS before it is answered.
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(StartTest.PERMISSIONS)));
        int[] results = new int[request.requestedPermissions.length];
        // Every requested permission gets the same outcome, for example all PERMISSION_DENIED.
        Arrays.fill(results, result);
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private static View dialogAction(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must exist and still be showing, so a dialog that was already
        // dismissed does not count.
        assertTrue(dialog != null && dialog.isShowing());
        View action = findByText(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, action);
        return action;
    }

    @Test
    public void rationaleDialogAllowAsksAgainAndGrantOpensNextScreen() {
        LauncherActivity launcher = launchWithRationale(true);
        // With the rationale flag on, the launcher has shown its dialog and has not asked for
        // permissions yet.
        assertNull(shadowOf(launcher).getLastRequestedPermission());
        dialogAction("允许").performClick();
        // Grants the permissions in the package manager as well as in the answer, so later
        // permission checks agree with the result.
        shadowOf(app).grantPermissions(StartTest.PERMISSIONS);
        answer(launcher, PackageManager.PERMISSION_GRANTED);
        assertTrue(launcher.isFinishing());
        nextActivity(GuideActivity.class);
    }

    @Test
    public void rationaleDialogCancelExitsApp() {
        // The main activity is started first so the test can see that cancelling finishes it too,
        // not only the launcher.
        MainActivity main = launch(MainActivity.class);
        LauncherActivity launcher = launchWithRationale(true);
        dialogAction("取消").performClick();
        assertTrue(launcher.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void refusalShowsDeniedDialog() {
        LauncherActivity launcher = launchWithRationale(false);
        // The rationale flag is turned on after the launch but before the denial, which marks a
        // refusal that may be asked again. This shows the denied dialog and leaves the launcher
        // open; with the flag left off, the next test gets the never-ask path.
        setRationale(true);
        answer(launcher, PackageManager.PERMISSION_DENIED);
        dialogAction("去授权");
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void neverAskDialogOpensAppSettings() {
        LauncherActivity launcher = launchWithRationale(false);
        answer(launcher, PackageManager.PERMISSION_DENIED);
        dialogAction("去授权").performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        // The button opens this app's details page in the system settings, and the launcher
        // finishes.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.dorrodor.kds", settings.getDataString());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void guidePagesAreColouredAndDotsFollowPager() {
        shadowOf(app).grantPermissions(StartTest.PERMISSIONS);
        launch(LauncherActivity.class);
        GuideActivity guide = nextActivity(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        ViewGroup dots = guide.findViewById(R.id.worm_dots_indicator);
        // on the middle page all three pages are alive, in page order
        pager.setCurrentItem(1, false);
        idleFor(0);
        int[] colours = {R.color.app_color_theme_1, R.color.app_color_theme_3, R.color.app_color_theme_5};
        // ViewPager keeps one page on each side of the current one by default, so the middle page
        // leaves all three pages created.
        assertEquals(3, pager.getChildCount());
        for (int i = 0; i < 3; i++) {
            View content = pager.getChildAt(i).findViewById(R.id.content);
            assertEquals(ContextCompat.getColor(guide, colours[i]), ((ColorDrawable) content.getBackground()).getColor());
        }
        assertEquals(3, dots.getChildCount());
        // Visits pages 1, 2 and 0, so each dot is checked once as the current one.
        for (int page : new int[]{1, 2, 0}) {
            pager.setCurrentItem(page, false);
            idleFor(0);
            for (int i = 0; i < 3; i++) {
                ViewGroup.LayoutParams dot = dots.getChildAt(i).getLayoutParams();
                // Only the current page's dot is wider than it is tall.
                assertEquals("dot " + i + " on page " + page, i == page, dot.width > dot.height);
            }
        }
    }
}
