package sx.map.com.callback;

/**
 * What a player screen hears from its video controller: the PlayerControls commands plus the
 * controller's own buttons (back, download, attachments, centre/PPT swap, orientation...). The
 * extra callbacks default to doing nothing.
 */
public interface OnControllerListener extends PlayerControls {
    default void onBack() { }
    default void onBackClick() { }
    default void onDownload() { }
    default void onDownloadClick() { }
    default void onOpenAttachment() { }
    default void onFullScreenClick() { }
    default void onFullScreenRequest() { }
    default void onOrientationClick() { }
    default void onToggleOrientation() { }
    default void onHangUpClick() { }
    default void onShowCenter() { }
    default void onHideCenter() { }
    default void onShowVideo() { }
    default void onHideVideo() { }
    default void onShowReplay() { }
    default void onRestoreReplay() { }
    default void onCenterToggle(boolean isPPTMain) { }
    default void onCenterModeChanged(boolean toggle) { }
    default void onReplayCenterChanged(boolean isReplayCentered) { }
    default void onSwitchView(boolean isPPTMain) { }
    default void onSwitchScreen(boolean isPptInFront) { }
    default void onSeek(int position) { }
    default void onSeekTo(int progress) { }
    default void onSpeedChange(double speed) { }
    default void onSpeedChanged(double speed) { }
    default void onPlayRateChange(double newRate) { }
}
