// Stand-in for the uni-app engine's module base class (io.dcloud.feature.uniapp.common.UniModule),
// a host program that no registry serves.
package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.UniSDKInstance;

/**
 * Base of the modules that scripts call. The host sets both instances before each call.
 */
public class UniModule {
    /**
     * This stub has only these fields, without the uni-app class's activity callbacks such as
     * onActivityResult.
     */
    public UniSDKInstance mUniSDKInstance;
    public UniSDKInstance mWXSDKInstance;
}
