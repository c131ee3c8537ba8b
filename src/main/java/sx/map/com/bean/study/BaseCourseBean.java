/*
 * Describes one course for listing and for passing between screens: ids, name, image, type, level
 * fields and an optional CourseTag. It is Parcelable, writing its eight fields in one fixed order
 * that the Parcel constructor reads back, with the tag nested as its own Parcelable. compareTo
 * orders courses by their numeric id, and getTagList flattens the tag into display labels.
 */
package sx.map.com.bean.study;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

public class BaseCourseBean implements Comparable<BaseCourseBean>, Parcelable {

  /** 接入课程课id */
  private String courseId;
  /** 课程名称 */
  private String courseName;
  /** 课程图片url */
  private String courseImg;
  /** 课程类型 */
  private int    type;
  /** 课程标签 */
  private CourseTag tag;
  /** 专业id */
  private String professionId;
  /** 层次分类id */
  private String levelTypeId;
  /** 层次分类名称 */
  private String levelTypeName;


  /**
   * Reads in writeToParcel's order, where professionId comes before tag, unlike the field
   * declarations. The tag is read with CourseTag's class loader so the nested Parcelable can be
   * rebuilt.
   */
  protected BaseCourseBean(Parcel in) {
    courseId = in.readString();
    courseName = in.readString();
    courseImg = in.readString();
    type = in.readInt();
    professionId = in.readString();
    tag = in.readParcelable(CourseTag.class.getClassLoader());
    levelTypeId = in.readString();
    levelTypeName = in.readString();
  }

  public static final Creator<BaseCourseBean> CREATOR = new Creator<BaseCourseBean>() {
    @Override
    public BaseCourseBean createFromParcel(Parcel in) {
      return new BaseCourseBean(in);
    }

    @Override
    public BaseCourseBean[] newArray(int size) {
      return new BaseCourseBean[size];
    }
  };

  /**
   * Leaves type at 0, and tag and both level fields null.
   */
  public BaseCourseBean(String courseId, String courseName, String courseImg, String professionId) {
    this.courseId = courseId;
    this.courseName = courseName;
    this.courseImg = courseImg;
    this.professionId = professionId;
  }

  public static Parcelable.Creator<BaseCourseBean> getCREATOR() {
    return CREATOR;
  }

  public CourseTag getTag() {
    return tag;
  }

  /**
   * Returns null when there is no tag. Otherwise it returns a fixed-size list of exam type, exam
   * method and credit label; for example, credit 4 gives "4分" as the third item.
   */
  @Nullable
  public List<String> getTagList() {
    return tag==null ? null : Arrays.asList(tag.getTag());
  }

  public String getProfessionId() {
    return professionId;
  }

  public String getCourseId() {
    return courseId;
  }

  public void setLevelTypeId(String levelTypeId) {
    this.levelTypeId = levelTypeId;
  }

  public void setLevelTypeName(String levelTypeName) {
    this.levelTypeName = levelTypeName;
  }

  public String getLevelTypeId() {
    return levelTypeId;
  }

  public String getLevelTypeName() {
    return levelTypeName;
  }

  public String getCourseName() {
    return courseName;
  }


  public int getType() {
    return type;
  }

  /**
   * Only type 1 counts; the default 0 gives false.
   */
  public boolean isPresentCourse() {
    return type == 1;
  }

  public String getCourseImg() {
    return courseImg;
  }

  public void setProfessionId(String professionId) {
    this.professionId = professionId;
  }


  /**
   * Checks for null only, so empty strings count as present, unlike CourseStatistical.isEmpty.
   */
  public boolean isEmpty() {
    return courseId == null && courseName == null;
  }

  /**
   * Orders by numeric course id, ascending: ids "5" and "12" give 5 - 12 = -7, so 5 sorts first. A
   * null or non-numeric id on either side throws NumberFormatException.
   */
  @Override
  public int compareTo(BaseCourseBean o) {
    return Integer.parseInt(courseId) - Integer.parseInt(o.getCourseId());
  }

  /**
   * Omits levelTypeId and levelTypeName.
   */
  @Override
  public String toString() {
    return "BaseCourseBean{" +
        "courseId='" + courseId + '\'' +
        ", courseName='" + courseName + '\'' +
        ", courseImg='" + courseImg + '\'' +
        ", type=" + type +
        ", tag=" + tag +
        ", professionId='" + professionId + '\'' +
        '}';
  }

  public BaseCourseBean() {
  }

  public void setCourseImg(String courseImg) {
    this.courseImg = courseImg;
  }

  public void setCourseId(String courseId) {
    this.courseId = courseId;
  }

  public void setCourseName(String courseName) {
    this.courseName = courseName;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setTag(CourseTag tag) {
    this.tag = tag;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.courseId);
    dest.writeString(this.courseName);
    dest.writeString(this.courseImg);
    dest.writeInt(this.type);
    dest.writeString(this.professionId);
    dest.writeParcelable(this.tag, flags);
    dest.writeString(this.levelTypeId);
    dest.writeString(this.levelTypeName);
  }

}
