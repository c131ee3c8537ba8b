/*
 * Runs a countdown that writes the remaining time as two-digit hours, minutes and seconds into
 * three text views once per second. When time runs out it calls an optional listener. The
 * constructor gives all three views the same rounded yellow background. As with any
 * CountDownTimer, start() must be called before any tick happens.
 */
package sx.map.com.view.countdown;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

import sx.map.com.R;
import map.com.utils.DensityUtils;
import map.com.utils.ShapeBackgroundUtils;

public class CountDownView extends CountDownTimer {
    /**
     * Null when the four-argument constructor is used, and onFinish then does nothing.
     */
    private OnFinishListener finishListener;
    private final TextView hourView;
    private final TextView minuteView;
    private final TextView secondView;

    public CountDownView(long millisInFuture, TextView hourView, TextView minuteView, TextView secondView) {
        this(millisInFuture, 1000, hourView, minuteView, secondView);
    }

    public CountDownView(long millisInFuture, TextView hourView, TextView minuteView, TextView secondView, OnFinishListener onFinishListener) {
        this(millisInFuture, 1000, hourView, minuteView, secondView);
        this.finishListener = onFinishListener;
    }

    /**
     * Both public constructors pass a fixed 1000 ms tick interval to this one.
     */
    private CountDownView(long millisInFuture, long countDownInterval, TextView hourView, TextView minuteView, TextView secondView) {
        super(millisInFuture, countDownInterval);
        this.hourView = hourView;
        this.minuteView = minuteView;
        this.secondView = secondView;
        // The color is read from the hour view's resources and used for all three views. The 2 dp
        // radius is converted to pixels for the current screen density.
        int colorResId = hourView.getResources().getColor(R.color.yellow);
        int radius = DensityUtils.dipToPx(this.hourView.getContext(), 2.0F);
        ShapeBackgroundUtils.setSolidRoundedBackground(this.hourView, colorResId, radius);
        ShapeBackgroundUtils.setSolidRoundedBackground(this.minuteView, colorResId, radius);
        ShapeBackgroundUtils.setSolidRoundedBackground(this.secondView, colorResId, radius);
    }

    private void updateDisplay(long millisUntilFinished) {
        // Integer division drops the partial second. For example, 3725999 ms becomes 3725 s, which
        // shows as 01, 02 and 05. Hours are not wrapped at 24, and %02d only sets a minimum width,
        // so 100 hours shows as "100".
        long totalSeconds = millisUntilFinished / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long secs = totalSeconds % 60;
        String hoursText = String.format(Locale.getDefault(), "%02d", hours);
        String minutesText = String.format(Locale.getDefault(), "%02d", minutes);
        String secsText = String.format(Locale.getDefault(), "%02d", secs);
        hourView.setText(hoursText);
        minuteView.setText(minutesText);
        secondView.setText(secsText);
    }

    @Override
    public void onFinish() {
        // The display is not reset here, so the views keep whatever the last tick wrote.
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        updateDisplay(millisUntilFinished);
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
