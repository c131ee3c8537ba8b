// Stand-in for azhon AppUpdate (com.azhon.appupdate.config.UpdateConfiguration): update options.
package com.azhon.appupdate.config;

import com.azhon.appupdate.listener.OnButtonClickListener;

public class UpdateConfiguration {

    /**
     * Log and notification flags are only stored; the stub DownloadManager never reads them,
     * unlike the library, which logs and shows a download progress notification.
     */
    private boolean enableLog = true;
    private boolean jumpInstallPage = true;
    private boolean showNotification = true;
    private boolean showBgdToast = true;
    private boolean forcedUpgrade;
    private OnButtonClickListener buttonClickListener;

    public UpdateConfiguration setEnableLog(boolean v) {
        enableLog = v;
        return this;
    }

    public UpdateConfiguration setJumpInstallPage(boolean v) {
        jumpInstallPage = v;
        return this;
    }

    public UpdateConfiguration setShowNotification(boolean v) {
        showNotification = v;
        return this;
    }

    public UpdateConfiguration setShowBgdToast(boolean v) {
        showBgdToast = v;
        return this;
    }

    public UpdateConfiguration setForcedUpgrade(boolean v) {
        forcedUpgrade = v;
        return this;
    }

    public UpdateConfiguration setButtonClickListener(OnButtonClickListener l) {
        buttonClickListener = l;
        return this;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public boolean isJumpInstallPage() {
        return jumpInstallPage;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public boolean isShowBgdToast() {
        return showBgdToast;
    }

    public boolean isForcedUpgrade() {
        return forcedUpgrade;
    }

    public OnButtonClickListener getButtonClickListener() {
        return buttonClickListener;
    }
}
