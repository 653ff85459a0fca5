// Stand-in for the uni-app engine's script callback (io.dcloud.feature.uniapp.bridge.UniJSCallback),
// a host program that no registry serves.
package io.dcloud.feature.uniapp.bridge;

/**
 * Hands a module's result back to the script that called it.
 */
public interface UniJSCallback {
    /**
     * Unlike the uni-app interface, this stub lacks invokeAndKeepAlive.
     */
    void invoke(Object data);
}
