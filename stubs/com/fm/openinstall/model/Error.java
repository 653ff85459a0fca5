// Stand-in for the OpenInstall attribution SDK's error (com.fm.openinstall.model.Error), which no
// registry serves.
package com.fm.openinstall.model;

public class Error {
    private final boolean shouldRetry;
    private final String errorMsg;

    public Error(boolean shouldRetry, String errorMsg) {
        this.shouldRetry = shouldRetry;
        this.errorMsg = errorMsg;
    }

    /**
     * True when a later query may succeed.
     */
    public boolean shouldRetry() {
        return shouldRetry;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
