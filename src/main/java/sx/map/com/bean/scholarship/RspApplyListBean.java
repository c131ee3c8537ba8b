/*
 * Represents one scholarship application as returned to the student. It holds bank account and
 * identity details, level, profession and class type, the student's reason, teacher remarks, an
 * int approval status and the list of course scores. It implements Parcelable: writeToParcel and
 * the Parcel constructor walk the fields in one fixed order that differs from the declaration
 * order. The nested score list is flattened through each CourseGradeBean's own parceling code.
 */
package sx.map.com.bean.scholarship;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RspApplyListBean implements Parcelable {
  private String appStatusRemark;  //老师批准意见
  /**
   * Kept as a raw int; this class does no mapping of its values to text.
   */
  private int approveStatus;  //审核状态
  private String bankCardNumber;//银行卡号
  private String bankName;  //银行名称
  private String branchBank; //分行
  private String cardName; //持卡人姓名
  private String classTypeName; //班级类型
  private int classTypeUid; //班级类型编号
  /**
   * Null after unparceling if a null list was written, because writeTypedList marks a null list
   * and createTypedArrayList returns null for that mark; code that iterates it should check first.
   */
  private List<CourseGradeBean> courseGradeList; //课程成绩集合
  /**
   * Kept as the raw string that was set; no date parsing happens here.
   */
  private String createDate;
  private int id;
  private String idCard; //学生身份证
  private int levelId; //层次编号
  private String levelTypeName; //层次名称
  private String phone; //电话
  private int professionId; //专业id
  private String professionName;//专业名称
  private int scholarshipType; //奖学金类型
  private String studentRemark;//学生申请理由
  private String teacherRemark;  //老师意见

  /**
   * Leaves every field at 0 or null; outside parceling, the setters are the only way to fill an
   * instance.
   */
  public RspApplyListBean() {
  }
  public String getAppStatusRemark() {
    return appStatusRemark;
  }
  public int getApproveStatus() {
    return approveStatus;
  }
  public String getBankCardNumber() {
    return bankCardNumber;
  }
  public String getBankName() {
    return bankName;
  }
  public String getBranchBank() {
    return branchBank;
  }
  public String getCardName() {
    return cardName;
  }
  public String getClassTypeName() {
    return classTypeName;
  }
  public int getClassTypeUid() {
    return classTypeUid;
  }
  /**
   * Returns the stored list itself, not a copy, so changes made by the caller show up in this bean
   * and in any later parcel.
   */
  public List<CourseGradeBean> getCourseGradeList() {
    return courseGradeList;
  }
  public String getCreateDate() {
    return createDate;
  }
  public int getId() {
    return id;
  }
  public String getIdCard() {
    return idCard;
  }
  public int getLevelId() {
    return levelId;
  }
  public String getLevelTypeName() {
    return levelTypeName;
  }
  public String getPhone() {
    return phone;
  }
  public int getProfessionId() {
    return professionId;
  }
  public String getProfessionName() {
    return professionName;
  }
  public int getScholarshipType() {
    return scholarshipType;
  }
  public String getStudentRemark() {
    return studentRemark;
  }
  public String getTeacherRemark() {
    return teacherRemark;
  }
  public void setAppStatusRemark(String appStatusRemark) {
    this.appStatusRemark = appStatusRemark;
  }
  public void setApproveStatus(int approveStatus) {
    this.approveStatus = approveStatus;
  }
  public void setBankCardNumber(String bankCardNumber) {
    this.bankCardNumber = bankCardNumber;
  }
  public void setBankName(String bankName) {
    this.bankName = bankName;
  }
  public void setBranchBank(String branchBank) {
    this.branchBank = branchBank;
  }
  public void setCardName(String cardName) {
    this.cardName = cardName;
  }
  public void setClassTypeName(String classTypeName) {
    this.classTypeName = classTypeName;
  }
  public void setClassTypeUid(int classTypeUid) {
    this.classTypeUid = classTypeUid;
  }
  /**
   * Stores the caller's list reference as is; later edits to that list affect this bean.
   */
  public void setCourseGradeList(List<CourseGradeBean> courseGradeList) {
    this.courseGradeList = courseGradeList;
  }
  public void setCreateDate(String createDate) {
    this.createDate = createDate;
  }
  public void setId(int id) {
    this.id = id;
  }
  public void setIdCard(String idCard) {
    this.idCard = idCard;
  }
  public void setLevelId(int levelId) {
    this.levelId = levelId;
  }
  public void setLevelTypeName(String levelTypeName) {
    this.levelTypeName = levelTypeName;
  }
  public void setPhone(String phone) {
    this.phone = phone;
  }
  public void setProfessionId(int professionId) {
    this.professionId = professionId;
  }
  public void setProfessionName(String professionName) {
    this.professionName = professionName;
  }
  public void setScholarshipType(int scholarshipType) {
    this.scholarshipType = scholarshipType;
  }
  public void setStudentRemark(String studentRemark) {
    this.studentRemark = studentRemark;
  }
  public void setTeacherRemark(String teacherRemark) {
    this.teacherRemark = teacherRemark;
  }
  /**
   * Lists fields in the same sequence as writeToParcel rather than declaration order. The nested
   * list is printed through each CourseGradeBean's own toString.
   */
  @Override public String toString() {
    return "RspApplyListBean{"
        + "approveStatus="
        + approveStatus
        + ", branchBank='"
        + branchBank
        + '\''
        + ", cardName='"
        + cardName
        + '\''
        + ", bankCardNumber='"
        + bankCardNumber
        + '\''
        + ", idCard='"
        + idCard
        + '\''
        + ", bankName='"
        + bankName
        + '\''
        + ", levelTypeName='"
        + levelTypeName
        + '\''
        + ", studentRemark='"
        + studentRemark
        + '\''
        + ", scholarshipType="
        + scholarshipType
        + ", classTypeName='"
        + classTypeName
        + '\''
        + ", phone='"
        + phone
        + '\''
        + ", levelId="
        + levelId
        + ", professionName='"
        + professionName
        + '\''
        + ", professionId="
        + professionId
        + ", classTypeUid="
        + classTypeUid
        + ", id="
        + id
        + ", teacherRemark='"
        + teacherRemark
        + '\''
        + ", createDate='"
        + createDate
        + '\''
        + ", courseGradeList="
        + courseGradeList
        + '}';
  }
  /**
   * Returns 0 because none of the fields, nested scores included, holds a file descriptor.
   */
  @Override public int describeContents() {
    return 0;
  }
  /**
   * This sequence is the wire format. The Parcel constructor reads the same run of ints and
   * strings, so any new field must be written and read at the same position in both methods. The
   * flags argument is not used.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.approveStatus);
    // Swapping this line with the next one, without doing the same in the constructor, would put
    // the branch bank into cardName and the holder's name into branchBank with no error.
    dest.writeString(this.branchBank);
    dest.writeString(this.cardName);
    dest.writeString(this.bankCardNumber);
    dest.writeString(this.idCard);
    dest.writeString(this.bankName);
    dest.writeString(this.levelTypeName);
    dest.writeString(this.studentRemark);
    dest.writeInt(this.scholarshipType);
    dest.writeString(this.classTypeName);
    dest.writeString(this.phone);
    dest.writeInt(this.levelId);
    dest.writeString(this.professionName);
    dest.writeInt(this.professionId);
    dest.writeInt(this.classTypeUid);
    dest.writeInt(this.id);
    dest.writeString(this.teacherRemark);
    dest.writeString(this.appStatusRemark);
    dest.writeString(this.createDate);
    // writeTypedList writes a count and then each element through CourseGradeBean.writeToParcel,
    // with no class names. That is why the reader must name CourseGradeBean.CREATOR explicitly.
    dest.writeTypedList(this.courseGradeList);
  }
  /**
   * Mirrors writeToParcel step for step: first the int approveStatus, then the strings branchBank,
   * cardName, bankCardNumber, and so on down to createDate and the list.
   */
  protected RspApplyListBean(Parcel in) {
    this.approveStatus = in.readInt();
    this.branchBank = in.readString();
    this.cardName = in.readString();
    this.bankCardNumber = in.readString();
    this.idCard = in.readString();
    this.bankName = in.readString();
    this.levelTypeName = in.readString();
    this.studentRemark = in.readString();
    this.scholarshipType = in.readInt();
    this.classTypeName = in.readString();
    this.phone = in.readString();
    this.levelId = in.readInt();
    this.professionName = in.readString();
    this.professionId = in.readInt();
    this.classTypeUid = in.readInt();
    this.id = in.readInt();
    this.teacherRemark = in.readString();
    this.appStatusRemark = in.readString();
    this.createDate = in.readString();
    // Rebuilds the score list as an ArrayList through CourseGradeBean.CREATOR, one element per
    // written entry.
    this.courseGradeList = in.createTypedArrayList(CourseGradeBean.CREATOR);
  }
  /**
   * Must stay public static final and be named CREATOR, because the platform finds it by that
   * name. newArray only allocates an empty array.
   */
  public static final Creator<RspApplyListBean> CREATOR = new Creator<RspApplyListBean>() {
    @Override public RspApplyListBean createFromParcel(Parcel source) {
      return new RspApplyListBean(source);
    }
    @Override public RspApplyListBean[] newArray(int size) {
      return new RspApplyListBean[size];
    }
  };
}
