/*
 * Holds one playback record of a recorded course and passes it between components as a Parcelable.
 * It carries the video's URL, name, numeric type, identifiers and token, plus room, session,
 * domain and nickname details. RecordCourseBean.toLiveCourseBean reads these getters and uses
 * videoType to decide which replay details to build. writeToParcel, readFromParcel and the Parcel
 * constructor all use the same field order, which is the layout a Parcel depends on.
 */
package sx.map.com.bean.study;

import android.os.Parcel;
import android.os.Parcelable;

public class RecordVideoBean implements Parcelable {

    private String uid;

    private String videoUrl;

    private String videoName;

    /**
     * In RecordCourseBean.toLiveCourseBean, the values 2 and 3 each choose a replay setup. Any
     * other value, including the default 0, chooses none.
     */
    private int videoType;

    private String format;

    private String videoNumber;

    private String videoId;

    /**
     * toLiveCourseBean sends this value as the token when videoType is 3, and as lookpsd when
     * videoType is 2.
     */
    private String videoToken;

    private String videoSize;

    private String domain;

    /**
     * May be null or empty; toLiveCourseBean puts a default nickname in its place in that case.
     */
    private String nickname;

    /**
     * toLiveCourseBean uses this one value for both the classId and the roomId of a BjyReplayBean.
     */
    private String roomId;

    private String sessionId;


    public String getDomain() {
        return this.domain;
    }

    public String getFormat() {
        return this.format;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public String getUid() {
        return this.uid;
    }

    public String getVideoId() {
        return this.videoId;
    }

    public String getVideoName() {
        return this.videoName;
    }

    public String getVideoNumber() {
        return this.videoNumber;
    }

    public String getVideoSize() {
        return this.videoSize;
    }

    public String getVideoToken() {
        return this.videoToken;
    }

    public int getVideoType() {
        return this.videoType;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    /**
     * Refills this existing instance from a Parcel, in the same order as the Parcel constructor,
     * and overwrites every field. The Parcel's read position must be at the start of data that
     * writeToParcel wrote.
     */
    public void readFromParcel(Parcel source) {
        this.uid = source.readString();
        this.videoUrl = source.readString();
        this.videoName = source.readString();
        this.videoType = source.readInt();
        this.format = source.readString();
        this.videoNumber = source.readString();
        this.videoId = source.readString();
        this.videoToken = source.readString();
        this.videoSize = source.readString();
        this.domain = source.readString();
        this.nickname = source.readString();
        this.roomId = source.readString();
        this.sessionId = source.readString();
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoNumber(String videoNumber) {
        this.videoNumber = videoNumber;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoToken(String videoToken) {
        this.videoToken = videoToken;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override 
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0; 
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match both readFromParcel and the Parcel constructor. A change in only
        // one place shifts every later field.
        dest.writeString(this.uid);
        dest.writeString(this.videoUrl);
        dest.writeString(this.videoName);
        dest.writeInt(this.videoType);
        dest.writeString(this.format);
        dest.writeString(this.videoNumber);
        dest.writeString(this.videoId);
        dest.writeString(this.videoToken);
        dest.writeString(this.videoSize);
        dest.writeString(this.domain);
        dest.writeString(this.nickname);
        dest.writeString(this.roomId);
        dest.writeString(this.sessionId);
    }

    public RecordVideoBean() {
    }

    /**
     * CREATOR calls this constructor to build a new instance from parceled data.
     */
    protected RecordVideoBean(Parcel in) {
        this.uid = in.readString();
        this.videoUrl = in.readString();
        this.videoName = in.readString();
        this.videoType = in.readInt();
        this.format = in.readString();
        this.videoNumber = in.readString();
        this.videoId = in.readString();
        this.videoToken = in.readString();
        this.videoSize = in.readString();
        this.domain = in.readString();
        this.nickname = in.readString();
        this.roomId = in.readString();
        this.sessionId = in.readString();
    }

    public static final Creator<RecordVideoBean> CREATOR = new Creator<RecordVideoBean>() {
        @Override
        public RecordVideoBean createFromParcel(Parcel source) {
            return new RecordVideoBean(source);
        }

        @Override
        public RecordVideoBean[] newArray(int size) {
            return new RecordVideoBean[size];
        }
    };
}
