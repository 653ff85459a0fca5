// Stand-in for the uni-app engine's app hook interface (io.dcloud.feature.uniapp.UniAppHookProxy),
// a host program that no registry serves. The host calls a plug-in's hook class at app start.
package io.dcloud.feature.uniapp;

import android.app.Application;

public interface UniAppHookProxy {
    /**
     * Called by the host in the app's main process when the application is created.
     */
    void onCreate(Application application);

    /**
     * Called by the host in the app's other processes.
     */
    void onSubProcessCreate(Application application);
}
