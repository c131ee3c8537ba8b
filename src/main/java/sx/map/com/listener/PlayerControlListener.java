/*
 * Gathers into one interface, on top of ControllerListener, the calls a player's controller makes
 * to the screen that hosts it. A screen implements it and overrides the calls its controller
 * makes. No method here calls another, so nothing is passed on between callbacks with similar
 * names.
 */
package sx.map.com.listener;

/**
 * What a player's controller reports to its screen: play/stop, seeking, speed, full screen, lock
 * and the other buttons of the players. Every method has an empty default, so a screen overrides
 * only what its controller has.
 */
public interface PlayerControlListener extends ControllerListener {
    default void back() {
    }

    default void download() {
    }

    default void extraAction() {
    }

    /**
     * The flag is handed over as the controller gives it; this interface neither stores nor flips
     * it.
     */
    default void fullScreen(boolean enabled) {
    }

    default void handUp() {
    }

    /**
     * handup and handUp are separate methods. A screen that overrides one of them hears nothing
     * when the other is called, because that one stays an empty default.
     */
    default void handup() {
    }

    default void location(boolean enabled) {
    }

    default void onBack() {
    }

    default void onBackClick() {
    }

    default void onBeautySelected(boolean enabled) {
    }

    default void onClose() {
    }

    default void onControllerHide() {
    }

    default void onControllerShow() {
    }

    default void onDocModeChanged(boolean enabled) {
    }

    default void onDownload() {
    }

    default void onDownloadClick() {
    }

    default void onExtraAction() {
    }

    default void onFastForward() {
    }

    default void onFullScreen(boolean enabled) {
    }

    default void onFullScreenChanged(boolean enabled) {
    }

    default void onFullScreenClick(boolean enabled) {
    }

    default void onFullScreenToggle(boolean enabled) {
    }

    default void onLockChanged(boolean enabled) {
    }

    default void onLockClick() {
    }

    default void onMuteChanged(boolean enabled) {
    }

    default void onNext() {
    }

    default void onNextClick() {
    }

    default void onOrientationLockChanged(boolean enabled) {
    }

    default void onPrevious() {
    }

    default void onPreviousClick() {
    }

    default void onProgressDragEnd() {
    }

    default void onProgressDragStart() {
    }

    default void onProgressEnd() {
    }

    default void onQualityChanged(boolean enabled) {
    }

    /**
     * This no-argument overload is separate from onQualityChanged(boolean). Overriding one does
     * not catch calls made to the other.
     */
    default void onQualityChanged() {
    }

    /**
     * onRateChanged, onSpeedChanged and speed all take the speed as a double. They are three
     * separate callbacks, so a screen overrides whichever its controller calls.
     */
    default void onRateChanged(double speed) {
    }

    default void onRefocus() {
    }

    default void onReload() {
    }

    default void onReplay() {
    }

    default void onRestoreVideo() {
    }

    default void onRewind() {
    }

    default void onScreenshot() {
    }

    /**
     * onSeek, onSeekTo and seekProgress each take an int position and do not forward to one
     * another. A screen that handles seeking must override the name its controller actually calls.
     */
    default void onSeek(int position) {
    }

    default void onSeekTo(int position) {
    }

    default void onSettingClick() {
    }

    default void onShareClick() {
    }

    default void onShowQualityMenu() {
    }

    default void onShowVideo() {
    }

    default void onSpeedChanged(double speed) {
    }

    default void onSpeedMenuHide() {
    }

    default void onSpeedMenuShow() {
    }

    default void onTouchDown() {
    }

    default void onTouchUp() {
    }

    default void onVolumeClick() {
    }

    default void play() {
    }

    default void ppt() {
    }

    /**
     * reLoadVedio and reloadVideo are distinct methods. Overriding reloadVideo does not receive a
     * call made to reLoadVedio, and the reverse holds too.
     */
    default void reLoadVedio() {
    }

    default void reloadVideo() {
    }

    default void seekProgress(int position) {
    }

    default void showVideo() {
    }

    default void speed(double speed) {
    }

    /**
     * play and stop are separate empty defaults. A screen that toggles playback overrides both.
     */
    default void stop() {
    }

    default void video() {
    }

    default void zoom(boolean enabled) {
    }
}
