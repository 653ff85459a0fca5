/*
 * Serializable holder of ad-attribution values, with plain getters and setters and no logic of its
 * own. Every field is private and can be read or changed only through its accessors.
 */
package com.game.gamesdk.model;

import java.io.Serializable;

/**
 * Implementing Serializable means that renaming fields or changing their types alters the
 * serialized form, so instances stored earlier may fail to deserialize.
 */
public class AdAttribution implements Serializable {

    private String clickId;
    private String sdkUuid;
    private String packageNum;
    /**
     * Stays false until setActiveEventReported(true) is called, because a boolean field defaults
     * to false.
     */
    private boolean activeEventReported;
    private String username;

    private String pbData;

    public String getClickId() {
        return clickId;
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    public String getSdkUuid() {
        return sdkUuid;
    }

    public void setSdkUuid(String sdkUuid) {
        this.sdkUuid = sdkUuid;
    }

    public boolean isActiveEventReported() {
        return activeEventReported;
    }

    public void setActiveEventReported(boolean activeEventReported) {
        this.activeEventReported = activeEventReported;
    }

    public String getPackageNum() {
        return packageNum;
    }

    public void setPackageNum(String packageNum) {
        this.packageNum = packageNum;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }


    public String getPbData() {
        return pbData;
    }

    public void setPbData(String pbData) {
        this.pbData = pbData;
    }
}
