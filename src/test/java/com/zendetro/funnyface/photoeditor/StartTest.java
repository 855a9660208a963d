/*
 * Checks that Robolectric starts the app as its manifest says: the application object is
 * PhotoEditorApplication, and the first launcher activity for the package is MainActivity. After
 * AppLauncher.launch, the splash dialog is showing and the banner container holds exactly one
 * child, the AdView from MainActivity's onCreate.
 */
package com.zendetro.funnyface.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void appStartsThroughItsManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PhotoEditorApplication);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.name);

        MainActivity activity = AppLauncher.launch().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, activity.<ViewGroup>findViewById(R.id.banner_container).getChildCount());
    }
}
