/*
 * Tests initSDK's outcomes. It checks the success code and the served CDN, attach and API domain,
 * and the fall from the main URL to the backup URL and then to a DNS TXT record. It also covers
 * the network-failure code and the install report, which is sent once after config and channel are
 * known and sent again when its answer lacks a result. initSdk reads the code from the first
 * result the call adds. The DNS test runs a one-answer DNS server on a loopback UDP socket.
 */
package com.game.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSONObject;

import host.DeviceRunner;
import host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.xbill.DNS.DClass;
import org.xbill.DNS.Flags;
import org.xbill.DNS.Message;
import org.xbill.DNS.ResolverConfig;
import org.xbill.DNS.Section;
import org.xbill.DNS.TXTRecord;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

@RunWith(DeviceRunner.class)
public class InitSdkTest {
    /** Nothing listens here: a config domain that fails. */
    private static final String DEAD_URL = "http://127.0.0.1:1";

    private final Host host = new Host(System.out);

    @After
    public void close() {
        host.close();
    }

    private int initSdk() {
        // The count taken before the call picks out this call's first answer even if more results
        // follow.
        int from = host.results.size();
        host.call("PEPModule", "initSDK");
        // Code 0 means success; other values are failure codes, such as 997 below.
        return ((JSONObject) host.results.get(from)).getIntValue("code");
    }

    private Object last() {
        return host.results.get(host.results.size() - 1);
    }

    @Test
    public void initSdkAnswersZeroAndTheServedCdnAndAttach() {
        host.pointSdkAtServer().launch();
        assertEquals(0, initSdk());
        host.call("PEPModule", "getCDNDomain");
        assertEquals(Host.server().baseUrl() + "/cdn", last());
        host.call("PEPModule", "getAttach");
        assertEquals("stand-in attach", last());
        // After success, the API domain is the server the config came from.
        assertEquals(Host.server().baseUrl(), MainApplication.g_sdkConfig.api_domain);
    }

    @Test
    public void failingMainUrlFallsToBakUrl() {
        host.launch();
        MainApplication.g_sdkConfig.main_url = DEAD_URL;
        MainApplication.g_sdkConfig.bak_url = Host.server().baseUrl();
        // The config is edited after launch and saved, so initSDK reads the dead main URL and the
        // working backup.
        MainApplication.g_sdkConfig.save();
        assertEquals(0, initSdk());
        assertEquals(Host.server().baseUrl(), MainApplication.g_sdkConfig.api_domain);
    }

    @Test
    public void dnsTxtRecordNamesTheDomainWhenAllUrlsFail() throws Exception {
        // main and bak fail, the default domain does not resolve here: the TXT record answers.
        try (DatagramSocket dns = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            Thread responder = new Thread(() -> answerTxt(dns, Host.server().baseUrl()));
            // A daemon thread, so a responder still blocked in receive cannot keep the JVM alive;
            // closing the socket at the end of the try also ends its loop.
            responder.setDaemon(true);
            responder.start();
            // dns.server plus ResolverConfig.refresh points the DNS library's resolver at the
            // local responder; refreshing again in finally restores the normal resolver for later
            // tests.
            System.setProperty("dns.server", "127.0.0.1:" + dns.getLocalPort());
            ResolverConfig.refresh();
            try {
                host.launch();
                MainApplication.g_sdkConfig.main_url = DEAD_URL;
                MainApplication.g_sdkConfig.bak_url = DEAD_URL;
                MainApplication.g_sdkConfig.save();
                assertEquals(0, initSdk());
                // The TXT record's text is the server's base URL, and it becomes the API domain.
                assertEquals(Host.server().baseUrl(), MainApplication.g_sdkConfig.api_domain);
            } finally {
                System.clearProperty("dns.server");
                ResolverConfig.refresh();
            }
        }
    }

    @Test
    public void noNetworkGivesTheNetworkFailureCode() {
        host.pointSdkAtServer().launch();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the SDK sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        int answers = host.results.size();
        assertEquals(997, initSdk());
        // Exactly one answer is added, the failure code.
        assertEquals(answers + 1, host.results.size());
    }

    @Test
    public void installReportGoesOnceAfterConfigAndChannel() {
        int before = Host.server().hits("/api/app/ins");
        host.pointSdkAtServer().launch();
        assertEquals(0, initSdk());
        assertEquals(before + 1, Host.server().hits("/api/app/ins"));
        // The report carries the channel found during init as package_no.
        assertEquals("pxsj208", Host.server().lastRequest("/api/app/ins").getString("package_no"));
        assertEquals(0, initSdk());
        // A second init sends no further report.
        assertEquals(before + 1, Host.server().hits("/api/app/ins"));
    }

    @Test
    public void installReportAnsweredWithoutResultGoesAgainAtTheNextInit() {
        int before = Host.server().hits("/api/app/ins");
        // An answer without a result field leaves the install unreported; finally resets the
        // answer so later tests get the normal one.
        Host.server().answer("/api/app/ins", 200, "{\"message\":\"busy\"}");
        try {
            host.pointSdkAtServer().launch();
            assertEquals(0, initSdk());
        } finally {
            Host.server().answer("/api/app/ins", 200, null);
        }
        assertEquals(before + 1, Host.server().hits("/api/app/ins"));
        assertEquals(0, initSdk());
        // The still-unreported install goes out again at the next init.
        assertEquals(before + 2, Host.server().hits("/api/app/ins"));
    }

    /** A DNS server of one answer: a TXT record with this text for whatever name is asked. */
    private static void answerTxt(DatagramSocket socket, String text) {
        // 512 bytes, the usual size limit for a plain UDP DNS message, is enough for one query.
        byte[] buf = new byte[512];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                socket.receive(packet);
                // The reply reuses the query's ID so the resolver can match it to its request.
                Message query = new Message(packet.getData());
                Message answer = new Message(query.getHeader().getID());
                // QR marks the message as a response; RA says recursion is available.
                answer.getHeader().setFlag(Flags.QR);
                answer.getHeader().setFlag(Flags.RA);
                // The question is echoed back in the reply, as resolvers expect.
                answer.addRecord(query.getQuestion(), Section.QUESTION);
                // Every name asked gets the same TXT record, class IN, with a 60 s TTL.
                answer.addRecord(new TXTRecord(query.getQuestion().getName(), DClass.IN, 60, text), Section.ANSWER);
                byte[] wire = answer.toWire();
                socket.send(new DatagramPacket(wire, wire.length, packet.getSocketAddress()));
            } catch (Exception e) {
                return;
            }
        }
    }
}
