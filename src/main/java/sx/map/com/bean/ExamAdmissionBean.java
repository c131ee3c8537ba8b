/*
 * Carries one member's exam admission record as fifteen String fields with plain getters and
 * setters, covering identity, level, department, region, name, ID card, certificate number,
 * password and timestamps. It implements Android's Parcelable so the record can be passed between
 * components. writeToParcel writes the fields in a fixed order, the protected Parcel constructor
 * reads them back in that same order, and CREATOR is the hook the framework uses to reach that
 * constructor. No field is validated, so any of them may be null.
 */
package sx.map.com.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：考试准考证的信息
 */
public class ExamAdmissionBean implements Parcelable {
    private String id;//id
    private String memberId;//会员id
    private String iconUrl;//头像地址
    private String levelTypeUid;//层次的Uid
    private String levelTypeName;
    private String departmentUid;//专业类别
    private String departmentName;
    private String regionUid;     //地域的Uid
    private String regionName;
    private String trueName;   //姓名
    private String idCard;     //身份证号
    private String certificateNumber;  //准考证号
    private String password;      //密码
    private String createDate;
    private String updateDate;


    /**
     * The public no-arg constructor leaves all fifteen fields null until the setters fill them.
     */
    public ExamAdmissionBean() {
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDepartmentUid() {
        return departmentUid;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getLevelTypeName() {
        return levelTypeName;
    }

    public String getLevelTypeUid() {
        return levelTypeUid;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getPassword() {
        return password;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getRegionUid() {
        return regionUid;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDepartmentUid(String departmentUid) {
        this.departmentUid = departmentUid;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setLevelTypeName(String levelTypeName) {
        this.levelTypeName = levelTypeName;
    }

    public void setLevelTypeUid(String levelTypeUid) {
        this.levelTypeUid = levelTypeUid;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setRegionUid(String regionUid) {
        this.regionUid = regionUid;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors, which are the
     * special contents this bitmask reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields one after another with no names or tags, so this sequence is the whole
     * format. Parcel.writeString accepts null and records it in a form that readString turns back
     * into null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.memberId);
        dest.writeString(this.iconUrl);
        dest.writeString(this.levelTypeUid);
        dest.writeString(this.levelTypeName);
        dest.writeString(this.departmentUid);
        dest.writeString(this.departmentName);
        dest.writeString(this.regionUid);
        dest.writeString(this.regionName);
        dest.writeString(this.trueName);
        dest.writeString(this.idCard);
        dest.writeString(this.certificateNumber);
        dest.writeString(this.password);
        dest.writeString(this.createDate);
        dest.writeString(this.updateDate);
    }

    /**
     * Must read in exactly the order writeToParcel writes. Swapping two reads, or adding a field
     * to one method but not the other, shifts every later value into the wrong field without any
     * error. For example, if idCard and certificateNumber were read in the opposite order, the
     * restored bean would hold the certificate number as its idCard.
     */
    protected ExamAdmissionBean(Parcel in) {
        this.id = in.readString();
        this.memberId = in.readString();
        this.iconUrl = in.readString();
        this.levelTypeUid = in.readString();
        this.levelTypeName = in.readString();
        this.departmentUid = in.readString();
        this.departmentName = in.readString();
        this.regionUid = in.readString();
        this.regionName = in.readString();
        this.trueName = in.readString();
        this.idCard = in.readString();
        this.certificateNumber = in.readString();
        this.password = in.readString();
        this.createDate = in.readString();
        this.updateDate = in.readString();
    }

    /**
     * The framework finds this public static field by name when unmarshalling. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Parcelable.Creator<ExamAdmissionBean> CREATOR = new Parcelable.Creator<ExamAdmissionBean>() {
        @Override
        public ExamAdmissionBean createFromParcel(Parcel source) {
            return new ExamAdmissionBean(source);
        }

        @Override
        public ExamAdmissionBean[] newArray(int size) {
            return new ExamAdmissionBean[size];
        }
    };
}
