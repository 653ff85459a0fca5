/*
 * Drives the SDK's pay sheet end to end under Robolectric. Each test signs a fresh player up
 * through the login screen, hands the SDK an order through the plug-in's requestPayment call, then
 * taps through the screens while the game server records what it was sent. The helpers run in this
 * order: signUp, then pay, then optionally ask. Pay needs a signed-in player, and ask reads the
 * balance and consume records back through BaseHelper.doPost once Host.settle has let the request
 * finish. The server's channel list is shared by every test in the JVM, so tests that replace it
 * rely on tearDown putting null back.
 */
package com.game.gamesdk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.game.gamesdk.MainApplication;
import com.game.gamesdk.helper.BaseHelper;
import com.game.gamesdk.model.JsInterface;
import com.game.gamesdk.utils.GameExt;

import host.DeviceRunner;
import host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(DeviceRunner.class)
public class PaymentTest {
    /**
     * Built per test instance. pointSdkAtServer saves the server's base URL in the stored SDK
     * config before any activity launches, so initSDK in signUp reads it.
     */
    private final Host host = new Host(System.out).pointSdkAtServer();

    @After
    public void tearDown() {
        // The server is started once per JVM, so a channel list set by one test would otherwise
        // still be served to the next.
        Host.server().payChannels(null);
        // Takes every screen down and the SDK object off the bus, so the next test starts without
        // this one's listeners.
        host.close();
    }

    @Test
    public void channelsFillThePagesAndAnotherChannelOpensThePayUrl() {
        signUp();
        // With the server's default channel list the pager holds two pages and opens on the first.
        pay("PG-1", "600");
        assertEquals(PayingActivity.class.getName(), host.screenName());
        ViewPager pages = (ViewPager) host.find("vp_pay_type");
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());
        assertTrue(host.screenText().contains("餘額支付"));

        // The currency menu switches to the second channel's page.
        host.tap("ms_currency").tap("tv_label");
        assertEquals(1, pages.getCurrentItem());
        // The menu's label follows the page it switched to.
        assertEquals("線上支付", ((TextView) host.find("ms_currency").findViewById(com.game.gamesdk.R.id.tv_label)).getText().toString());
        String text = host.screenText();
        // Passing the screen text as the message prints everything shown if either row label is
        // missing.
        assertTrue(text, text.contains("信用卡") && text.contains("電子錢包"));

        // The last row (the wallet) is picked, then pay sends its channel and opens the pay URL.
        host.tap("layout_item").tap("btn_pay");
        // lastRequest gives the fields of the latest call to that path: the picked row's channel
        // id, with the order number and money unchanged from pay().
        JSONObject sent = Host.server().lastRequest("/api/consume/trade_prop1");
        assertEquals("202", sent.getString("pay_channel_id"));
        assertEquals("PG-1", sent.getString("orderno"));
        assertEquals("600", sent.getString("money"));
        // leftApp gets the data URL of each intent aimed outside the package, so the pay page
        // handed to the browser is its last entry, built from the order number.
        assertEquals(Host.server().baseUrl() + "/page/pay?orderno=PG-1", host.leftApp.get(host.leftApp.size() - 1));
        // Once the browser is handed the URL, the sheet is no longer the top screen.
        assertFalse(PayingActivity.class.getName().equals(host.screenName()));
    }

    @Test
    public void pointsPayChargesTheBalanceAndAnswersTheOrder() {
        String user = signUp();
        // 1000 credited. The 600 order below leaves 400, which the user info call checks at the
        // end.
        Host.server().credit(user, 1000);
        // results grows over the whole test, so its size before paying is the index of this
        // order's answer.
        int results = host.results.size();
        pay("PT-1", "600");
        // The sheet is still on its first page, so no channel is picked before paying.
        host.tap("btn_pay");

        // Exactly one callback arrives for the order.
        assertEquals(results + 1, host.results.size());
        JSONObject answer = (JSONObject) host.results.get(results);
        assertEquals(0, answer.getIntValue("code"));
        // The answer marks this balance payment with payType 1.
        assertEquals(1, answer.getIntValue("payType"));
        assertEquals("PT-1", answer.getString("orderNo"));
        assertFalse(PayingActivity.class.getName().equals(host.screenName()));

        // The balance comes back as the string "400": 1000 credited minus 600 charged.
        assertEquals("400", ask("/api/user/info", null).getString("money"));
        // The player is new, so page 1 of the consume records holds only this order.
        JSONArray consumes = ask("/api/consume/consume_record", "1").getJSONArray("data");
        assertEquals(1, consumes.size());
        assertEquals("PT-1", consumes.getJSONObject(0).getString("orderno"));
        assertEquals(600, consumes.getJSONObject(0).getIntValue("money"));
    }

    @Test
    public void pointsPayShortOpensTheMallWhoseBridgeExitClosesIt() throws Exception {
        signUp();
        int results = host.results.size();
        // Both counts are taken before paying, so the checks below show the short balance produced
        // no callback and no trade request.
        int trades = Host.server().hits("/api/consume/trade_prop");
        pay("PS-1", "600");
        host.tap("btn_pay");

        // Nothing was credited, so the balance can't cover 600 and pay opens the mall instead of
        // charging.
        assertEquals(MallActivity.class.getName(), host.screenName());
        assertEquals(results, host.results.size());
        assertEquals(trades, Host.server().hits("/api/consume/trade_prop"));
        WebView web = (WebView) host.find("web_view");
        assertEquals(Host.server().baseUrl() + "/page/mall", shadowOf(web).getLastLoadedUrl());
        // A page opened inside it is still there when the mall comes back from another screen.
        String item = Host.server().baseUrl() + "/page/item";
        web.loadUrl(item);
        // openUrl starts a WebViewActivity over the mall. settle brings it up, and back() finishes
        // it so Host resumes the mall.
        WebViewActivity.openUrl(host.top(), Host.server().baseUrl() + "/page/activity");
        host.settle();
        host.back();
        assertEquals(MallActivity.class.getName(), host.screenName());
        assertEquals(item, shadowOf(web).getLastLoadedUrl());

        // The page calls gameBridge.exit() on the WebView's own thread.
        JsInterface bridge = (JsInterface) shadowOf(web).getJavascriptInterface("gameBridge");
        // exit runs off the main thread, as the page's call does. join makes sure it has returned
        // before settle runs whatever it queued on the main looper.
        Thread page = new Thread(bridge::exit);
        page.start();
        page.join();
        host.settle();
        assertFalse(MallActivity.class.getName().equals(host.screenName()));
    }

    @Test
    public void aChannelWithoutPayTypesShowsItsMessage() {
        // A single default channel whose list of pay types is empty.
        JSONArray channels = JSON.parseArray("[{\"id\":9,\"name\":\"空\",\"abbr\":\"X\",\"icon\":\"\",\"is_default\":1,\"list\":[]}]");
        // Set before signUp and pay so the sheet is built from it. tearDown clears it.
        Host.server().payChannels(channels);
        signUp();
        int trades = Host.server().hits("/api/consume/trade_prop1");
        pay("PN-1", "600");
        host.tap("btn_pay");

        // The last toast holds the empty channel's message, the sheet stays open, and no trade
        // request is sent.
        assertEquals("暂无可用的支付方式", host.toasts.get(host.toasts.size() - 1));
        assertEquals(PayingActivity.class.getName(), host.screenName());
        assertEquals(trades, Host.server().hits("/api/consume/trade_prop1"));
    }

    @Test
    public void theServersDefaultTabIsShownByNameAndTheSheetOutlivesARecreate() {
        // Two channels, with the second one marked default, so the sheet should open on page 1
        // rather than page 0.
        JSONArray channels = JSON.parseArray("[{\"id\":1,\"name\":\"點數\",\"is_default\":0,\"list\":[]},"
                + "{\"id\":2,\"name\":\"線上支付\",\"is_default\":1,\"list\":[{\"id\":201,\"enabled\":1,"
                + "\"is_default\":1,\"big_paytype\":\"card\",\"icon\":\"\",\"name\":\"信用卡\",\"desc\":\"\"}]}]");
        Host.server().payChannels(channels);
        signUp();
        pay("PD-1", "600");
        assertEquals(1, ((ViewPager) host.find("vp_pay_type")).getCurrentItem());
        assertEquals("線上支付", ((TextView) host.find("ms_currency").findViewById(com.game.gamesdk.R.id.tv_label)).getText().toString());

        // Re-created, as after a rotation, the sheet comes back with its pages.
        host.recreate();
        assertEquals(PayingActivity.class.getName(), host.screenName());
        // The rebuilt sheet still shows the card row of the default page.
        assertTrue(host.screenText().contains("信用卡"));
    }

    /** A new player, signed up through the login screen's register page; returns the name. */
    private String signUp() {
        // nanoTime in base 36 gives each call a new name, so tests sharing one server don't
        // register the same player.
        String user = "pay" + Long.toString(System.nanoTime(), 36);
        host.launch();
        // initSDK reads the main_url saved by pointSdkAtServer. authenticate then opens the login
        // screen that the taps below work on.
        host.call("PEPModule", "initSDK");
        host.call("PEPModule", "authenticate");
        host.tap("tv_login_tips").type("tf_username", user).type("tf_password", "abc123456").tap("btn_register");
        // After btn_save the sign-up is done, and MainApplication.g_userInfo holds the token that
        // ask sends.
        host.tap("btn_save");
        return user;
    }

    /**
     * Builds an order for one Gems item priced at the whole amount, with attach, notify_url and
     * sign left empty, and passes it as the single argument. call settles, so the sheet is up when
     * this returns.
     */
    private void pay(String orderNo, String money) {
        JSONObject order = new JSONObject();
        order.put("orderno", orderNo);
        order.put("money", money);
        order.put("prop_id", "gem");
        order.put("prop_name", "Gems");
        order.put("prop_price", money);
        order.put("prop_quantity", "1");
        order.put("prop_desc", "gems");
        order.put("attach", "");
        order.put("notify_url", "");
        order.put("sign", "");
        host.call("PEPModule", "requestPayment", order);
    }

    /** The server's decoded answer for the signed-in player, asked through the SDK's own helper. */
    private JSONObject ask(String path, String page) {
        // The signed-in token always goes with the request, plus a page number when one is given.
        Map<String, String> fields = new HashMap<>();
        fields.put("token", MainApplication.g_userInfo.token);
        if (page != null) {
            fields.put("page", page);
        }
        // A one-element array lets the anonymous callback hand its result back. It stays null
        // until the call completes.
        JSONObject[] answer = new JSONObject[1];
        BaseHelper.doPost(path, BaseHelper.getCommonHeader(), fields, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body is JSON whose data field GameExt.decode turns into the returned
                    // object.
                    JSONObject body = JSON.parseObject(response.body().string());
                    answer[0] = GameExt.decode(body.getString("data"));
                } catch (Exception e) {
                    // Callback methods can't throw checked exceptions, so failures are wrapped in
                    // an unchecked one.
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                throw new IllegalStateException(t);
            }
        });
        // settle waits until the HTTP dispatcher has no running calls and the main looper is idle,
        // so the callback has run by now.
        host.settle();
        return answer[0];
    }
}
