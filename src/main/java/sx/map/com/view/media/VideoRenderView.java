/*
 * Contract for a view that shows video frames: it takes the video size, sample aspect ratio,
 * rotation and one of the aspect constants, and reports its surface's lifecycle to registered
 * RenderCallback objects through a RenderHolder that can bind an IMediaPlayer to that surface.
 */
package sx.map.com.view.media;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface VideoRenderView {

    /**
     * Aspect modes as read by AspectRatioMeasurer.measure; ASPECT_MATCH_PARENT there skips all
     * ratio math.
     */
    int ASPECT_FIT_PARENT = 0;

    int ASPECT_FILL_PARENT = 1;

    int ASPECT_WRAP_CONTENT = 2;

    int ASPECT_MATCH_PARENT = 3;
    //16:9
    int ASPECT_16_9_FIT = 4;

    int ASPECT_4_3_FIT = 5;

    void setAspectRatio(int ar);

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoSampleAspectRatio(int sarNum, int sarDen);

    void setVideoRotation(int videoRotationDegree);

    void addCallback(@NonNull RenderCallback callback);

    void removeCallback(@NonNull RenderCallback callback);

    boolean shouldWaitForResize();

    View getView();

    interface RenderHolder {
        @NonNull
        VideoRenderView getRenderView();

        @Nullable
        SurfaceTexture getSurfaceTexture();

        @Nullable
        SurfaceHolder getSurfaceHolder();

        @Nullable
        Surface openSurface();

        void setMediaPlayer(IMediaPlayer mp);
    }

    interface RenderCallback {

        void onSurfaceCreated(@NonNull RenderHolder holder, int width, int height);

        void onSurfaceChanged(@NonNull RenderHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(@NonNull RenderHolder holder);

    }
}
