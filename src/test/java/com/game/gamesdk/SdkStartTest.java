/*
 * Checks that starting the app alone, with no test code calling into the SDK, creates the
 * DCloudApplication, the MainApplication instance and its static config, user info and
 * preferences.
 */
package com.game.gamesdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import io.dcloud.application.DCloudApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import host.DeviceRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(DeviceRunner.class)
public class SdkStartTest {
    @Test
    public void providerStartsTheSdkWithTheApp() {
        // The manifest's application and provider were created by the app's start alone.
        assertTrue(RuntimeEnvironment.getApplication() instanceof DCloudApplication);
        assertNotNull(MainApplication.getInstance());
        assertNotNull(MainApplication.g_sdkConfig);
        assertNotNull(MainApplication.g_userInfo);
        assertNotNull(MainApplication.mConfigPreferences);
    }
}
