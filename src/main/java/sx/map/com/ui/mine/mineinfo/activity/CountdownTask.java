/*
 * Runs a sixty-second countdown for ChangePwActivity on a Timer: each tick lowers the count,
 * stores it as text in the activity and posts message 0 to its handler, and at zero posts message
 * 1 and cancels the timer.
 */
package sx.map.com.ui.mine.mineinfo.activity;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

    int seconds = 60;//倒计时的秒数

    final ChangePwActivity activity;

    CountdownTask(ChangePwActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The count drops before the text is built, so the first tick shows "59s" and a later tick
        // shows "0s"; the run after that sends message 1.
        if (seconds > 0) {
            Message message = new Message();
            message.what = 0;
            seconds--;
            activity.countdownText = seconds + "s";
            activity.handler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 1;
            activity.handler.sendMessage(message);
            activity.timer.cancel();//停止计时操作
        }
    }
}
