/*
 * Drives GameLoginActivity through script calls and its form against the test server. It covers
 * login, rule checks and server errors, auto-login with a saved token, logout, registration,
 * remembered accounts and quick login through the game box app. Before each test, start launches
 * the host at the server and runs initSDK, so host.results already holds that answer. logIn and
 * register open the form with authenticate, fill fields by id name and tap the button. results,
 * toasts and leftApp record what the SDK answered, showed and sent out of the app.
 */
package com.game.gamesdk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.fastjson.JSONObject;
import com.game.gamesdk.MainApplication;
import com.game.gamesdk.R;
import com.game.gamesdk.utils.TimeOutUtil;
import com.game.gamesdk.view.layout.ActionsEditText;

import host.DeviceRunner;
import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(DeviceRunner.class)
public class GameLoginActivityTest {
    private static final String HOST_SCREEN = "com.ai.PandoraEntryActivity";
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
    public void loginAnswersCodeZeroWithTheServersCodeAndCloses() {
        logIn("player01", "abc123456");

        JSONObject answer = lastAnswer();
        assertEquals(0, answer.getIntValue("code"));
        assertEquals(string(R.string.message_login_success), answer.getString("message"));
        // p18code is 16 characters long and equals the code stored in g_userInfo, so the answer
        // and the saved user agree.
        assertEquals(16, answer.getString("p18code").length());
        assertEquals(MainApplication.g_userInfo.code, answer.getString("p18code"));
        // A successful login closes the form and returns to the host's screen.
        assertEquals(HOST_SCREEN, host.screenName());
    }

    @Test
    public void brokenRuleSendsNothingAndWrongPasswordShowsTheServersMessage() {
        int sent = Host.server().hits("/api/user/login");
        // A 2-character name breaks the length rule: the toast shows the limit message and the
        // login count stays the same, so nothing was sent.
        logIn("ab", "abc123456");
        assertEquals(string(R.string.message_user_name_length_limit), lastToast());
        assertEquals(sent, Host.server().hits("/api/user/login"));

        host.type("tf_username", "player01");
        host.type("tf_password", "wrong9999");
        host.tap("btn_login");
        assertEquals(sent + 1, Host.server().hits("/api/user/login"));
        // The toast shows the server's message text exactly as it was sent.
        assertEquals("帳號或密碼錯誤", lastToast());
        assertEquals(1, host.results.size()); // initSDK's answer only
        // A failed login adds no answer for the script and leaves the form open.
        assertEquals(GameLoginActivity.class.getName(), host.screenName());
    }

    @Test
    public void autoLoginWithTheSavedTokenAnswersWithoutTheForm() {
        logIn("player01", "abc123456");
        String code = lastAnswer().getString("p18code");

        // With the token saved, authenticate answers at once with the same code and never shows
        // the form.
        host.call("PEPModule", "authenticate");
        assertEquals(0, lastAnswer().getIntValue("code"));
        assertEquals(code, lastAnswer().getString("p18code"));
        assertEquals(HOST_SCREEN, host.screenName());
        // The host's answer cancels the wait without losing when it started.
        assertTrue(TimeOutUtil.getStartTime("autoLogin") > 0);
    }

    @Test
    public void logoutAnswersCodeZeroAndClearsTheToken() {
        logIn("player01", "abc123456");
        String token = MainApplication.g_userInfo.token;
        // A logout that the server fails still gets its answer.
        Host.server().answer("/api/user/logout", 500, "{}");
        int failed = host.results.size();
        host.call("PEPModule", "logout");
        Host.server().answer("/api/user/logout", 500, null);
        assertEquals(failed + 1, host.results.size());
        // The failed logout still adds one answer, but the token stays in place.
        assertEquals(token, MainApplication.g_userInfo.token);

        host.call("PEPModule", "logout");
        assertEquals(0, lastAnswer().getIntValue("code"));
        // A successful logout clears the token after sending the old one in its request.
        assertNull(MainApplication.g_userInfo.token);
        assertEquals(token, Host.server().lastRequest("/api/user/logout").getString("token"));
        // No auto-login now: the form stays up.
        int answers = host.results.size();
        host.call("PEPModule", "authenticate");
        assertEquals(GameLoginActivity.class.getName(), host.screenName());
        // Without a token, authenticate shows the form and adds no answer yet.
        assertEquals(answers, host.results.size());
    }

    @Test
    public void registerShowsTheNewAccountWhichThenLogsIn() {
        register("reg_user_01", "pass1234");
        assertEquals(0, lastAnswer().getIntValue("code"));
        assertEquals(string(R.string.message_sign_up_success), lastAnswer().getString("message"));
        assertEquals(AccountResultActivity.class.getName(), host.screenName());
        // recreate rebuilds the result screen as a configuration change would; the account shown
        // must survive it.
        host.recreate(); // as after a rotation
        // Each value ends a line in the screen text.
        assertTrue(host.screenText().contains("reg_user_01\n"));
        assertTrue(host.screenText().contains("pass1234\n"));
        host.tap("btn_save");
        assertEquals(HOST_SCREEN, host.screenName());

        // The form remembers the new account: it logs in as it stands.
        host.call("PEPModule", "logout");
        host.call("PEPModule", "authenticate");
        // The form is prefilled with the new account, so tapping login without typing logs in with
        // it.
        host.tap("btn_login");
        assertEquals(0, lastAnswer().getIntValue("code"));
        assertEquals("reg_user_01", Host.server().lastRequest("/api/user/login").getString("username"));
    }

    @Test
    public void rememberedAccountIsPickedAndDeleted() {
        logIn("player01", "abc123456");
        host.call("PEPModule", "logout");
        host.call("PEPModule", "authenticate");
        // The fields are cleared first, so the values checked below must come from the picked list
        // item.
        host.type("tf_username", "");
        host.type("tf_password", "");

        // The end button of the username field opens the remembered account list.
        host.tap("tf_username/btn_end");
        assertEquals("player01", ((TextView) host.find("tv_list_item")).getText().toString());
        // Tapping the item's content fills both fields and closes the list.
        host.tap("content");
        assertEquals("player01", field("tf_username"));
        assertEquals("abc123456", field("tf_password"));
        assertFalse(shown("tv_list_item"));

        host.tap("tf_username/btn_end");
        // After delete the list has nothing left to show.
        host.tap("delete");
        assertFalse(shown("tv_list_item"));

        // Logged in with remember switched off, the account comes back without its password.
        ((SwitchCompat) host.find("sw_remember_account")).setChecked(false);
        host.type("tf_username", "player01").type("tf_password", "abc123456").tap("btn_login");
        host.call("PEPModule", "logout");
        host.call("PEPModule", "authenticate");
        host.tap("tf_username/btn_end");
        host.tap("content");
        assertEquals("player01", field("tf_username"));
        assertEquals("", field("tf_password"));
    }

    @Test
    public void quickLoginWithoutTheBoxAppOffersItsDownloadInTheBrowser() {
        host.call("PEPModule", "authenticate");
        // With no app handling the OAuth action, quick login shows a dialog offering the box
        // download.
        host.tap("btn_oauth");
        assertTrue(host.screenText().contains(string(R.string.message_download_game_box_tips_quick_login)));
        // Re-created, as after a rotation, the dialog still closes.
        host.recreate().tap("action_group/0");
        assertFalse(host.screenText().contains(string(R.string.message_download_game_box_tips_quick_login)));

        host.tap("btn_oauth");
        // The second button sends the box download page out to the browser.
        host.tap("action_group/1");
        assertEquals(Host.server().baseUrl() + "/page/box", host.leftApp.get(host.leftApp.size() - 1));
    }

    @Test
    public void quickLoginWithTheBoxAppLogsInWithItsCode() throws Exception {
        // The game box app is installed and answers the OAuth action.
        ComponentName box = new ComponentName("com.example.gamebox", "com.example.gamebox.OAuthActivity");
        IntentFilter filter = new IntentFilter("com.plus18games.ACTION_OAUTH");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // An activity with a filter for the OAuth action lets the package manager resolve it, so
        // the SDK sees the box app as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(box);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(box, filter);
        // The server will accept box-code-1 as player01's OAuth code.
        Host.server().oauthCode("box-code-1", "player01");

        host.call("PEPModule", "authenticate");
        Activity login = host.top();
        host.tap("btn_oauth");
        // The tap hands off to another app; the newest leftApp entry must read null for this
        // launch.
        assertEquals("null", host.leftApp.get(host.leftApp.size() - 1));
        Intent answer = new Intent().putExtra("app_id", "box").putExtra("oauth_code", "box-code-1");
        // Feeds the box's reply into the login activity as a RESULT_OK activity result carrying
        // app_id and oauth_code, as the box would return it.
        shadowOf(login).receiveResult(new Intent("com.plus18games.ACTION_OAUTH"), Activity.RESULT_OK, answer);
        host.settle();

        assertEquals(0, lastAnswer().getIntValue("code"));
        // The code from the result is what goes to oauth_login.
        assertEquals("box-code-1", Host.server().lastRequest("/api/user/oauth_login").getString("code"));
        assertEquals(HOST_SCREEN, host.screenName());
    }

    private void logIn(String name, String password) {
        host.call("PEPModule", "authenticate");
        host.type("tf_username", name);
        host.type("tf_password", password);
        host.tap("btn_login");
    }

    private void register(String name, String password) {
        host.call("PEPModule", "authenticate");
        host.tap("tv_login_tips");
        host.type("tf_username", name);
        host.type("tf_password", password);
        host.tap("btn_register");
    }

    private JSONObject lastAnswer() {
        // The newest answer; callers use it only after a call that adds one.
        return (JSONObject) host.results.get(host.results.size() - 1);
    }

    private String lastToast() {
        return host.toasts.get(host.toasts.size() - 1);
    }

    private String field(String idName) {
        return ((ActionsEditText) host.find(idName)).getText().toString();
    }

    private boolean shown(String idName) {
        // find throws IllegalArgumentException when nothing matches, which here means the view is
        // not shown.
        try {
            host.find(idName);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
