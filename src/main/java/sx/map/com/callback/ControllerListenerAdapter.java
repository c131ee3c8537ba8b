package sx.map.com.callback;

/**
 * No-op controller listener: every command and callback does nothing, so a player screen overrides
 * only the ones it handles.
 */
public class ControllerListenerAdapter implements sx.map.com.listener.OnControllerListener {
    @Override public void play() { }
    @Override public void stop() { }
    @Override public void setMuted(boolean muted) { }
    @Override public void pause() { }
    @Override public void resume() { }
    @Override public void next() { }
    @Override public void replay() { }
    @Override public void previous() { }
    @Override public void forward() { }
    @Override public void rewind() { }
    @Override public void setSpeed(double speed) { }
    @Override public void reset() { }
    @Override public void setFullScreen(boolean isFull) { }
    @Override public void release() { }
    @Override public void seekTo(int msec) { }
}
