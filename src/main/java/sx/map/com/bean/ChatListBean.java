/*
 * Holds one chat list row: teacher id, name and picture address, unread count, latest message with
 * its time, and a shop id. It implements Parcelable so rows can be passed between Android
 * components. writeToParcel flattens the seven fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package sx.map.com.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatListBean implements Parcelable {
    private String teacherId;
    private String teacherName;
    private String teacherUrl;
    private int unreadMsgCount;
    private String latestMsg;
    private long latestMsgTime;
    private String shopId;

    public ChatListBean() {
    }

    /**
     * Reads must follow writeToParcel field for field: three strings, an int, a string, a long and
     * a string. Changing the order or a type in only one of the two methods shifts every later
     * read onto the wrong data.
     */
    protected ChatListBean(Parcel in) {
        teacherId = in.readString();
        teacherName = in.readString();
        teacherUrl = in.readString();
        unreadMsgCount = in.readInt();
        latestMsg = in.readString();
        latestMsgTime = in.readLong();
        shopId = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild beans from a Parcel; newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<ChatListBean> CREATOR = new Creator<ChatListBean>() {
        @Override
        public ChatListBean createFromParcel(Parcel in) {
            return new ChatListBean(in);
        }

        @Override
        public ChatListBean[] newArray(int size) {
            return new ChatListBean[size];
        }
    };

    public String getLatestMsg() {
        return latestMsg;
    }

    public long getLatestMsgTime() {
        return latestMsgTime;
    }

    public String getShopId() {
        return shopId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherUrl() {
        return teacherUrl;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setLatestMsg(String latestMsg) {
        this.latestMsg = latestMsg;
    }

    public void setLatestMsgTime(long latestMsgTime) {
        this.latestMsgTime = latestMsgTime;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTeacherUrl(String teacherUrl) {
        this.teacherUrl = teacherUrl;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    /**
     * Returning 0 signals that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used; each field is written unconditionally, and writeString accepts null, so
     * unset strings come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(teacherId);
        dest.writeString(teacherName);
        dest.writeString(teacherUrl);
        dest.writeInt(unreadMsgCount);
        dest.writeString(latestMsg);
        dest.writeLong(latestMsgTime);
        dest.writeString(shopId);
    }
}
