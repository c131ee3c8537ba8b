/*
 * Carries a tab's id and classifyName as public fields and implements Parcelable so instances can
 * be flattened into an Android Parcel and rebuilt from it.
 */
package sx.map.com.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeClassy implements Parcelable {
    public String id;
    public String classifyName;


    public HomeClassy() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id then classifyName; the Parcel constructor reads them back in the same order, so
     * the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.classifyName);
    }

    protected HomeClassy(Parcel in) {
        this.id = in.readString();
        this.classifyName = in.readString();
    }

    /**
     * Android finds this public static CREATOR field by name when unparceling; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<HomeClassy> CREATOR = new Creator<HomeClassy>() {
        @Override
        public HomeClassy createFromParcel(Parcel source) {
            return new HomeClassy(source);
        }

        @Override
        public HomeClassy[] newArray(int size) {
            return new HomeClassy[size];
        }
    };
}
