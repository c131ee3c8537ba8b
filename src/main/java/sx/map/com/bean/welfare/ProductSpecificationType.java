/*
 * Holds one option name within a specification group and parcels it as a single string, so
 * ProductSpecification's list can be rebuilt through CREATOR.
 */
package sx.map.com.bean.welfare;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品详情规格类型
 */

public class ProductSpecificationType implements Parcelable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The name is the only state, and the Parcel constructor reads it back the same way.
        dest.writeString(this.name);
    }

    public ProductSpecificationType() {
    }

    protected ProductSpecificationType(Parcel in) {
        this.name = in.readString();
    }

    public static final Creator<ProductSpecificationType> CREATOR = new Creator<ProductSpecificationType>() {
        public ProductSpecificationType createFromParcel(Parcel source) {
            return new ProductSpecificationType(source);
        }

        public ProductSpecificationType[] newArray(int size) {
            return new ProductSpecificationType[size];
        }
    };
}
