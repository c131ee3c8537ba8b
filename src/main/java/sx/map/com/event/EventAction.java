/*
 * Holds string action names as constants. Each value is its constant name in lower case, except
 * ESSAYS_COMMENT_REFRESH, whose value stays upper case, so code matching strings must use the
 * exact value.
 */
package sx.map.com.event;

/**
 * 事件动作名
 */
public class EventAction {
    public static final String NEWLIVE_INDEX_ISSELECT = "newlive_index_isselect";
    public static final String NEWLIVE_INDEX_SET_OR_ALL = "newlive_index_set_or_all";
    public static final String KNOWLEDGE_SLICE_CURRENT = "knowledge_slice_current";
    public static final String WORK_REFRESH = "work_refresh";
    public static final String COMMENT_DETAIL_REFRESH = "comment_detail_refresh";
    public static final String ESSAYS_COMMENT_REFRESH = "ESSAYS_COMMENT_REFRESH";
    public static final String RECEIVE_NOTICE = "receive_notice";
    public static final String RECEIVE_QIYU_MSG = "receive_qiyu_msg";
    public static final String NOTICE_AND_MSG_REFRESH = "notice_and_msg_refresh";
    public static final String QUERY_MSG_COMPLETE = "query_msg_complete";
}
