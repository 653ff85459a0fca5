/*
 * Tests the host app's start path. The launcher activity only forwards to PandoraEntryActivity,
 * which puts a splash ImageView over its window until the app is shown. The PEPModule plugin is
 * registered at start, so a script call reaches it right after launch.
 */
package com.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import host.DeviceRunner;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(DeviceRunner.class)
public class HostAppTest {
    @Test
    public void launcherOpensTheEntryWithSplashUntilTheHostClosesIt() {
        Robolectric.buildActivity(PandoraEntry.class).setup();
        // The launcher's started intent is reused to build the entry activity, so it gets exactly
        // what the forward carried.
        Intent entry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.ai.PandoraEntryActivity", entry.getComponent().getClassName());

        ActivityController<PandoraEntryActivity> controller =
                Robolectric.buildActivity(PandoraEntryActivity.class, entry).create().start();
        ViewGroup decor = (ViewGroup) controller.get().getWindow().getDecorView();
        // The splash is expected as the last child of the decor view, drawn above the content.
        View cover = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(cover instanceof ImageView);
        assertEquals("splash", cover.getResources().getResourceEntryName(
                ai.veldatro.chat.R.drawable.splash));
        // A non-null drawable shows the splash image was actually set on the cover.
        assertTrue(((ImageView) cover).getDrawable() != null);

        // The host closes its app splash once the app is shown.
        controller.resume().visible();
        // Idling the main looper runs the posted close of the splash; after it the cover is no
        // longer a child of the decor.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cover.getParent() == decor);
    }

    @Test
    public void pluginIsRegisteredAtStartAndAnswersScriptCalls() {
        Host host = new Host(System.out).launch();
        assertEquals(PandoraEntryActivity.class.getName(), host.screenName());
        // getPackageName answers at once with the app's package, which shows the plugin is wired
        // in.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
                host.call("PEPModule", "getPackageName"));
        host.close();
    }
}
