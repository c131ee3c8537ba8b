/*
 * Models a course's period records: courseId and memberUid identify the record set, and
 * watchDetail holds one ClassBean per course period. ClassBean is Parcelable, writing and reading
 * its nine fields in one fixed order, so entries can be passed between Android components. Its
 * isStar, isStarted and isCompleted helpers turn the int flags and the rate string into booleans.
 * CourseStatistical.toClassBeans also builds ClassBean entries from attached courses.
 */
package sx.map.com.bean.statistical;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * 课程周期记录实体
 */
public class ClassListBean {

    public String courseId;

    public String memberUid;

    public List<ClassBean> watchDetail;

    public static class ClassBean implements Parcelable {
        /**
         * 课程周期名称
         */
        public String courseTypeName;
        /**
         * 是否设置课程周期，标记为1时显示星星标识，否则不显示
         */
        public int    isSettedCourseType;
        /**
         * 课程数量
         */
        public int    courseCount;
        /**
         * 是否开课，1代表已开课
         */
        public int    isFinishedCourse;
        /**
         * 课程时长
         */
        public String courseDuration;
        /**
         * 课程周期id
         */
        public int    courseTypeId;
        /**
         * 观看时长
         */
        public String watchDuration;
        /**
         * 完课率
         */
        public String countedLessonRate;
        /**
         * 上课时间段
         */
        public String liveTime;

        /**
         * Reads in exactly the order writeToParcel writes: name, star flag, count, started flag,
         * course duration, type id, watch duration, rate, live time. A mismatch shifts values into
         * the wrong fields or reads ints where strings were written.
         */
        protected ClassBean(Parcel in) {
            courseTypeName = in.readString();
            isSettedCourseType = in.readInt();
            courseCount = in.readInt();
            isFinishedCourse = in.readInt();
            courseDuration = in.readString();
            courseTypeId = in.readInt();
            watchDuration = in.readString();
            countedLessonRate = in.readString();
            liveTime = in.readString();
        }

        public static final Creator<ClassBean> CREATOR = new Creator<ClassBean>() {
            @Override
            public ClassBean createFromParcel(Parcel in) {
                return new ClassBean(in);
            }

            @Override
            public ClassBean[] newArray(int size) {
                return new ClassBean[size];
            }
        };

        /**
         * Only the exact value 1 counts; 0 or any other value gives false.
         */
        public boolean isStar() {
            return isSettedCourseType == 1;
        }

        public ClassBean() {
        }

        /** 接入课程课程是否完课 */
        public boolean isCompleted() {
            // True when the rate text begins with "100", for example "100%" or "100.00"; "99.5%",
            // null and empty all give false, and the empty check keeps startsWith from being
            // called on null.
            return !TextUtils.isEmpty(countedLessonRate) && countedLessonRate.startsWith("100");
        }

        /** 接入课程是否已开课 */
        public boolean isStarted() {
            // Started only when the flag is exactly 1; the default 0 means not started.
            return isFinishedCourse == 1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(courseTypeName);
            dest.writeInt(isSettedCourseType);
            dest.writeInt(courseCount);
            dest.writeInt(isFinishedCourse);
            dest.writeString(courseDuration);
            dest.writeInt(courseTypeId);
            dest.writeString(watchDuration);
            dest.writeString(countedLessonRate);
            dest.writeString(liveTime);
        }

        /**
         * Overwrites this instance's fields in the same order as the Parcel constructor, so this
         * method, that constructor and writeToParcel must change together.
         */
        @SuppressWarnings("unused")
        public void readFromParcel(Parcel source) {
            courseTypeName = source.readString();
            isSettedCourseType = source.readInt();
            courseCount = source.readInt();
            isFinishedCourse = source.readInt();
            courseDuration = source.readString();
            courseTypeId = source.readInt();
            watchDuration = source.readString();
            countedLessonRate = source.readString();
            liveTime = source.readString();
        }
    }
}
