/*
 * Stands in for a ViewProvider that may not be attached yet. Setters store audio and video
 * switches, fill mode, rotation and mirror on the proxy and forward them when a delegate exists.
 * setDelegate replays the stored values onto a newly attached delegate.
 */
package org.jaltavia.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import org.jaltavia.engine.BRTCTypes;
import org.jaltavia.engine.ViewProvider;

public class RenderProxy extends ViewProvider {

    private ViewProvider delegate = null;
    private boolean mirrorPending = false;

    public RenderProxy(Context context) {
        super(context);
    }

    @Override
    protected void createContainer()  {
        container = new FrameLayout(this.context);
        container.setLayoutParams(
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    public void setAudioVideoEnabled(boolean audioEnabled, boolean videoEnabled) {
        this.audioEnabled = audioEnabled;
        this.videoEnabled = videoEnabled;
        if (delegate != null) {
            delegate.setAudioVideoEnabled(audioEnabled, videoEnabled);
        }
    }

    @Override
    public void setRenderCallback(BRTCTypes.FillMode callback) {
        fillMode = callback;
        if (delegate != null) {
            delegate.setRenderCallback(callback);
        }
    }

    @Override
    public void setRotation(int rotation) {
        this.rotation = rotation;
        if (delegate != null) {
            delegate.setRotation(rotation);
        }
    }

    /**
     * Mirror is stored only while no delegate is attached, so after the delegate is replaced the
     * replayed value is the last one set while detached.
     */
    @Override
    public void setMirror(boolean mirror) {
        if (delegate != null) {
            delegate.setMirror(mirror);
        } else {
            this.mirrorPending = mirror;
        }
    }

    public ViewProvider getDelegate() {
        return delegate;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Passing null detaches the delegate and skips the replay; later setters then only store their
     * values.
     */
    public void setDelegate(ViewProvider delegate) {
        this.delegate = delegate;
        if (null == delegate) {
            return;
        }
        delegate.setAudioVideoEnabled(audioEnabled, videoEnabled);
        delegate.setRenderCallback(fillMode);
        delegate.setRotation(rotation);
        delegate.setMirror(mirrorPending);
    }
}
