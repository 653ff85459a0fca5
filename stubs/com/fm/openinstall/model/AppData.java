// Stand-in for the OpenInstall attribution SDK's install parameters (com.fm.openinstall.model.AppData),
// which no registry serves.
package com.fm.openinstall.model;

public class AppData {
    private final String channel;
    private final String data;

    public AppData(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    /**
     * The channel code the install came through.
     */
    public String getChannel() {
        return channel;
    }

    /**
     * The bind data, JSON text.
     */
    public String getData() {
        return data;
    }
}
