/*
 * Tests the script-facing PEPModule calls that depend on install attribution, the bundled video
 * asset and the login activation report. Each test launches a Host, drives it through host.call
 * and reads the answer from the end of host.results. The OpenInstall install parameters a test
 * sets are static, so close clears them and shuts the host after every test.
 */
package ai.jalrivo.PEPlatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.fm.openinstall.OpenInstall;
import com.game.gamesdk.ExportFunc;

import host.DeviceRunner;
import host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;

@RunWith(DeviceRunner.class)
public class PEPModuleTest {
    private final Host host = new Host(System.out);

    @After
    public void close() {
        OpenInstall.setInstallParams(null, null);
        host.close();
    }

    /**
     * Returns the newest result, which assumes the call answered before returning; a call that
     * adds no answer would hand back an earlier result instead.
     */
    private Object call(String method) {
        host.call("PEPModule", method);
        return host.results.get(host.results.size() - 1);
    }

    @Test
    public void channelOpDataAndPayIdFollowTheInstallParams() {
        OpenInstall.setInstallParams("ch7", "{\"clickid\":\"c42\",\"room\":\"9\"}");
        host.pointSdkAtServer().launch();
        assertEquals("ch7", call("getChannel"));
        JSONObject data = (JSONObject) call("getOpData");
        assertEquals("c42", data.getString("clickid"));
        assertEquals("9", data.getString("room"));
        assertEquals("007", ((JSONObject) call("getPayId")).getString("payId"));

        // initSDK saves OpenInstall's channel and click id.
        call("initSDK");
        assertEquals("c42", ExportFunc.getClickId(RuntimeEnvironment.getApplication()));
        // Once initSDK has stored the channel, new install params no longer change it, so
        // getChannel keeps answering ch7.
        OpenInstall.setInstallParams("ch8", null);
        assertEquals("ch7", call("getChannel"));
    }

    @Test
    public void withoutInstallParamsTheyFallBack() {
        host.launch();
        // With no install params, channel and payId come from the app's own fallback values and
        // the op data is an empty object.
        assertEquals("pxsj208", call("getChannel"));
        assertEquals(new JSONObject(), call("getOpData"));
        assertEquals("208", ((JSONObject) call("getPayId")).getString("payId"));
    }

    @Test
    public void cgUrlCopiesTheBundledVideo() throws Exception {
        host.launch();
        JSONObject res = (JSONObject) call("getCGUrl");
        File copy = new File(res.getString("path").substring("file://".length()));
        long assetSize;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("videos/cg.mp4")) {
            // available() is taken as the whole asset length here, and both the copied file and
            // the reported size must match it exactly.
            assetSize = in.available();
        }
        assertTrue(copy.isFile());
        assertEquals(assetSize, copy.length());
        assertEquals(assetSize, res.getLongValue("size"));
    }

    @Test
    public void loginActivationIsReportedOnce() throws Exception {
        // Counting from the current total keeps the test independent of earlier tests that hit the
        // shared server.
        int before = Host.server().hits("/api/app/act");
        host.pointSdkAtServer().launch();
        call("initSDK");
        host.call("PEPModule", "authenticate");
        waitForHits("/api/app/act", before + 1);
        assertEquals(before + 1, Host.server().hits("/api/app/act"));

        host.back();
        host.call("PEPModule", "authenticate");
        // After back, a second authenticate must not report again; the fixed sleep plus settle
        // gives any late report time to arrive before the count is checked.
        Thread.sleep(500);
        host.settle();
        assertEquals(before + 1, Host.server().hits("/api/app/act"));
    }

    private void waitForHits(String path, int hits) {
        // Polls for up to 10 s, settling the host each round so queued work runs; it returns
        // quietly on timeout and the caller's assert reports the shortfall.
        long end = System.currentTimeMillis() + 10000;
        while (Host.server().hits(path) < hits && System.currentTimeMillis() < end) {
            host.settle();
        }
    }
}
