// Stand-in for the uni-app engine's page instance that modules reach through mUniSDKInstance and
// mWXSDKInstance (io.dcloud.feature.uniapp), a host program that no registry serves.
package io.dcloud.feature.uniapp;

import android.content.Context;

/**
 * The script page a module call comes from. Here it is the screen that was resumed when the call
 * was made.
 */
public class UniSDKInstance {
    private final Context context;

    public UniSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The context to show screens from; the same activity here.
     */
    public Context getUIContext() {
        return context;
    }
}
