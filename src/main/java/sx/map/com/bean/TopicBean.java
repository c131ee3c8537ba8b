/*
 * Holds one topic's data, mostly behind getters and setters, and passes it between Android
 * components as a Parcelable. Two int fields are read through boolean helpers instead of being
 * returned raw: the stick-up flag through isStickUpStatus, and status through isOnline and
 * isOffline. writeToParcel and the Parcel constructor copy all thirteen fields in one shared
 * order, using writeInt/readInt for ints and writeString/readString for strings. CREATOR rebuilds
 * instances from that stream.
 */
package sx.map.com.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicBean implements Parcelable {

    private int topicId;
    private String title;
    private String content;
    private String coverUrl;
    /**
     * Exposed only as a boolean through isStickUpStatus, but the raw int is kept as is when
     * parcelled.
     */
    private int stickUpStatus;
    private int status;
    private String onlineTime;
    private String offlineTime;
    private String creatorUid;
    private String creatorName;
    private String createTime;
    private int dynamicCount;
    private int watchCount;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * True only for 1, so 0, 2 or any other value gives false.
     */
    public boolean isStickUpStatus() {
        return stickUpStatus == 1;
    }

    public void setStickUpStatus(int stickUpStatus) {
        this.stickUpStatus = stickUpStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOfflineTime() {
        return offlineTime;
    }

    /**
     * Status 2 counts as offline and 1 as online. Any other value, such as the default 0, makes
     * both isOffline and isOnline return false.
     */
    public boolean isOffline() {
        return status == 2;
    }

    public boolean isOnline() {
        return status == 1;
    }

    public void setOfflineTime(String offlineTime) {
        this.offlineTime = offlineTime;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public String getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(String creatorUid) {
        this.creatorUid = creatorUid;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDynamicCount() {
        return dynamicCount;
    }

    public void setDynamicCount(int dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    /**
     * Empty constructor for building a topic field by field, separate from the Parcel constructor.
     */
    public TopicBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The types and order here must match the Parcel constructor exactly. For example,
        // swapping title and content would make each read back as the other.
        dest.writeInt(this.topicId);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.coverUrl);
        dest.writeInt(this.stickUpStatus);
        dest.writeInt(this.status);
        dest.writeString(this.onlineTime);
        dest.writeString(this.offlineTime);
        dest.writeString(this.creatorUid);
        dest.writeString(this.creatorName);
        dest.writeString(this.createTime);
        dest.writeInt(this.dynamicCount);
        dest.writeInt(this.watchCount);
    }

    /**
     * Reads each field in the order writeToParcel wrote it, and a string written as null reads
     * back as null.
     */
    protected TopicBean(Parcel in) {
        this.topicId = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.coverUrl = in.readString();
        this.stickUpStatus = in.readInt();
        this.status = in.readInt();
        this.onlineTime = in.readString();
        this.offlineTime = in.readString();
        this.creatorUid = in.readString();
        this.creatorName = in.readString();
        this.createTime = in.readString();
        this.dynamicCount = in.readInt();
        this.watchCount = in.readInt();
    }

    /**
     * The platform looks up this static CREATOR to rebuild TopicBean objects from a Parcel.
     */
    public static final Creator<TopicBean> CREATOR = new Creator<TopicBean>() {
        @Override
        public TopicBean createFromParcel(Parcel source) {
            return new TopicBean(source);
        }

        @Override
        public TopicBean[] newArray(int size) {
            return new TopicBean[size];
        }
    };
}
