/*
 * Describes one course search result that Android can pass between components as a Parcelable.
 * writeToParcel writes the seven string fields in a fixed order, and CREATOR rebuilds a bean
 * through the Parcel constructor, which reads them back in that same order. Page and record totals
 * travel as strings, not numbers.
 */
package sx.map.com.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程搜索bean，继承的parcelable
 */

public class SearchCourseBean implements Parcelable {


    public String courseId;

    public String courseName;

    public String courseTypeId;

    public String courseTypeName;

    public String totalPageNum;

    public String totalRecordNum;

    public String professionId;


    public SearchCourseBean(){

    }

    public static final Parcelable.Creator<SearchCourseBean> CREATOR = new Creator<SearchCourseBean>() {
        @Override
        public SearchCourseBean createFromParcel(Parcel in) {
            return new SearchCourseBean(in);
        }

        @Override
        public SearchCourseBean[] newArray(int size) {
            return new SearchCourseBean[size];
        }
    };


    /**
     * Write order must match the read order in the Parcel constructor field for field. Adding or
     * reordering a field here without the same change there shifts every later value into the
     * wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.courseId);
        dest.writeString(this.courseName);
        dest.writeString(this.courseTypeId);
        dest.writeString(this.courseTypeName);
        dest.writeString(this.totalPageNum);
        dest.writeString(this.totalRecordNum);
        dest.writeString(this.professionId);
    }

    protected SearchCourseBean(Parcel in) {
        this.courseId = in.readString();
        this.courseName = in.readString();
        this.courseTypeId = in.readString();
        this.courseTypeName = in.readString();
        this.totalPageNum = in.readString();
        this.totalRecordNum = in.readString();
        this.professionId = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }
}
