/*
 * Holds a user's profile: member id, nickname, icon, background image with its width and height,
 * signature, sex, follow and fan counts, follow state and identity codes. It is moved between
 * Android components as a Parcelable. writeToParcel writes all fourteen fields, the Parcel
 * constructor reads them back in the same order, and CREATOR is the entry the platform uses to
 * rebuild instances. Fields are public and also have getters and setters, and isTeacher is the one
 * method that interprets a value.
 */
package sx.map.com.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoBean implements Parcelable {

    public String memberId;
    public String genseeNickname;
    public String iconUrl;
    public String signature;
    public int userGroupType;
    public String userSex;
    /**
     * Follow and fan counts are kept as strings, not numbers, so they are parcelled with
     * writeString and can be null.
     */
    public String followCount;
    public String fansCount;
    public String backgroundHeadUrl;
    /**
     * Background size is held in ints, and both read 0 until set.
     */
    public int backgroundHeadWidth;
    public int backgroundHeadHeight;
    public int followState;
    public int identityType;       //身份类型
    public int identityTagCode;       //身份标记(0:老师)

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getGenseeNickname() {
        return genseeNickname;
    }

    public void setGenseeNickname(String genseeNickname) {
        this.genseeNickname = genseeNickname;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getUserGroupType() {
        return userGroupType;
    }

    public void setUserGroupType(int userGroupType) {
        this.userGroupType = userGroupType;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getFollowCount() {
        return followCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getBackgroundHeadUrl() {
        return backgroundHeadUrl;
    }

    public void setBackgroundHeadUrl(String backgroundHeadUrl) {
        this.backgroundHeadUrl = backgroundHeadUrl;
    }

    public int getBackgroundHeadWidth() {
        return backgroundHeadWidth;
    }

    public void setBackgroundHeadWidth(int backgroundHeadWidth) {
        this.backgroundHeadWidth = backgroundHeadWidth;
    }

    public int getBackgroundHeadHeight() {
        return backgroundHeadHeight;
    }

    public void setBackgroundHeadHeight(int backgroundHeadHeight) {
        this.backgroundHeadHeight = backgroundHeadHeight;
    }

    public int getFollowState() {
        return followState;
    }

    public void setFollowState(int followState) {
        this.followState = followState;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public int getIdentityType() {
        return this.identityType;
    }

    public void setIdentityTagCode(int identityTagCode) {
        this.identityTagCode = identityTagCode;
    }

    public int getIdentityTagCode() {
        return this.identityTagCode;
    }

    /**
     * Compares identityTagCode with 0. Because an int field starts at 0, a bean whose tag was
     * never set, or one read from a parcel that wrote 0, also returns true.
     */
    public boolean isTeacher() {
        return identityTagCode == 0;
    }

    /**
     * Empty constructor for filling fields one by one, with the Parcel constructor as the other
     * way in.
     */
    public UserInfoBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence of string and int writes here is the format the Parcel constructor expects.
        // For example, userGroupType is the fifth value and an int, so it must be read fifth with
        // readInt.
        dest.writeString(this.memberId);
        dest.writeString(this.genseeNickname);
        dest.writeString(this.iconUrl);
        dest.writeString(this.signature);
        dest.writeInt(this.userGroupType);
        dest.writeString(this.userSex);
        dest.writeString(this.followCount);
        dest.writeString(this.fansCount);
        dest.writeString(this.backgroundHeadUrl);
        dest.writeInt(this.backgroundHeadWidth);
        dest.writeInt(this.backgroundHeadHeight);
        dest.writeInt(this.followState);
        dest.writeInt(this.identityType);
        dest.writeInt(this.identityTagCode);
    }

    /**
     * Mirrors writeToParcel step for step. Adding a field means adding it at the same position in
     * both, or every later field shifts.
     */
    protected UserInfoBean(Parcel in) {
        this.memberId = in.readString();
        this.genseeNickname = in.readString();
        this.iconUrl = in.readString();
        this.signature = in.readString();
        this.userGroupType = in.readInt();
        this.userSex = in.readString();
        this.followCount = in.readString();
        this.fansCount = in.readString();
        this.backgroundHeadUrl = in.readString();
        this.backgroundHeadWidth = in.readInt();
        this.backgroundHeadHeight = in.readInt();
        this.followState = in.readInt();
        this.identityType = in.readInt();
        this.identityTagCode = in.readInt();
    }

    /**
     * Static CREATOR that the platform uses to rebuild instances.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };
}
