/*
 * Tests two ExportFunc entry points against a launched host: opening the official site, whose URL
 * comes from the config initSDK fetches, and the application info the PEPModule returns.
 */
package com.game.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import host.DeviceRunner;
import host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(DeviceRunner.class)
public class ExportFuncTest {
    private final Host host = new Host(System.out);

    @After
    public void close() {
        host.close();
    }

    @Test
    public void officialSiteOpensTheConfiguredUrlInTheBrowser() {
        host.pointSdkAtServer().launch();
        // initSDK must run first, because the official page URL is read from the config it loads
        // from the server.
        host.call("PEPModule", "initSDK");
        ExportFunc.openOfficialService(host.top());
        host.settle();
        // leftApp records what was handed off to another app; its newest entry must be the
        // server's official page.
        assertEquals(Host.server().baseUrl() + "/page/official", host.leftApp.get(host.leftApp.size() - 1));
    }

    @Test
    public void applicationInfoNamesTheApp() {
        host.launch();
        JSONObject info = (JSONObject) host.call("PEPModule", "getApplicationInfo");
        assertEquals(host.top().getPackageName(), info.getString("packageName"));
        assertEquals(host.top().getString(ai.veldatro.chat.R.string.app_name), String.valueOf(info.get("name")));
        assertTrue(ExportFunc.getFloatingBallSize() > 0);
    }
}
