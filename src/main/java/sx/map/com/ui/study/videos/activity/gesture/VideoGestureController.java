/*
 * Turns touch gestures on a video screen into seek, volume and brightness changes. The
 * GestureDetector built here forwards events to the inner listener. Within one touch, the first
 * scroll after touch-down is skipped. The next scroll picks one mode, and each later scroll is
 * routed to seekByScroll, adjustVolume or adjustBrightness. Each of these stores its result in the
 * shared progress field and reports it through the VideoGestureListener. Callers must feed touch
 * events to getGestureDetector() and call setDuration for seeking to move anywhere.
 */
package sx.map.com.ui.study.videos.activity.gesture;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import sx.map.com.emoji.util.ScreenUtils;

/**
 * 手势控制类
 */
public class VideoGestureController
{
    private GestureDetector gestureDetector;
    private VideoGestureListener listener;
    private AudioManager audioManager;
    /**
     * Set to -1 on every touch-down until a scroll picks a mode; after that it holds one of the
     * VideoGestureListener MODE_ constants.
     */
    private int gestureMode = 0;
    private Window window;
    private WindowManager.LayoutParams windowParams;
    /**
     * Music-stream volume read at the first volume gesture; -1 means nothing is recorded yet, so
     * restoreVolume does nothing.
     */
    private int originalVolume = -1;
    /**
     * Stays 0 until setDuration is called; while it is 0 every seek offset is 0 and progress
     * clamps to 0.
     */
    private int duration = 0;
    /**
     * Last reported value: a position in seek mode, a 0-100 percentage for brightness and volume.
     */
    private int screenWidth, screenHeight, maxVolume, progress = 0;
    private float brightness = -1;
    /**
     * Sum of vertical scroll deltas since the last volume step or touch-down.
     */
    private float volumeScrollAccum = 0;

    public VideoGestureController(Activity activity, VideoGestureListener listener)
    {
        this.listener = listener;
        if (listener == null)
        {
            throw new NullPointerException( " the VideoGestureListener must be init");
        }
        gestureDetector = new GestureDetector(activity, new GestureListener());
        // Screen size is read once here and not refreshed afterwards.
        screenWidth = ScreenUtils.getScreenWidth(activity);
        screenHeight = ScreenUtils.getScreenHeight(activity);
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        window = activity.getWindow();
        windowParams = window.getAttributes();
        try
        {
            // The system setting runs 0-255 and the window uses 0-1, so 128 becomes about 0.5; 0.3
            // is used when the setting is absent.
            brightness = android.provider.Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255f;
        } catch (Settings.SettingNotFoundException e)
        {
            brightness = 0.3f;
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener
    {
        private float downX;
        /**
         * True right after onDown, so the first onScroll of each touch does nothing but clear it.
         */
        private boolean ignoreScroll = false;

        @Override
        public boolean onDoubleTap(MotionEvent e)
        {
            return listener.onDoubleTap();
        }

        @Override
        public boolean onDown(MotionEvent e)
        {
            // Resets per-touch state so the next scroll chooses a fresh mode.
            gestureMode = -1;
            downX = e.getX();
            ignoreScroll = true;
            volumeScrollAccum = 0;
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            // While gestures are disabled, every scroll is dropped.
            if (!listener.isGestureEnabled() || ignoreScroll)
            {
                ignoreScroll = false;
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            // A tie counts as horizontal, so it means seek; for vertical scrolls the start point
            // decides, e.g. width 1080 and downX 700 gives volume.
            if (gestureMode < 0)
            {
                if (Math.abs(distanceX) >= Math.abs(distanceY))
                {
                    gestureMode = VideoGestureListener.MODE_SEEK;
                } else if (downX > screenWidth / 2f)
                {
                    gestureMode = VideoGestureListener.MODE_VOLUME;
                } else
                {
                    gestureMode = VideoGestureListener.MODE_BRIGHTNESS;
                }
            }

            switch (gestureMode)
            {
                case VideoGestureListener.MODE_VOLUME:
                    adjustVolume(distanceY);
                    break;
                case VideoGestureListener.MODE_BRIGHTNESS:
                    adjustBrightness(distanceY);
                    break;
                case VideoGestureListener.MODE_SEEK:
                    int currentPosition = listener.getCurrentPosition();
                    // A negative position means none is available, so no seek is attempted.
                    if (currentPosition < 0)
                    {
                        break;
                    }
                    // The offset comes from the whole drag since touch-down, not from this step's
                    // distance.
                    seekByScroll(currentPosition, e1.getX(), e2.getX(), distanceX);
            }
            ignoreScroll = false;
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * scroll to seek
     */
    private void seekByScroll(int currentPos, float downX, float currentX, float distancex)
    {
        if (currentX == downX)
        {
            return;
        }
        float percent = (currentX - downX) / screenWidth;
        // Example: width 1000, drag 200 px right, duration 600000 gives percent 0.2, then 120000 /
        // 3 = offset 40000.
        int offset = (int) (duration * percent) / 3;
        // A step that moved under 1.5 px is dropped even when the total drag is large.
        if (Math.abs(distancex) < 1.5)
        { //本次滑动距离过小时不调整进度
            return;
        }
        int newPosition = currentPos + offset;
        if (newPosition >= duration)
        {
            progress = duration;
        } else if (newPosition <= 0)
        {
            progress = 0;
        } else
        {
            progress = newPosition;
        }
        listener.onGestureProgress(gestureMode, progress, offset);
    }

    private void adjustBrightness(float changePercent)
    {
        // Only positive (finger moving up) steps are capped; downward steps are not.
        if (changePercent > 20)
        {
            changePercent = 20;
        }

        // Example: screenHeight 2000, step 20 gives 20/2000 * 1.5 = +0.015.
        windowParams.screenBrightness = brightness + (changePercent / screenHeight) * 1.5f;
        if (windowParams.screenBrightness > 1)
        {
            windowParams.screenBrightness = 1;
        } else if (windowParams.screenBrightness < 0.01f)
        {
            windowParams.screenBrightness = 0.01f;
        }
        // Stored so the next step builds on the applied value.
        brightness = windowParams.screenBrightness;
        progress = (int) (brightness * 100);
        window.setAttributes(windowParams);
        listener.onGestureProgress(gestureMode, progress, 0);
    }

    /**
     * 累计的滑动距离超过阈值时，音量调整一档
     */
    private void adjustVolume(float changePercent)
    {
        if (originalVolume < 0)
        {
            originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The sum is kept as a float, so sub-pixel motion adds up before truncation.
        int index = (int) (volumeScrollAccum += changePercent);
        // Pixels per volume step: two thirds of the height split across maxVolume steps, e.g. 1800
        // and 15 give 80.
        float changeSlop = (screenHeight / 1.5f) / maxVolume;
        if (Math.abs(index) < changeSlop)
        {
            return;
        } else
        {
            volumeScrollAccum = 0;
        }
        // Only this step's sign sets the direction, and one crossing of the threshold moves
        // exactly one step.
        if (changePercent > 0)
        {
            currentVolume++;
        } else
        {
            currentVolume--;
        }

        if (currentVolume > maxVolume)
        {
            currentVolume = maxVolume;
        }
        if (currentVolume < 0)
        {
            currentVolume = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        // Example: volume 7 of 15 gives 46.
        progress = (int) ((currentVolume / 1f / maxVolume) * 100);
        listener.onGestureProgress(gestureMode, progress, 0);
    }

    /**
     * Gestures only work if the caller passes touch events to this detector.
     */
    public GestureDetector getGestureDetector()
    {
        return gestureDetector;
    }

    public void release()
    {

    }

    public int getGestureMode()
    {
        return gestureMode;
    }

    public int getProgress()
    {
        return progress;
    }

    public void restoreVolume()
    {
        // 未调整过音量时没有可恢复的值
        if (originalVolume < 0)
        {
            return;
        }
        // originalVolume is never reset, so repeated calls restore the same value.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }
}
