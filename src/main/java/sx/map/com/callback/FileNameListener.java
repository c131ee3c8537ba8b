/*
 * Callback receiving one selected string limited by MessageNoticeHelper's NoticeKey annotation.
 */
package sx.map.com.callback;

import sx.map.com.message.MessageNoticeHelper;

public interface FileNameListener {
    /**
     * 回调选中的通知 key
     */
    void onNameSelected(@MessageNoticeHelper.NoticeKey String name);
}
