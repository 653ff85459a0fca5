// Stand-in for the OpenInstall attribution SDK's entry point (com.fm.openinstall.OpenInstall), which
// no registry serves. The install parameters are the ones a run or test sets with setInstallParams.
package com.fm.openinstall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

public class OpenInstall {
    private static final String TAG = "OpenInstall";

    private static volatile AppData installParams;

    /**
     * Sets the install parameters that getInstall answers with: the channel code and the bind
     * data (JSON text). Both null means the install has none.
     */
    public static void setInstallParams(String channel, String data) {
        installParams = (channel == null && data == null) ? null : new AppData(channel, data);
    }

    public static void preInit(Context context) {
        Log.d(TAG, "preInit");
    }

    /**
     * This stub only logs, whereas the real SDK's init sets the SDK up for its later calls.
     */
    public static void init(Context context) {
        Log.d(TAG, "init");
    }

    /**
     * Answers on the main thread, after the caller returns. Without install parameters the data
     * is null and the error says not to retry.
     *
     * @param timeoutSeconds how long a real query may take; the answer here is at once
     */
    public static void getInstall(final AppInstallListener listener, int timeoutSeconds) {
        final AppData appData = installParams;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appData != null) {
                    listener.onInstallFinish(appData, null);
                } else {
                    listener.onInstallFinish(null, new Error(false, "No install parameters"));
                }
            }
        });
    }
}
