/*
 * Holds upgrade information as seven public string fields, with matching getters and setters, and
 * moves it between Android components as a Parcelable. Only isForceUpgrade is interpreted here:
 * isForce turns it into a boolean. writeToParcel and the Parcel constructor copy the fields in one
 * shared order, so the two must change together.
 */
package sx.map.com.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 应用升级信息
 */

public class UpdateBean implements Parcelable {

    public String cnContent;
    public String enContent;
    /**
     * Kept as a string, and nothing in this class interprets it.
     */
    public String haveNewVersion;
    public String newestVersionNo;
    public String tnContent;
    public String upgradeFilePath;
    public String isForceUpgrade;

    public UpdateBean() {

    }

    /**
     * True only when isForceUpgrade equals the string "1", so null, "0", "true" or any other text
     * gives false. Calling equals on the constant first avoids a NullPointerException when the
     * field is null.
     */
    public boolean isForce() {
        return "1".equals(isForceUpgrade) ? true : false;
    }

    public String getCnContent() {
        return cnContent;
    }

    public void setCnContent(String cnContent) {
        this.cnContent = cnContent;
    }

    public String getEnContent() {
        return enContent;
    }

    public void setEnContent(String enContent) {
        this.enContent = enContent;
    }

    public String getHaveNewVersion() {
        return haveNewVersion;
    }

    public void setHaveNewVersion(String haveNewVersion) {
        this.haveNewVersion = haveNewVersion;
    }

    public String getNewestVersionNo() {
        return newestVersionNo;
    }

    public void setNewestVersionNo(String newestVersionNo) {
        this.newestVersionNo = newestVersionNo;
    }

    public String getTnContent() {
        return tnContent;
    }

    public void setTnContent(String tnContent) {
        this.tnContent = tnContent;
    }

    public String getUpgradeFilePath() {
        return upgradeFilePath;
    }

    public void setUpgradeFilePath(String upgradeFilePath) {
        this.upgradeFilePath = upgradeFilePath;
    }

    public String getIsForceUpgrade() {
        return isForceUpgrade;
    }

    public void setIsForceUpgrade(String isForceUpgrade) {
        this.isForceUpgrade = isForceUpgrade;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each field is written as a string, in the order the Parcel constructor reads them back.
        parcel.writeString(this.cnContent);
        parcel.writeString(this.enContent);
        parcel.writeString(this.haveNewVersion);
        parcel.writeString(this.newestVersionNo);
        parcel.writeString(this.tnContent);
        parcel.writeString(this.upgradeFilePath);
        parcel.writeString(this.isForceUpgrade);
    }

    /**
     * Order must mirror writeToParcel. Because all seven fields are strings, a mismatch would put
     * values into the wrong fields without any error.
     */
    protected UpdateBean(Parcel in) {
        this.cnContent = in.readString();
        this.enContent = in.readString();
        this.haveNewVersion = in.readString();
        this.newestVersionNo = in.readString();
        this.tnContent = in.readString();
        this.upgradeFilePath = in.readString();
        this.isForceUpgrade = in.readString();
    }

    public static final Parcelable.Creator<UpdateBean> CREATOR = new Parcelable.Creator<UpdateBean>() {
        @Override
        public UpdateBean createFromParcel(Parcel source) {
            return new UpdateBean(source);
        }

        @Override
        public UpdateBean[] newArray(int size) {
            return new UpdateBean[size];
        }
    };
}
