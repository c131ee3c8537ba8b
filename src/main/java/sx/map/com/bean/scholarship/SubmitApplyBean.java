/*
 * Gathers what a student submits for a scholarship application: bank details, identity card,
 * phone, level, profession, scholarship type, reason and course scores. It parcels these so the
 * bean can pass between Android components. Scores use the nested CourseGrade type, which carries
 * only course id, name and score. Parcel writing and reading follow one fixed order. The score
 * list goes through writeList and readList, which tag each element with its class so it can be
 * rebuilt.
 */
package sx.map.com.bean.scholarship;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SubmitApplyBean implements Parcelable {

  private String bankCardNumber;  //银行卡号
  private String bankName;  //银行名称
  private String branchBank; //支行名称
  private String cardName;//银行卡里持卡人姓名
  /**
   * Holds nested CourseGrade entries, not CourseGradeBean. The two types parcel different field
   * sets and cannot be mixed in one list.
   */
  private List<CourseGrade> courseGradeList; //课程成绩集合
  private String id;//申请人的id
  private String idCard; //身份证号码
  private String levelId;//申请人的层次id
  private String phone; //手机号
  private String studentRemark; //学生申请理由
  private int professionId;  //专业编号
  private int scholarshipType; //奖学金类型

  public SubmitApplyBean() {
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
  public List<CourseGrade> getCourseGradeList() {
    return courseGradeList;
  }
  public String getId() {
    return id;
  }
  public String getIdCard() {
    return idCard;
  }
  public String getLevelId() {
    return levelId;
  }
  public String getPhone() {
    return phone;
  }
  public int getProfessionId() {
    return professionId;
  }
  public int getScholarshipType() {
    return scholarshipType;
  }
  public String getStudentRemark() {
    return studentRemark;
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
  public void setCourseGradeList(List<CourseGrade> courseGradeList) {
    this.courseGradeList = courseGradeList;
  }
  public void setId(String id) {
    this.id = id;
  }
  public void setIdCard(String idCard) {
    this.idCard = idCard;
  }
  public void setLevelId(String levelId) {
    this.levelId = levelId;
  }
  public void setPhone(String phone) {
    this.phone = phone;
  }
  public void setProfessionId(int professionId) {
    this.professionId = professionId;
  }
  public void setScholarshipType(int scholarshipType) {
    this.scholarshipType = scholarshipType;
  }
  public void setStudentRemark(String studentRemark) {
    this.studentRemark = studentRemark;
  }

  /**
   * Returns 0 because no field, nested scores included, holds a file descriptor.
   */
  @Override public int describeContents() {
    return 0;
  }
  /**
   * The write order defines the format that the Parcel constructor reads back. It starts with
   * branchBank and puts scholarshipType second, unlike RspApplyListBean's order.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.branchBank);
    dest.writeInt(this.scholarshipType);
    dest.writeString(this.cardName);
    dest.writeString(this.bankCardNumber);
    dest.writeString(this.phone);
    dest.writeString(this.idCard);
    dest.writeString(this.levelId);
    dest.writeString(this.bankName);
    dest.writeString(this.id);
    dest.writeInt(this.professionId);
    dest.writeString(this.studentRemark);
    // writeList stores the size and then each element through writeValue, which records the
    // element's class name before CourseGrade's own data.
    dest.writeList(this.courseGradeList);
  }
  /**
   * Reads values in the same order writeToParcel wrote them; any field added later must sit at the
   * same position in both methods.
   */
  protected SubmitApplyBean(Parcel in) {
    this.branchBank = in.readString();
    this.scholarshipType = in.readInt();
    this.cardName = in.readString();
    this.bankCardNumber = in.readString();
    this.phone = in.readString();
    this.idCard = in.readString();
    this.levelId = in.readString();
    this.bankName = in.readString();
    this.id = in.readString();
    this.professionId = in.readInt();
    this.studentRemark = in.readString();
    // A fresh ArrayList is created before readList fills it, so after unparceling this field is a
    // non-null list even when it has no entries.
    this.courseGradeList = new ArrayList<CourseGrade>();
    // The CourseGrade class loader lets Parcel resolve each stored class name to the nested type
    // and its CREATOR.
    in.readList(this.courseGradeList, CourseGrade.class.getClassLoader());
  }
  /**
   * Must stay public static final and be named CREATOR so the platform can find it; newArray only
   * allocates an empty array.
   */
  public static final Creator<SubmitApplyBean> CREATOR = new Creator<SubmitApplyBean>() {
    @Override public SubmitApplyBean createFromParcel(Parcel source) {
      return new SubmitApplyBean(source);
    }
    @Override public SubmitApplyBean[] newArray(int size) {
      return new SubmitApplyBean[size];
    }
  };


  /**课程成绩*/
  public static class CourseGrade implements Parcelable {
    private String courseId;  //课程id
    private String courseName; //课程名称
    private int score;    //课程成绩

    public CourseGrade() {
    }
    public String getCourseId() {
      return courseId;
    }
    public String getCourseName() {
      return courseName;
    }
    public int getScore() {
      return score;
    }
    public void setCourseId(String courseId) {
      this.courseId = courseId;
    }
    public void setCourseName(String courseName) {
      this.courseName = courseName;
    }
    public void setScore(int score) {
      this.score = score;
    }
    @Override public int describeContents() {
      return 0;
    }
    /**
     * The nested entry parcels score first and then the two strings, courseName before courseId;
     * its Parcel constructor must keep this same order.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.score);
      dest.writeString(this.courseName);
      dest.writeString(this.courseId);
    }
    /**
     * Reads the int first and then the two strings, matching writeToParcel.
     */
    protected CourseGrade(Parcel in) {
      this.score = in.readInt();
      this.courseName = in.readString();
      this.courseId = in.readString();
    }
    /**
     * readList reaches this CREATOR through the class name that writeList recorded, and uses it to
     * rebuild each CourseGrade.
     */
    public static final Creator<CourseGrade> CREATOR = new Creator<CourseGrade>() {
      @Override public CourseGrade createFromParcel(Parcel source) {
        return new CourseGrade(source);
      }
      @Override public CourseGrade[] newArray(int size) {
        return new CourseGrade[size];
      }
    };
  }
}
