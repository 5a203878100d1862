/*
 * Checks the app's start path: with the launcher's runtime permissions granted, a first run goes
 * through the guide screen, and a later run goes straight to the main screen with its three tabs.
 */
package com.dorrodor.kds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.dorrodor.kds.ui.activity.GuideActivity;
import com.dorrodor.kds.ui.activity.LauncherActivity;
import com.dorrodor.kds.ui.fragment.PersonFragment;
import com.dorrodor.kds.util.PrefsUtils;
import com.dorrodor.kds.widget.custom.AHViewPager;

import org.junit.Test;

/** From the launcher, permissions granted, to the main screen with its three tabs. */
public class StartTest extends AppTestBase {

    /**
     * The launcher's runtime permissions; RepairFormTest grants the same set to get past the
     * launcher.
     */
    static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    @Test
    public void launcherWithPermissionsReachesMainScreenTabs() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // is_first set to false skips the guide; the second test leaves it unset to get the guide.
        PrefsUtils.putBoolean("is_first", false);
        LauncherActivity launcher = launch(LauncherActivity.class);
        assertTrue(launcher.isFinishing());
        MainActivity main = nextActivity(MainActivity.class);
        android.view.View tabs = main.findViewById(R.id.tabs);
        for (String title : new String[]{"报修", "商城", "我的"}) assertNotNull(title, findByText(tabs, title));
        findByText(tabs, "我的").performClick();
        AHViewPager pager = main.findViewById(R.id.mViewPager);
        // The third tab is page index 2.
        assertEquals(2, pager.getCurrentItem());
        waitUntil(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PersonFragment && f.getView() != null));
    }

    @Test
    public void firstRunShowsGuideThenMainScreen() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        launch(LauncherActivity.class);
        GuideActivity guide = nextActivity(GuideActivity.class);
        click(guide.getWindow().getDecorView(), R.id.button);
        nextActivity(MainActivity.class);
        // The guide button has stored is_first as false; the default true would fail this.
        assertTrue(!PrefsUtils.getBoolean("is_first", true));
    }
}
