/*
 * Holds a weekly report as public fields plus a list of course entries, and moves both between
 * Android components as Parcelables. The outer writeToParcel writes its fifteen scalar fields and
 * then the list. The nested LearnSubjectListBean writes its own two strings, and the outer Parcel
 * constructor rebuilds the list through that nested class's CREATOR. Read order in each Parcel
 * constructor must match its writeToParcel.
 */
package sx.map.com.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * @title 周报字段实体类
 */

public class WeekReportBean implements Parcelable {

    public String createDate;
    public String deviceType;
    public int doTitleNum;
    public int errorNum;
    public String errorRate;
    public String id;
    public String latestLearn;
    public String memberId;
    public String pushDate;
    public String regId;
    public int state;
    public String timeSlot;
    public String watchDuration;
    public boolean haveLearn;
    public String copyWriting;
    /**
     * Starts as an empty list, which the Parcel constructor replaces with the list it reads.
     */
    public List<LearnSubjectListBean> learnSubjectList = new ArrayList<>();

    /**
     * One course entry of two strings, parcelled on its own so the outer report can write it with
     * writeTypedList.
     */
    public static class LearnSubjectListBean implements Parcelable {

        public String courseId;
        public String courseName;

        public LearnSubjectListBean() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.courseId);
            dest.writeString(this.courseName);
        }

        /**
         * Reads courseId then courseName, the order writeToParcel writes them.
         */
        protected LearnSubjectListBean(Parcel in) {
            this.courseId = in.readString();
            this.courseName = in.readString();
        }

        public static final Parcelable.Creator<LearnSubjectListBean> CREATOR = new Parcelable.Creator<LearnSubjectListBean>() {
            @Override
            public LearnSubjectListBean createFromParcel(Parcel source) {
                return new LearnSubjectListBean(source);
            }

            @Override
            public LearnSubjectListBean[] newArray(int size) {
                return new LearnSubjectListBean[size];
            }
        };
    }


    public WeekReportBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.createDate);
        dest.writeString(this.deviceType);
        dest.writeInt(this.doTitleNum);
        dest.writeInt(this.errorNum);
        dest.writeString(this.errorRate);
        dest.writeString(this.id);
        dest.writeString(this.latestLearn);
        dest.writeString(this.memberId);
        dest.writeString(this.pushDate);
        dest.writeString(this.regId);
        dest.writeInt(this.state);
        dest.writeString(this.timeSlot);
        dest.writeString(this.watchDuration);
        // The flag goes out as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.haveLearn ? (byte) 1 : (byte) 0);
        dest.writeString(this.copyWriting);
        // Written last, so it must be read last. writeTypedList calls each element's
        // writeToParcel, and a null list is written as a null marker.
        dest.writeTypedList(this.learnSubjectList);
    }

    protected WeekReportBean(Parcel in) {
        this.createDate = in.readString();
        this.deviceType = in.readString();
        this.doTitleNum = in.readInt();
        this.errorNum = in.readInt();
        this.errorRate = in.readString();
        this.id = in.readString();
        this.latestLearn = in.readString();
        this.memberId = in.readString();
        this.pushDate = in.readString();
        this.regId = in.readString();
        this.state = in.readInt();
        this.timeSlot = in.readString();
        this.watchDuration = in.readString();
        this.haveLearn = in.readByte() != 0;
        this.copyWriting = in.readString();
        // Rebuilds the list with LearnSubjectListBean.CREATOR in place of the empty default,
        // giving a new ArrayList, or null if null was written.
        this.learnSubjectList = in.createTypedArrayList(LearnSubjectListBean.CREATOR);
    }

    public static final Parcelable.Creator<WeekReportBean> CREATOR = new Parcelable.Creator<WeekReportBean>() {
        @Override
        public WeekReportBean createFromParcel(Parcel source) {
            return new WeekReportBean(source);
        }

        @Override
        public WeekReportBean[] newArray(int size) {
            return new WeekReportBean[size];
        }
    };
}
