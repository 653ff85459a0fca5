/*
 * Tests the urgent notice overlay. The test server serves a notice at PATH,
 * UrgentNoticeRepository.fetchUrgentNotice loads it, and the screen shows its title and content
 * while it is enabled and hides them when it is disabled or dismissed. The last check posts two
 * notices straight on the event_urgent_notice RxBus event to show the later one wins. close resets
 * the server's notice so later tests start with none.
 */
package com.game.gamesdk.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.game.gamesdk.model.EventDetail;
import com.game.gamesdk.model.UrgentNotice;
import com.hwangjr.rxbus.RxBus;

import host.DeviceRunner;
import host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(DeviceRunner.class)
public class UrgentNoticeTest {
    private static final String PATH = "/jg1eary/gg.json";

    private final Host host = new Host(System.out);

    @After
    public void close() {
        Host.server().urgentNotice(null);
        host.close();
    }

    private static JSONObject notice(boolean enabled) {
        // enabled decides show or hide; the fixed title and content let the screen text be
        // matched.
        JSONObject notice = new JSONObject();
        notice.put("enabled", enabled);
        notice.put("title", "Maintenance");
        notice.put("content", "Servers down at 10:00");
        return notice;
    }

    /**
     * Fetches the notice from its fixed https URL as the SDK's start does, once the screen is up,
     * and lets the answer reach the screen.
     */
    private void fetchNotice(boolean overlayShown) {
        int before = Host.server().hits(PATH);
        UrgentNoticeRepository.fetchUrgentNotice();
        long end = System.currentTimeMillis() + 10000;
        // Loops for up to 10 s until the server has been hit and the overlay's shown state matches
        // the expectation, settling the host so the answer reaches the screen; on timeout the
        // caller's assert fails.
        while (System.currentTimeMillis() < end
                && (Host.server().hits(PATH) == before || host.screenText().contains("Maintenance") != overlayShown)) {
            host.settle();
        }
    }

    @Test
    public void enabledNoticeShowsOverTheScreenAndDismissHidesIt() {
        host.launch();
        Host.server().urgentNotice(notice(true));
        fetchNotice(true);
        // Title and content appear as consecutive lines of the screen text.
        assertTrue(host.screenText().contains("Maintenance\nServers down at 10:00"));

        host.tap("dismiss_button");
        assertFalse(host.screenText().contains("Maintenance"));
    }

    @Test
    public void disabledNoticeHidesTheOverlay() {
        host.launch();
        Host.server().urgentNotice(notice(true));
        fetchNotice(true);
        assertTrue(host.screenText().contains("Servers down at 10:00"));

        Host.server().urgentNotice(notice(false));
        fetchNotice(false);
        assertFalse(host.screenText().contains("Servers down at 10:00"));

        // A disabled notice right behind an enabled one leaves the overlay hidden.
        RxBus.get().post("event_urgent_notice", new EventDetail<>(notice(true).toJavaObject(UrgentNotice.class), null));
        RxBus.get().post("event_urgent_notice", new EventDetail<>(notice(false).toJavaObject(UrgentNotice.class), null));
        // Settling runs both posted events in order, and the later, disabled one decides the
        // result.
        host.settle();
        assertFalse(host.screenText().contains("Servers down at 10:00"));
    }
}
