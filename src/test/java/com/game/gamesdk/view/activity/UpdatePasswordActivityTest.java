/*
 * Checks the change-password screen. A mismatched confirmation is turned away with a toast and no
 * server call, a matching one is accepted, and the new password then logs in. Each test gets a
 * fresh Host that points the SDK at the game server, launches the app and runs initSDK before the
 * test body.
 */
package com.game.gamesdk.view.activity;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.game.gamesdk.R;

import host.DeviceRunner;
import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(DeviceRunner.class)
public class UpdatePasswordActivityTest {
    private Host host;

    @Before
    public void start() {
        host = new Host(System.out).pointSdkAtServer().launch();
        host.call("PEPModule", "initSDK");
    }

    @After
    public void close() {
        host.close();
    }

    @Test
    public void wrongConfirmationIsRefusedLocallyAndAGoodChangeReachesTheServer() {
        // A new account of its own, registered and logged in from the login screen.
        host.call("PEPModule", "authenticate");
        // The login screen's tips link opens the register page that the fields below fill.
        host.tap("tv_login_tips");
        host.type("tf_username", "pwd_user_01");
        host.type("tf_password", "first1234");
        host.tap("btn_register");
        host.tap("btn_save");

        // changePassword opens the form on top of the game. The recreate below checks that the
        // rebuilt form still works.
        host.call("PEPModule", "changePassword");
        assertEquals(UpdatePasswordActivity.class.getName(), host.screenName());
        host.recreate(); // as after a rotation
        host.type("tf_original_pwd", "first1234");
        host.type("tf_new_pwd", "second1234");
        host.type("tf_pwd_confirm", "second1235");
        // Counted before the tap, so the equality below shows the mismatch never reached the
        // server.
        int sent = Host.server().hits("/api/user/change_password");
        host.tap("btn_reset_pwd");
        assertEquals(string(R.string.message_pwd_confirm_failed), lastToast());
        assertEquals(sent, Host.server().hits("/api/user/change_password"));

        host.type("tf_pwd_confirm", "second1234");
        host.tap("btn_reset_pwd");
        assertEquals(string(R.string.message_reset_pwd_success), lastToast());
        // After success the SDK goes back to the game's launcher activity, named here by its class
        // string.
        assertEquals("com.ai.PandoraEntryActivity", host.screenName());

        // The server now takes the new password.
        host.call("PEPModule", "logout");
        host.call("PEPModule", "authenticate");
        host.type("tf_username", "pwd_user_01");
        host.type("tf_password", "second1234");
        host.tap("btn_login");
        // Code 0 in the last callback is the login's success answer with the new password.
        assertEquals(0, ((JSONObject) host.results.get(host.results.size() - 1)).getIntValue("code"));
    }

    private String lastToast() {
        return host.toasts.get(host.toasts.size() - 1);
    }

    /**
     * Reads the app's own string resource, so the toast checks follow whatever text the app ships.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
