package sx.map.com.view.countdown;

import android.widget.TextView;

/**
 * The countdown to a live's start, shown as hours, minutes and seconds.
 */
public class LiveCountDownTimer extends CountDownView {

    public LiveCountDownTimer(long millisInFuture, TextView hourView, TextView minuteView, TextView secondView) {
        super(millisInFuture, hourView, minuteView, secondView);
    }
}
