/*
 * Carries five string values, all public fields, between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor move the fields in the same fixed order, and CREATOR is
 * the entry the platform uses to rebuild instances. Any added field must be written and read at
 * the same position.
 */
package sx.map.com.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeDialogBean implements Parcelable {
    public String levelName;
    public String levelId;
    public String regAdmissionDays;
    //考试倒计时
    public String takeExamDays;
    public String examDays;

    public TimeDialogBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.levelName);
        dest.writeString(this.levelId);
        dest.writeString(this.regAdmissionDays);
        dest.writeString(this.takeExamDays);
        dest.writeString(this.examDays);
    }

    /**
     * Reads in exactly the order writeToParcel writes, and a string written as null reads back as
     * null.
     */
    protected TimeDialogBean(Parcel in) {
        this.levelName = in.readString();
        this.levelId = in.readString();
        this.regAdmissionDays = in.readString();
        this.takeExamDays = in.readString();
        this.examDays = in.readString();
    }

    public static final Parcelable.Creator<TimeDialogBean> CREATOR = new Parcelable.Creator<TimeDialogBean>() {
        @Override
        public TimeDialogBean createFromParcel(Parcel source) {
            return new TimeDialogBean(source);
        }

        @Override
        public TimeDialogBean[] newArray(int size) {
            return new TimeDialogBean[size];
        }
    };
}
