package sx.map.com.callback;

/**
 * Controller listener whose commands call the callbacks of the same controller button, so a player
 * screen overrides either the commands or the callbacks it handles; the rest do nothing.
 */
public class ControllerListenerAdapter implements sx.map.com.listener.OnControllerListener {
    @Override public void play() { }
    @Override public void stop() { }
    @Override public void setMuted(boolean muted) { onCenterToggle(muted); onReplayCenterChanged(muted); onCenterModeChanged(muted); }
    @Override public void pause() { onBackClick(); onBack(); }
    @Override public void resume() { onShowCenter(); onShowReplay(); onShowVideo(); }
    @Override public void next() { }
    @Override public void replay() { onHideCenter(); onRestoreReplay(); onHideVideo(); }
    @Override public void previous() { onHangUpClick(); }
    @Override public void forward() { onDownloadClick(); onDownload(); }
    @Override public void rewind() { onOpenAttachment(); }
    @Override public void setSpeed(double speed) { onPlayRateChange(speed); onSpeedChanged(speed); onSpeedChange(speed); }
    @Override public void reset() { }
    @Override public void setFullScreen(boolean isFull) { onSwitchView(isFull); onSwitchScreen(isFull); }
    @Override public void release() { onFullScreenClick(); onOrientationClick(); onToggleOrientation(); onFullScreenRequest(); }
    @Override public void seekTo(int msec) { onSeekTo(msec); onSeek(msec); }
}
