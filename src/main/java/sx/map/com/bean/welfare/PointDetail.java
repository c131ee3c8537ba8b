/*
 * Holds one points transaction for a member: its kind, the points changed, a reason text and when
 * it happened. isGet is the only derived check.
 */
package sx.map.com.bean.welfare;

public class PointDetail {

    /** 积分交易类型 : 0 获取 1 使用 2 失效 */
    private int type;
    /** 所有者ID */
    private String memberUid;
    /** 积分交易变更值 */
    private int score;
    /** 积分交易原因 */
    private String source;
    /** 交易创建时间 */
    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public String getMemberUid() {
        return memberUid;
    }

    public int getScore() {
        return score;
    }

    public String getSource() {
        return source;
    }

    /**
     * Only type 0 counts as a gain, so spending (1) and expiry (2) both give false. Callers that
     * need to tell those two apart must read getType.
     */
    public boolean isGet(){
        return type==0;
    }

    public int getType() {
        return type;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMemberUid(String memberUid) {
        this.memberUid = memberUid;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setType(int type) {
        this.type = type;
    }
}
