/*
 * Holds the identifiers for playing back a recorded session: class id, session id, token and room
 * id, all strings. It is Parcelable, writing and reading the four fields in the same fixed order.
 */
package sx.map.com.bean.study;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description: 回放信息
 */
public class BjyReplayBean implements Parcelable {

    private String classId;
    private String sessionId;
    private String token;
    private String roomId;

    /**
     * Fields stay null until the setters run.
     */
    public BjyReplayBean() {
    }

    /**
     * Reads classId, sessionId, token and roomId in the order writeToParcel writes them; both
     * sides must change together.
     */
    protected BjyReplayBean(Parcel in) {
        classId = in.readString();
        sessionId    = in.readString();
        token    = in.readString();
        roomId          = in.readString();
    }

    /**
     * Used by Android to rebuild the bean from a Parcel through the protected constructor.
     */
    public static final Creator<BjyReplayBean> CREATOR = new Creator<BjyReplayBean>() {
        @Override
        public BjyReplayBean createFromParcel(Parcel in) {
            return new BjyReplayBean(in);
        }

        @Override
        public BjyReplayBean[] newArray(int size) {
            return new BjyReplayBean[size];
        }
    };


    public String getClassId() {
        return classId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getToken() {
        return token;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Prints three of the four fields; roomId is left out.
     */
    @Override
    public String toString() {
        return "BjyReplayBean{" +
                "classId='" + classId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", token='" + token + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the parcel layout that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.classId);
        dest.writeString(this.sessionId);
        dest.writeString(this.token);
        dest.writeString(this.roomId);
    }

}
