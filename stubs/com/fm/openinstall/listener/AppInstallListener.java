// Stand-in for the OpenInstall attribution SDK's install-parameter listener
// (com.fm.openinstall.listener.AppInstallListener), which no registry serves.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

public interface AppInstallListener {
    /**
     * Gets the install parameters, or null data with an error.
     */
    void onInstallFinish(AppData appData, Error error);
}
