package org.jaltavia.engine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the view an engine renders a stream into, and keeps the render settings
 * (enabled state, fill mode, rotation, mirror) of that stream.
 */
public abstract class ViewProvider {
    protected Context context;
    protected ViewGroup container;
    protected boolean audioEnabled = true;
    protected boolean videoEnabled = true;
    protected BRTCTypes.FillMode fillMode;
    protected int rotation;
    protected boolean mirror;

    public ViewProvider(Context context) {
        this.context = context;
    }

    /** Creates {@link #container}; called the first time the view is asked for. */
    protected abstract void createContainer();

    public View getView() {
        if (container == null) {
            createContainer();
        }
        return container;
    }

    public void setAudioVideoEnabled(boolean audioEnabled, boolean videoEnabled) {
        this.audioEnabled = audioEnabled;
        this.videoEnabled = videoEnabled;
        if (container != null) {
            container.setVisibility(videoEnabled ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setRenderCallback(BRTCTypes.FillMode fillMode) {
        this.fillMode = fillMode;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }
}
