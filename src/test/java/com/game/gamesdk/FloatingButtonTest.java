/*
 * Tests the floating button over the game screen. It is attached to the game activity's decor view
 * at the position the script gives, and it is left off SDK screens such as login. It is rebuilt at
 * the same place when the game is shown again. Its hidden or shown choice is stored in the
 * FAB_VISIBILITY preferences, so it survives a rebuild. Every test runs initSDK against the test
 * server first.
 */
package com.game.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.game.gamesdk.view.activity.GameLoginActivity;

import host.DeviceRunner;
import host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(DeviceRunner.class)
public class FloatingButtonTest {
    private static final String GAME_SCREEN = "com.ai.PandoraEntryActivity";
    /**
     * Pointed at the test server at construction, so each test's launch and initSDK fetch their
     * config there.
     */
    private final Host host = new Host(System.out).pointSdkAtServer();

    @After
    public void close() {
        host.close();
    }

    @Test
    public void buttonSitsOverTheGameOnlyAtTheGivenThenSavedPosition() {
        host.launch();
        host.call("PEPModule", "initSDK");
        JSONObject position = new JSONObject();
        position.put("centerX", 200);
        position.put("centerY", 300);
        // The position is the button's centre, not its corner; the asserts below add half the size
        // to getX and getY.
        host.call("PEPModule", "setupFloatingButtonWithPosition", position);

        View fab = host.find("FloatingButton");
        assertEquals(GAME_SCREEN, host.screenName());
        // Sharing the game activity's decor view as root shows the button sits in the game window,
        // not in a separate one.
        assertTrue(fab.getRootView() == host.top().getWindow().getDecorView());
        // Checked to within 1 px: a 100 px wide button at x 150 has its centre at 200.
        assertEquals(200, fab.getX() + fab.getWidth() / 2f, 1);
        assertEquals(300, fab.getY() + fab.getHeight() / 2f, 1);

        // Not over an SDK screen.
        host.call("PEPModule", "authenticate");
        assertEquals(GameLoginActivity.class.getName(), host.screenName());
        assertFalse(shown());

        // Back over the game, a new button at the saved position.
        host.type("tf_username", "player01").type("tf_password", "abc123456").tap("btn_login");
        assertEquals(GAME_SCREEN, host.screenName());
        View again = host.find("FloatingButton");
        // A different object shows the button was rebuilt for the returning game screen, yet its
        // centre still matches the saved position.
        assertFalse(again == fab);
        assertEquals(200, again.getX() + again.getWidth() / 2f, 1);
        assertEquals(300, again.getY() + again.getHeight() / 2f, 1);
    }

    @Test
    public void hiddenStaysHiddenAcrossScreensAndIsSavedUntilShown() {
        host.launch();
        host.call("PEPModule", "initSDK");
        host.call("PEPModule", "setupFloatingButton");
        assertTrue(shown());

        host.call("PEPModule", "hideFloatingBall");
        assertFalse(shown());
        // Hiding writes View.INVISIBLE to the preferences; the -1 default in savedVisibility would
        // mean nothing was saved.
        assertEquals(View.INVISIBLE, savedVisibility());
        // An SDK screen comes and goes: the button built for the game again stays hidden.
        host.call("PEPModule", "authenticate");
        host.type("tf_username", "player01").type("tf_password", "abc123456").tap("btn_login");
        assertEquals(GAME_SCREEN, host.screenName());
        assertFalse(shown());

        // canShowFloatingBall shows the button again and saves VISIBLE.
        host.call("PEPModule", "canShowFloatingBall");
        assertTrue(shown());
        assertEquals(View.VISIBLE, savedVisibility());
    }

    /**
     * host.find throws IllegalArgumentException when no view matches, so a hidden or absent button
     * counts as not shown.
     */
    private boolean shown() {
        try {
            host.find("FloatingButton");
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static int savedVisibility() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("FAB_VISIBILITY", Context.MODE_PRIVATE)
                .getInt("visibility", -1);
    }
}
