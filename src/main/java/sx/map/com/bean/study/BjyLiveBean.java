/*
 * Carries the parameters for entering a live room: a domain, the user's avatar, name, number and
 * role, a sign value, the room id and a scene code. It is Parcelable so it can be passed between
 * components. The Parcel constructor and writeToParcel must agree on one field order.
 */
package sx.map.com.bean.study;

import android.os.Parcel;
import android.os.Parcelable;

public class BjyLiveBean implements Parcelable {

    private String domain;
    private String userAvatar;
    private String sign;
    private String userName;
    private int userRole;
    private String userNumber;
    private String roomId;
    private int scene;

    /**
     * Leaves the ints at 0 and the strings null until the setters run.
     */
    public BjyLiveBean() {
    }

    /**
     * Reads in writeToParcel's order: domain, avatar, sign, name, role, number, room id, scene.
     * Changing one side without the other misplaces values or mixes ints and strings.
     */
    protected BjyLiveBean(Parcel in) {
        domain      = in.readString();
        userAvatar = in.readString();
        sign    = in.readString();
        userName    = in.readString();
        userRole = in.readInt();
        userNumber = in.readString();
        roomId           = in.readString();
        scene           = in.readInt();
    }

    /**
     * Lets Android rebuild the bean from a Parcel through the protected constructor, and size
     * arrays of it.
     */
    public static final Creator<BjyLiveBean> CREATOR = new Creator<BjyLiveBean>() {
        @Override
        public BjyLiveBean createFromParcel(Parcel in) {
            return new BjyLiveBean(in);
        }

        @Override
        public BjyLiveBean[] newArray(int size) {
            return new BjyLiveBean[size];
        }
    };

    public String getRoomId() {
        return roomId;
    }

    public String getSign() {
        return sign;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public String getDomain() {
        return domain;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    /**
     * Lists every field except scene, so two beans that differ only in scene print the same.
     */
    @Override
    public String toString() {
        return "BjyLiveBean{" +
                "domain='" + domain + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                ", sign='" + sign + '\'' +
                ", userName='" + userName + '\'' +
                ", userRole=" + userRole +
                ", userNumber='" + userNumber + '\'' +
                ", roomId='" + roomId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the parcel layout that the Parcel constructor reads back, with scene written last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.domain);
        dest.writeString(this.userAvatar);
        dest.writeString(this.sign);
        dest.writeString(this.userName);
        dest.writeInt(this.userRole);
        dest.writeString(this.userNumber);
        dest.writeString(this.roomId);
        dest.writeInt(this.scene);
    }

}
