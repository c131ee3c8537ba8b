package sx.map.com.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Tip shown over a video: how far a seek gesture moves ("快进 15秒"), the buffering position, and
 * where a marked stretch begins and ends. Each tip hides itself after a short while.
 */
public class VideoSeekBar extends AppCompatTextView {
    private static final long HIDE_DELAY = 1500;
    private int offset;
    private int time;
    private int begin;
    private final Runnable hide = () -> setVisibility(GONE);

    public VideoSeekBar(Context context) {
        this(context, null);
    }

    public VideoSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x99000000);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad * 2, pad, pad * 2, pad);
        setVisibility(GONE);
    }

    /** Seconds the gesture moves the video. */
    public VideoSeekBar setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    /** The playing position in seconds. */
    public VideoSeekBar updateTime(int time) {
        this.time = time;
        return this;
    }

    /** The position in seconds where the marked stretch begins or ends. */
    public VideoSeekBar setBegin(int begin) {
        this.begin = begin;
        return this;
    }

    public void showForward() {
        show(String.format(Locale.CHINA, "快进 %d秒", Math.abs(offset)), true);
    }

    public void showBackward() {
        show(String.format(Locale.CHINA, "快退 %d秒", Math.abs(offset)), true);
    }

    public void startBuffering() {
        show("缓冲中 " + format(time), false);
    }

    public void stopBuffering() {
        removeCallbacks(hide);
        setVisibility(GONE);
    }

    public void markStart() {
        show("从 " + format(begin) + " 开始", true);
    }

    public void markEnd() {
        show("到 " + format(begin) + " 结束", true);
    }

    private void show(String text, boolean autoHide) {
        setText(text);
        setVisibility(VISIBLE);
        removeCallbacks(hide);
        if (autoHide) postDelayed(hide, HIDE_DELAY);
    }

    static String format(int seconds) {
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
