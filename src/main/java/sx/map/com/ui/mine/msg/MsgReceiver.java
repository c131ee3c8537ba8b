/*
 * Passes local broadcasts that carry a messageContent string extra to the MsgPresenter singleton
 * and writes each one to the file log. A broadcast whose extra is null or empty is logged but not
 * passed on.
 */
package sx.map.com.ui.mine.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import sx.map.com.utils.log.FileLogger;

/**
 * 广播接收器，接收推送事件，广播事件接收后刷新 消息 列表
 */
final class MsgReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String msgExtra = intent.getStringExtra("messageContent");
        FileLogger.error("MsgPresenter", "onReceive: " + msgExtra);
        if (!TextUtils.isEmpty(msgExtra)) {
            MsgPresenter.getInstance().onNoticeReceived(msgExtra);
        }
    }
}
