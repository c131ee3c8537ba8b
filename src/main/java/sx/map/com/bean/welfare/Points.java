/*
 * Holds a snapshot of a member's points account: yearly totals, points about to expire, identity
 * and contact data, audit fields, and the birthday-gift flags with their amount. It is a plain
 * mutable bean with no logic. Every getter returns what its setter last stored, and unset fields
 * stay null, 0 or false. It does not implement Parcelable, so passing it between Android
 * components needs another route than the Parcel used by Order and Product.
 */
package sx.map.com.bean.welfare;

public class Points {
    /** 本年消费积分数量 */
    private int consumptionScore;
    /** 本年金额积分数量 */
    private int amountScore;
    /** 创建时间 */
    private String createTime;
    /** 创建者名称 */
    private String creatorName;
    /** 创建者ID */
    private String creatorUid;
    /** 即将过期积分数量 */
    private int expireScore;
    /**
     * Has the same name and type as the giveScore in BirthdayScore, but nothing in this code
     * copies one to the other.
     */
    private int giveScore;
    /** 交易ID */
    private String id;
    /** 是否是自己的生日  false 表示今天不是生日，或者已经领取了*/
    private boolean isBirthday;
    /** 本次生日赠送的积分，false 表示是生日，且已经领取过了；true 并且有礼物，表示生日，尚未领取，*/
    private boolean isReceived;
    /** 所有者身份证号 */
    private String memberIdCard;
    /** 所有者真实名 */
    private String memberName;
    /** 所有者昵称 */
    private String memberNickName;
    /** 所有者电话号码 */
    private String memberPhone;
    /** 会员积分总值 积分*/
    private int  memberScore;
    /** 所有者ID */
    private String memberUid;
    /** 修改者名称 */
    private String modifierName;
    /** 修改者ID */
    private String modifierUid;
    /** 修改时间 */
    private String modifyTime;
    /** 购买服务的类型 */
    private String serviceState;
    /** 年度老师  玩伴老师  学业老师  */
    private String teacherName;

    public int getAmountScore() {
        return amountScore;
    }

    public int getConsumptionScore() {
        return consumptionScore;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getCreatorUid() {
        return creatorUid;
    }

    public int getExpireScore() {
        return expireScore;
    }

    public int getGiveScore() {
        return giveScore;
    }

    public String getId() {
        return id;
    }

    public String getMemberIdCard() {
        return memberIdCard;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    /**
     * Stored as its own int rather than derived: nothing here adds consumptionScore and
     * amountScore or subtracts expireScore. Any agreement between these figures depends on whoever
     * fills the object.
     */
    public int  getMemberScore() {
        return memberScore;
    }

    public String getMemberUid() {
        return memberUid;
    }

    public String getModifierName() {
        return modifierName;
    }

    public String getModifierUid() {
        return modifierUid;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getServiceState() {
        return serviceState;
    }

    public String getTeacherName() {
        return teacherName;
    }

    /**
     * JavaBeans naming derives a property called birthday, not isBirthday, from this getter and
     * setBirthday, so a bean-based mapper keys on birthday. isReceived and setReceived follow the
     * same pattern.
     */
    public boolean isBirthday() {
        return isBirthday;
    }

    public boolean isReceived() {
        return isReceived;
    }

    public void setAmountScore(int amountScore) {
        this.amountScore = amountScore;
    }

    public void setBirthday(boolean birthday) {
        isBirthday = birthday;
    }

    public void setConsumptionScore(int consumptionScore) {
        this.consumptionScore = consumptionScore;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setCreatorUid(String creatorUid) {
        this.creatorUid = creatorUid;
    }

    public void setExpireScore(int expireScore) {
        this.expireScore = expireScore;
    }

    public void setGiveScore(int giveScore) {
        this.giveScore = giveScore;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberIdCard(String memberIdCard) {
        this.memberIdCard = memberIdCard;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public void setMemberScore(int memberScore) {
        this.memberScore = memberScore;
    }

    public void setMemberUid(String memberUid) {
        this.memberUid = memberUid;
    }

    public void setModifierName(String modifierName) {
        this.modifierName = modifierName;
    }

    public void setModifierUid(String modifierUid) {
        this.modifierUid = modifierUid;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setReceived(boolean received) {
        isReceived = received;
    }

    public void setServiceState(String serviceState) {
        this.serviceState = serviceState;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
