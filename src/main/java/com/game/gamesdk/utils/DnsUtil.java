/*
 * Reads a domain's TXT record with dnsjava. getTxtContent points dnsjava's Android resolver config
 * at the app context, builds an ExtendedResolver with the given timeout, and runs a Lookup. It
 * returns the first TXT answer as a single string. The only shared state is that static context
 * setting, and every failure path returns null.
 */
package com.game.gamesdk.utils;

import com.game.gamesdk.MainApplication;

import org.xbill.DNS.ExtendedResolver;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.Record;
import org.xbill.DNS.TXTRecord;
import org.xbill.DNS.Type;
import org.xbill.DNS.config.AndroidResolverConfigProvider;

import java.time.Duration;
import java.util.List;

/**
 * DNS 工具类
 */
public class DnsUtil {

    private static final String TAG = "DnsUtil";

    /**
     * 查询域名的TXT记录，返回第一条记录的内容
     * <p>
     * Blocks until the answer arrives or timeoutMs passes, so it must not run on the main thread.
     * The system's resolvers are used (on Android through the app's ConnectivityManager; the
     * "dns.server" system property overrides them). A record split into several strings is
     * joined back together. Any failure is logged and gives null.
     */
    public static String getTxtContent(String domain, int timeoutMs) {
        try {
            // The inner try means a failure to set the context is logged and ignored. The lookup
            // then still runs with whatever resolver config dnsjava finds without it.
            try {
                // On Android 8+ dnsjava can read the system's DNS servers only through a context.
                AndroidResolverConfigProvider.setContext(MainApplication.getAppContext());
            } catch (Exception e) {
                SKLog.e(TAG, "getTxtContent set context error:" + e.getMessage());
            }
            // The no-argument ExtendedResolver takes its servers from dnsjava's current resolver
            // config, which is why the context is set first.
            ExtendedResolver resolver = new ExtendedResolver();
            // For example, a timeoutMs of 3000 gives a three-second limit.
            resolver.setTimeout(Duration.ofMillis(timeoutMs));

            // A malformed domain name makes the Lookup constructor throw TextParseException. The
            // outer catch turns that into null.
            Lookup lookup = new Lookup(domain, Type.TXT);
            lookup.setResolver(resolver);
            Record[] records = lookup.run();
            // Results other than SUCCESSFUL include host-not-found, type-not-found and try-again
            // cases such as a timeout.
            if (lookup.getResult() != Lookup.SUCCESSFUL || records == null) {
                SKLog.e(TAG, "getTxtContent " + domain + " failed: " + lookup.getErrorString());
                return null;
            }
            for (Record record : records) {
                // Records that are not TXT are skipped. The first TXT record wins, so for a domain
                // with several TXT records the result depends on the order the server lists them
                // in.
                if (record instanceof TXTRecord) {
                    List<String> strings = ((TXTRecord) record).getStrings();
                    StringBuilder content = new StringBuilder();
                    // The strings are joined with no separator: ["abc", "def"] gives "abcdef".
                    for (String s : strings) {
                        content.append(s);
                    }
                    SKLog.d(TAG, "getTxtContent " + domain + ": " + content);
                    return content.toString();
                }
            }
            // Reached only when the answer had records but none of them was a TXTRecord; the
            // method then falls through to return null.
            SKLog.e(TAG, "getTxtContent " + domain + " has no TXT record");
        } catch (Exception e) {
            SKLog.e(TAG, "getTxtContent error:" + e.getMessage());
        }
        return null;
    }
}
