/*
 * Exercises the user centre opened from the floating button: its header and server-driven rows,
 * the top-up and consume record lists with their paging, settings, and rows that open pages in the
 * app or send a URL out of it. Tests either sign a fresh player up through the login screen or
 * just start the game, then call setupFloatingButton and tap the button. Host records toasts,
 * outgoing URLs and the screen name. Balances are credited on the game server directly, and extra
 * consume records are posted through BaseHelper.doPost so paging can be checked without going
 * through the sheet each time.
 */
package com.game.gamesdk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.game.gamesdk.MainApplication;
import com.game.gamesdk.R;
import com.game.gamesdk.helper.BaseHelper;
import com.hwangjr.rxbus.RxBus;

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
public class UserCentreTest {
    /**
     * The path the top-up list pages through, used to count and inspect its page requests.
     */
    private static final String RECHARGE_RECORDS = "/api/pay/recharge_record";
    private final Host host = new Host(System.out).pointSdkAtServer();

    @After
    public void close() {
        host.close();
    }

    @Test
    public void buttonTapOpensTheUserCentreWithNameBalanceServerRowsAndRedDots() {
        String user = signUp();
        // 12345 credited shows as "123.45" below, so the balance is held in hundredths.
        Host.server().credit(user, 12345);
        // Counted before opening, so the check below shows exactly one ballClick request for the
        // tap.
        int clicks = Host.server().hits("/api/appe/ballClick");
        openUserCentre();

        assertEquals(MineActivity.class.getName(), host.screenName());
        assertEquals(clicks + 1, Host.server().hits("/api/appe/ballClick"));
        assertEquals(MainApplication.g_userInfo.token, Host.server().lastRequest("/api/appe/ballClick").getString("token"));
        assertEquals(user, text(host.find("user_name")));
        assertEquals("123.45", text(host.find("tv_rest_money")));
        assertEquals("系統公告", text(host.find("notice")));
        // The server's rows follow the fixed ones, with a red dot where the server asks for one.
        assertEquals("更多遊戲", text(row(2).findViewById(R.id.title)));
        assertEquals("官方網站", text(row(3).findViewById(R.id.title)));
        assertEquals("遊戲盒子", text(row(4).findViewById(R.id.title)));
        assertEquals("活動中心", text(row(5).findViewById(R.id.title)));
        // Only the activity row asks for a badge. The game box row's badge stays gone.
        assertEquals(View.GONE, row(4).findViewById(R.id.badge_view).getVisibility());
        assertEquals(View.VISIBLE, row(5).findViewById(R.id.badge_view).getVisibility());

        // Back over the game, the button carries the red dot too.
        host.tap("close_button");
        // The dot is checked by drawing the button and looking for a pure red pixel.
        assertTrue(hasRedDot(host.find("FloatingButton")));
    }

    @Test
    public void recordsListTheTopUpsPageByPageAndThePointPaymentsInTheirTab() {
        String user = signUp();
        // 45 credits of 100 make 45 top-up records: a first page of 30 and a second of 15.
        for (int i = 0; i < 45; i++) {
            Host.server().credit(user, 100);
        }
        // One consume through the sheet plus 30 posted straight make 31 consume records.
        payWithPoints("RC-1", "600");
        for (int i = 0; i < 30; i++) {
            payStraight("RC-S" + i);
        }
        // payStraight doesn't settle, so this waits for its 30 posts to finish.
        host.settle();
        openUserCentre();
        host.tap("transaction_row");

        assertEquals(RechargeListActivity.class.getName(), host.screenName());
        RecyclerView topUps = (RecyclerView) host.find("recyclerview_recharge_list");
        assertEquals(30, topUps.getAdapter().getItemCount());
        // A swipe to the end brings the next, last page below the first; another asks no more.
        topUps.scrollBy(0, 100000);
        host.settle();
        // The scroll to the end asks for page 2, which brings the list from 30 to 45.
        assertEquals("2", Host.server().lastRequest(RECHARGE_RECORDS).getString("page"));
        assertEquals(45, topUps.getAdapter().getItemCount());
        int asked = Host.server().hits(RECHARGE_RECORDS);
        topUps.scrollBy(0, 100000);
        host.settle();
        // Page 2 was the last, so a further scroll sends no new request.
        assertEquals(asked, Host.server().hits(RECHARGE_RECORDS));

        // The path picks the second child of tab_type's first child, which is the consume tab.
        host.tap("tab_type/0/1");
        RecyclerView consumes = (RecyclerView) host.find("recyclerview_consume_list");
        // 31 records show as a first page of 30.
        assertEquals(30, consumes.getAdapter().getItemCount());
        assertTrue(host.screenText().contains("Gems"));
        // Their pages go by their own count, below the first.
        consumes.scrollBy(0, 100000);
        host.settle();
        // The next page adds the 31st record.
        assertEquals(31, consumes.getAdapter().getItemCount());

        // Closed, the screen leaves the bus.
        Activity records = host.top();
        host.back();
        // The assertion expects unregister to refuse an object that is no longer on the bus.
        assertThrows(IllegalArgumentException.class, () -> RxBus.get().unregister(records));
    }

    @Test
    public void settingsOpenThePasswordForm() {
        signUp();
        openUserCentre();
        host.tap("setting_row");
        assertEquals(SettingActivity.class.getName(), host.screenName());
        host.tap("change_pwd_row");
        assertEquals(UpdatePasswordActivity.class.getName(), host.screenName());
    }

    @Test
    public void balanceCardPayOpensTheMall() {
        signUp();
        openUserCentre();
        host.tap("layout_go_pay");
        assertEquals(MallActivity.class.getName(), host.screenName());
    }

    @Test
    public void anInAppItemOpensTheWebViewOnItsUrl() {
        // Starting the game, without signing up, is enough for these rows.
        startGame();
        openUserCentre();
        // Row 5 is the server's activity row, whose URL opens inside the app.
        host.tap("row_container/5");
        assertEquals(WebViewActivity.class.getName(), host.screenName());
        assertEquals(Host.server().baseUrl() + "/page/activity", shadowOf((WebView) host.find("web_view")).getLastLoadedUrl());
    }

    @Test
    public void browserItemsAndTheGameBoxLeaveForTheirUrls() {
        startGame();
        openUserCentre();
        // Row 3 hands the official site to a browser, which Host records in leftApp.
        host.tap("row_container/3");
        assertEquals(Host.server().baseUrl() + "/page/official", lastLeft());
        // More games asks the server for its page.
        host.tap("row_container/2");
        assertEquals(Host.server().baseUrl() + "/page/games", lastLeft());
        // No game box app: the download dialog, whose confirm opens the server's box URL.
        host.tap("row_container/4");
        // The confirm button has no id, so it is found by its index in action_group.
        host.tap("action_group/1");
        assertEquals(Host.server().baseUrl() + "/page/box", lastLeft());
    }

    @Test
    public void customerServiceShowsTheConfigsPage() {
        startGame();
        openUserCentre();
        String kefu = Host.server().baseUrl() + "/page/kefu";
        host.tap("customer_service_row");
        // The row sends the customer service URL out of the app.
        assertEquals(kefu, lastLeft());

        // The customer-service screen, as the game opens it, shows the page in the app.
        host.top().startActivity(new Intent(host.top(), KeFuActivity.class));
        host.settle();
        assertEquals(KeFuActivity.class.getName(), host.screenName());
        WebView web = (WebView) host.find("web_view");
        assertEquals(kefu, shadowOf(web).getLastLoadedUrl());

        // A page opened inside it is still there when the screen comes back from another.
        web.loadUrl(kefu + "/ticket");
        // openUrl covers the screen with a WebViewActivity. settle brings it up, and back()
        // finishes it so the customer service screen resumes.
        WebViewActivity.openUrl(host.top(), Host.server().baseUrl() + "/page/activity");
        host.settle();
        host.back();
        assertEquals(KeFuActivity.class.getName(), host.screenName());
        assertEquals(kefu + "/ticket", shadowOf(web).getLastLoadedUrl());
    }

    private void startGame() {
        host.launch();
        host.call("PEPModule", "initSDK");
    }

    /** A new player, signed up through the login screen's register page; returns the name. */
    private String signUp() {
        // nanoTime in base 36 gives each call a new name, so tests sharing one server don't
        // register the same player.
        String user = "uc" + Long.toString(System.nanoTime(), 36);
        startGame();
        host.call("PEPModule", "authenticate");
        host.tap("tv_login_tips").type("tf_username", user).type("tf_password", "abc123456").tap("btn_register");
        host.tap("btn_save");
        return user;
    }

    private void openUserCentre() {
        // setupFloatingButton adds the button's window. The button has no id, so Host finds it by
        // its class's simple name.
        host.call("PEPModule", "setupFloatingButton");
        host.tap("FloatingButton");
    }

    /**
     * Builds the same order as PaymentTest's pay. Tapping pay on the sheet's first page then
     * charges the balance.
     */
    private void payWithPoints(String orderNo, String money) {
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
        host.tap("btn_pay");
    }

    /** A points payment of 1.00 sent to the server as the pay sheet sends it. */
    private void payStraight(String orderNo) {
        Map<String, String> fields = new HashMap<>();
        fields.put("token", MainApplication.g_userInfo.token);
        fields.put("orderno", orderNo);
        fields.put("money", "100");
        fields.put("prop_name", "Gems");
        // Posted without settling. The caller settles once after all posts, and an empty response
        // handler ignores the answer.
        BaseHelper.doPost("/api/consume/trade_prop", BaseHelper.getCommonHeader(), fields, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                throw new IllegalStateException(t);
            }
        });
    }

    /**
     * A child of row_container by position, with the fixed rows counted first.
     */
    private View row(int index) {
        return host.find("row_container/" + index);
    }

    private String lastLeft() {
        return host.leftApp.get(host.leftApp.size() - 1);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Draws the view into a bitmap of its own size and returns true on the first pixel exactly
     * Color.RED. The view must be laid out, as createBitmap refuses a zero width or height.
     */
    private static boolean hasRedDot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == Color.RED) {
                    return true;
                }
            }
        }
        return false;
    }
}
