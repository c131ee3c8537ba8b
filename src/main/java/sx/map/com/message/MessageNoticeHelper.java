package sx.map.com.message;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import sx.map.com.bean.MessageDataBean;

/**
 * The kinds of notices in the message list: the server's numeric type and the
 * key the app names each kind by (class notices, weekly reports, files).
 */
public class MessageNoticeHelper {

    public static final String KEY_NOTICE = "notice_t_noti";
    public static final String KEY_WEEK_REPORT = "notice_t_week";
    public static final String KEY_FILE = "notice_t_file";

    /** One of the notice keys. */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({KEY_NOTICE, KEY_WEEK_REPORT, KEY_FILE})
    public @interface NoticeKey {
    }

    /** Type 1: class notices, 2: weekly study reports, 3: files; other types get "notice_t_" + type. */
    public static String getKeyByType(int type) {
        switch (type) {
            case 1:
                return KEY_NOTICE;
            case 2:
                return KEY_WEEK_REPORT;
            case 3:
                return KEY_FILE;
            default:
                return "notice_t_" + type;
        }
    }

    public static boolean hasUnread(MessageDataBean.NoticesArrayBean notice) {
        return notice != null && notice.unReadNumber > 0;
    }
}
