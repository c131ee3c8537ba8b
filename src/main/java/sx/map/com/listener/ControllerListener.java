package sx.map.com.listener;

/**
 * What the live/replay video controller (view.VideoController) reports: play/stop, back, full
 * screen, speed, seeking, download, zoom and the raised hand. Empty defaults; the players'
 * {@link PlayerControlListener} is one.
 */
public interface ControllerListener {
    default void play() {
    }

    default void stop() {
    }

    default void onBack() {
    }

    default void onFullScreen() {
    }

    default void onSpeedChanged(double speed) {
    }

    default void onSeek(int position) {
    }

    default void onDownload() {
    }

    default void onZoom(boolean zoomed) {
    }

    default void onZoomResetVideoBottom() {
    }

    default void onZoomResetVideoTop() {
    }

    default void onVideoTopChanged(boolean videoTop) {
    }

    default void onHandClick() {
    }
}
