/*
 * Models one points-exchange order and passes it between Android components through a Parcel.
 * Plain accessors hold the raw fields. A few derived checks read only status and giftType, and are
 * marked so fastjson leaves them out when serializing. writeToParcel and the Parcel constructor
 * are a pair that must walk the same fields in the same order with the same types. CREATOR ties
 * that constructor into the Parcelable machinery, and field declaration order plays no part in the
 * parcel layout.
 */
package sx.map.com.bean.welfare;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Implements Parcelable so an Order can travel in an Intent or Bundle and be rebuilt on the other
 * side. All 32 fields take part in the parcel, including both forms of the cover images.
 */
public class Order implements Parcelable {

    /** 自动确认时间 */
    private String autoConfirmTime;
    /** 积分交易描述 */
    private String closeDesc;
    /** 订单结束时间 */
    private String closeTime;
    /** 完成时间 */
    private String completeTime;
    /** 订单确认的方式 1：客户确认；2：自动确认；3：后台管理员确认 */
    private String confirmType;
    /**  创建时间 */
    private String createTime;
    /**  创建者姓名 */
    private String creatorName;
    /**  创建者ID */
    private String creatorUid;
    /** 物流公司名称 */
    private String deliverName;
    /** 物流发货时间 */
    private String deliverTime;
    /** 商品封面图片 */
    private List<ProductImage> giftCoverImgList;
    /** 商品封面图片  json字符串 */
    private String giftCoverImgs;
    /** 商品兑换数量 */
    private int giftExchangeNum;
    /** 积分兑换值  使用多少积分兑换商品 */
    private int giftExchangeScore;
    /** 兑换商品的时间 */
    private String giftExchangeTime;
    /** 商品名称 */
    private String giftName;
    /** 商品规格 */
    private String giftSpecification;
    /** 商品类型：1為實體，2為虚拟 */
    private int giftType;
    /** 订单id */
    private String id;
    /** 物流单号 */
    private String logisticsNo;
    /** 用户身份证号 */
    private String memberIdCard;
    /** 用户姓名 */
    private String memberName;
    /** 会员编号 */
    private String memberUid;
    /** 修改者姓名 */
    private String modifierName;
    /** 修改者id */
    private String modifierUid;
    /** 数据修改时间 */
    private String modifyTime;
    /** 订单号 */
    private String orderNo;
    /** 收件人地址 */
    private String recipientsAddress;
    /** 收件人邮箱 */
    private String recipientsEmail;
    /** 收件人姓名 */
    private String recipientsName;
    /** 收件人电话 */
    private String recipientsPhone;
    /** 订单状态: 0未使用 1使用中 2已完成 3交易关闭  4已回收 */
    private int status;

    public String getAutoConfirmTime() {
        return autoConfirmTime;
    }

    public String getCloseDesc() {
        return closeDesc;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public String getConfirmType() {
        return confirmType;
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

    public String getDeliverName() {
        return deliverName;
    }

    public String getDeliverTime() {
        return deliverTime;
    }

    /**
     * Cover images as ProductImage objects. Nothing in this class fills the list from
     * giftCoverImgs or keeps the two in step, so either may be null while the other holds data.
     */
    public List<ProductImage> getGiftCoverImgList() {
        return giftCoverImgList;
    }

    /**
     * The same cover images kept as a string. It is parceled separately from the list, so each
     * survives a round trip exactly as it was.
     */
    public String getGiftCoverImgs() {
        return giftCoverImgs;
    }

    public int getGiftExchangeNum() {
        return giftExchangeNum;
    }

    public int getGiftExchangeScore() {
        return giftExchangeScore;
    }

    public String getGiftExchangeTime() {
        return giftExchangeTime;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftSpecification() {
        return giftSpecification;
    }

    /**
     * Inside this class only the value 2 has meaning, through isVirtual. Any other value,
     * including the default 0, reads as not virtual.
     */
    public int getGiftType() {
        return giftType;
    }

    public String getId() {
        return id;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public String getMemberIdCard() {
        return memberIdCard;
    }

    public String getMemberName() {
        return memberName;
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

    public String getOrderNo() {
        return orderNo;
    }

    public String getRecipientsAddress() {
        return recipientsAddress;
    }

    public String getRecipientsEmail() {
        return recipientsEmail;
    }

    public String getRecipientsName() {
        return recipientsName;
    }

    public String getRecipientsPhone() {
        return recipientsPhone;
    }

    /**
     * Raw code read by the is-methods below, which do no range check. A status of 7 makes
     * isCompleted true and the rest false, while -1 makes all of them false.
     */
    public int getStatus() {
        return status;
    }

    /**
     * serialize = false keeps this and the other derived flags out of fastjson output, so a
     * serialized Order carries status alone rather than extra keys that duplicate it.
     */
    @JSONField(serialize = false)
    public boolean isClosed(){
        return status == 3;
    }

    /**
     * Counts every status above 1 as completed, so closed (3) and recycled (4) also report true.
     * For status 3, isClosed and isCompleted are both true; 0 and 1 give false.
     */
    @JSONField(serialize = false)
    public boolean isCompleted(){
        return status>1;
    }

    /**
     * True only for status 0, which is also the value a newly constructed Order starts with.
     */
    @JSONField(serialize = false)
    public boolean isPrepare(){
        return status == 0;
    }
    /**
     * True only for status 1. For any status of 0 or more, exactly one of isPrepare, isRunning and
     * isCompleted is true.
     */
    @JSONField(serialize = false)
    public boolean isRunning(){
        return status == 1;
    }
    /**
     * Reads giftType, not status: 2 marks a virtual gift, and every other value, 1 included,
     * yields false.
     */
    @JSONField(serialize = false)
    public boolean isVirtual(){
        return giftType == 2;
    }


    public void setAutoConfirmTime(String autoConfirmTime) {
        this.autoConfirmTime = autoConfirmTime;
    }

    public void setCloseDesc(String closeDesc) {
        this.closeDesc = closeDesc;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public void setConfirmType(String confirmType) {
        this.confirmType = confirmType;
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

    public void setDeliverName(String deliverName) {
        this.deliverName = deliverName;
    }

    public void setDeliverTime(String deliverTime) {
        this.deliverTime = deliverTime;
    }

    public void setGiftCoverImgList(List<ProductImage> giftCoverImgList) {
        this.giftCoverImgList = giftCoverImgList;
    }

    public void setGiftCoverImgs(String giftCoverImgs) {
        this.giftCoverImgs = giftCoverImgs;
    }

    public void setGiftExchangeNum(int giftExchangeNum) {
        this.giftExchangeNum = giftExchangeNum;
    }

    public void setGiftExchangeScore(int giftExchangeScore) {
        this.giftExchangeScore = giftExchangeScore;
    }

    public void setGiftExchangeTime(String giftExchangeTime) {
        this.giftExchangeTime = giftExchangeTime;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftSpecification(String giftSpecification) {
        this.giftSpecification = giftSpecification;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    public void setMemberIdCard(String memberIdCard) {
        this.memberIdCard = memberIdCard;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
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

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setRecipientsAddress(String recipientsAddress) {
        this.recipientsAddress = recipientsAddress;
    }

    public void setRecipientsEmail(String recipientsEmail) {
        this.recipientsEmail = recipientsEmail;
    }

    public void setRecipientsName(String recipientsName) {
        this.recipientsName = recipientsName;
    }

    public void setRecipientsPhone(String recipientsPhone) {
        this.recipientsPhone = recipientsPhone;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    /**
     * Returns 0 because no field holds a file descriptor, which is what a nonzero value would
     * report.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed sequence unrelated to declaration order. The Parcel constructor
     * must read exactly the same sequence with matching string, int and typed-list calls, or every
     * later field shifts into the wrong slot. A new field has to go at the same position in both
     * methods.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.recipientsPhone);
        parcel.writeString(this.recipientsAddress);
        parcel.writeString(this.recipientsName);
        parcel.writeString(this.recipientsEmail);
        parcel.writeString(this.id);
        parcel.writeInt(this.giftType);
        parcel.writeString(this.orderNo);
        parcel.writeString(this.modifierUid);
        parcel.writeString(this.giftName);
        parcel.writeInt(this.giftExchangeScore);
        parcel.writeString(this.creatorName);
        parcel.writeString(this.memberName);
        parcel.writeString(this.giftExchangeTime);
        parcel.writeInt(this.giftExchangeNum);
        parcel.writeString(this.giftSpecification);
        parcel.writeString(this.modifyTime);
        parcel.writeString(this.memberUid);
        parcel.writeString(this.closeTime);
        parcel.writeString(this.confirmType);
        parcel.writeString(this.closeDesc);
        parcel.writeString(this.memberIdCard);
        parcel.writeString(this.deliverTime);
        parcel.writeString(this.completeTime);
        parcel.writeString(this.creatorUid);
        parcel.writeString(this.createTime);
        parcel.writeString(this.autoConfirmTime);
        parcel.writeString(this.logisticsNo);
        parcel.writeString(this.modifierName);
        parcel.writeString(this.deliverName);
        // Writes the list size and then each ProductImage through its own writeToParcel, so
        // ProductImage must keep its write and read sides paired too. A null list is written as a
        // marker and comes back as null.
        parcel.writeTypedList(this.giftCoverImgList);
        parcel.writeString(this.giftCoverImgs);
        parcel.writeInt(this.status);
    }

    /**
     * Leaves every String null and every int 0, so a fresh Order reports isPrepare true and
     * isVirtual false until the setters run.
     */
    public Order() {
    }

    /**
     * Protected, so code outside the package rebuilds an Order through CREATOR. It mirrors
     * writeToParcel step by step, reading purely by position: renaming a field is harmless, but
     * reordering either side corrupts the result.
     */
    protected Order(Parcel in) {
        this.recipientsPhone = in.readString();
        this.recipientsAddress = in.readString();
        this.recipientsName = in.readString();
        this.recipientsEmail = in.readString();
        this.id = in.readString();
        this.giftType = in.readInt();
        this.orderNo = in.readString();
        this.modifierUid = in.readString();
        this.giftName = in.readString();
        this.giftExchangeScore = in.readInt();
        this.creatorName = in.readString();
        this.memberName = in.readString();
        this.giftExchangeTime = in.readString();
        this.giftExchangeNum = in.readInt();
        this.giftSpecification = in.readString();
        this.modifyTime = in.readString();
        this.memberUid = in.readString();
        this.closeTime = in.readString();
        this.confirmType = in.readString();
        this.closeDesc = in.readString();
        this.memberIdCard = in.readString();
        this.deliverTime = in.readString();
        this.completeTime = in.readString();
        this.creatorUid = in.readString();
        this.createTime = in.readString();
        this.autoConfirmTime = in.readString();
        this.logisticsNo = in.readString();
        this.modifierName = in.readString();
        this.deliverName = in.readString();
        // Rebuilds the list with ProductImage.CREATOR. It must stay between deliverName and
        // giftCoverImgs, matching where writeTypedList sits on the write side.
        this.giftCoverImgList = in.createTypedArrayList(ProductImage.CREATOR);
        this.giftCoverImgs = in.readString();
        this.status = in.readInt();
    }

    /**
     * Android looks up this static field by name when unparceling an Order, for example from an
     * Intent extra. createFromParcel simply hands the Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
