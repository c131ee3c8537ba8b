/*
 * Pairs a notice type code with an on/off state.
 */
package sx.map.com.bean;

/**
 * 推送通知
 */
public class PushNoticeBean {
    private int noticeType;
    private boolean state;

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    /**
     * Reads the field named state, whose setter is setState rather than setOpen, and returns false
     * until it is set.
     */
    public boolean isOpen() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
