/*
 * Holds a member id and three int permission values, for discussing articles, discussing dynamics
 * and publishing dynamics, with plain accessors.
 */
package sx.map.com.bean;

public class PrivilegeBean {
    /**
     * The class gives no meaning to these ints, and each is 0 until its setter runs.
     */
    private int allowDiscussArticle;
    private int allowDiscussDynamic;
    private int allowPublishDynamic;
    /**
     * Stored as text, not as a number.
     */
    private String memberId;

    public int getAllowDiscussArticle() {
        return allowDiscussArticle;
    }

    public void setAllowDiscussArticle(int allowDiscussArticle) {
        this.allowDiscussArticle = allowDiscussArticle;
    }

    public int getAllowDiscussDynamic() {
        return allowDiscussDynamic;
    }

    public void setAllowDiscussDynamic(int allowDiscussDynamic) {
        this.allowDiscussDynamic = allowDiscussDynamic;
    }

    public int getAllowPublishDynamic() {
        return allowPublishDynamic;
    }

    public void setAllowPublishDynamic(int allowPublishDynamic) {
        this.allowPublishDynamic = allowPublishDynamic;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
