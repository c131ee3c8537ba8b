/*
 * Callback contract for the gesture controller: the mode codes label each progress report, and the
 * two queries supply playback position and whether gestures are accepted.
 */
package sx.map.com.ui.study.videos.activity.gesture;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface VideoGestureListener
{
    @Retention(RetentionPolicy.SOURCE)
    @interface VideoGestureMarker {}

    int MODE_SEEK          = 0x01;
    int MODE_BRIGHTNESS    = 0x02;
    int MODE_VOLUME        = 0x03;

    void onGestureProgress(int gestureMode, int progress, int offset);

    boolean onDoubleTap();

    int getCurrentPosition();

    boolean isGestureEnabled();
}
