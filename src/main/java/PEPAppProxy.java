/*
 * Registers PEPModule with the uni-app engine under the script name "PEPModule" when the main
 * process starts, and does nothing for sub-processes.
 */
import ai.jalrivo.PEPlatform.PEPModule;

import android.app.Application;

import io.dcloud.feature.uniapp.UniAppHookProxy;
import io.dcloud.feature.uniapp.UniSDKEngine;

public class PEPAppProxy implements UniAppHookProxy {
    @Override
    public void onCreate(Application application) {
        UniSDKEngine.registerModule("PEPModule", PEPModule.class);
    }

    @Override
    public void onSubProcessCreate(Application application) {
    }
}
