/*
 * Request body for a follow-up on a complaint, made of the complaint id, the typed text and the
 * addresses of uploaded attachments.
 */
package sx.map.com.bean.complaint;

import java.util.ArrayList;

/**
 * A follow-up message on a complaint (sapp/complain/complainReply).
 */
public class ComplaintReplaySubmit {
    private int id;
    private String content;
    /**
     * Declared as ArrayList, so callers must pass that type; it stays null when no attachments are
     * set.
     */
    private ArrayList<String> attachUrlList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<String> getAttachUrlList() {
        return attachUrlList;
    }

    public void setAttachUrlList(ArrayList<String> attachUrlList) {
        this.attachUrlList = attachUrlList;
    }
}
