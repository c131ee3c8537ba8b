/*
 * Holds a set of account profile fields, two ints and fifteen strings, all public, and moves them
 * between Android components as a Parcelable. writeToParcel writes the seventeen fields in one
 * fixed order, the Parcel constructor reads them back in that order, and CREATOR is how the
 * platform rebuilds instances.
 */
package sx.map.com.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WeiXinInfoBean implements Parcelable {

    public int id;
    public String openId;
    public String unionId;
    public String publicId;
    public String userId;
    public String userName;
    public String phone;
    public String nickName;
    /**
     * sex is an int while subscribe and the time fields are strings, so each must be parcelled
     * with the matching int or string call.
     */
    public int sex;
    public String country;
    public String province;
    public String city;
    public String subscribe;
    public String headImgUrl;
    public String subscribeTime;
    public String createDate;
    public String updateDate;

    /**
     * Empty constructor for filling fields directly, separate from the Parcel constructor.
     */
    public WeiXinInfoBean() {

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // id is written first and sex ninth as ints, so the Parcel constructor must read them at
        // the same positions with readInt.
        parcel.writeInt(this.id);
        parcel.writeString(this.openId);
        parcel.writeString(this.unionId);
        parcel.writeString(this.publicId);
        parcel.writeString(this.userId);
        parcel.writeString(this.userName);
        parcel.writeString(this.phone);
        parcel.writeString(this.nickName);
        parcel.writeInt(this.sex);
        parcel.writeString(this.country);
        parcel.writeString(this.province);
        parcel.writeString(this.city);
        parcel.writeString(this.subscribe);
        parcel.writeString(this.headImgUrl);
        parcel.writeString(this.subscribeTime);
        parcel.writeString(this.createDate);
        parcel.writeString(this.updateDate);
    }

    protected WeiXinInfoBean(Parcel in) {
        this.id = in.readInt();
        this.openId = in.readString();
        this.unionId = in.readString();
        this.publicId = in.readString();
        this.userId = in.readString();
        this.userName = in.readString();
        this.phone = in.readString();
        this.nickName = in.readString();
        this.sex = in.readInt();
        this.country = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.subscribe = in.readString();
        this.headImgUrl = in.readString();
        this.subscribeTime = in.readString();
        this.createDate = in.readString();
        this.updateDate = in.readString();
    }

    public static final Creator<WeiXinInfoBean> CREATOR = new Creator<WeiXinInfoBean>() {
        @Override
        public WeiXinInfoBean createFromParcel(Parcel parcel) {
            return new WeiXinInfoBean(parcel);
        }

        @Override
        public WeiXinInfoBean[] newArray(int i) {
            return new WeiXinInfoBean[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
