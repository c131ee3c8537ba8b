/*
 * Wraps a single img string and parcels it by writing and reading that one string, with a CREATOR
 * so ProductDetail's image list can be rebuilt from a Parcel.
 */
package sx.map.com.bean.welfare;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品图片
 */
public class ProductImage implements Parcelable {

    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public ProductImage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only field written. The Parcel constructor reads it back with readString, and a null
        // value round-trips as null.
        dest.writeString(this.img);
    }

    protected ProductImage(Parcel in) {
        this.img = in.readString();
    }

    /**
     * Looked up by Android when ProductDetail reads its imageList, so the name CREATOR must not
     * change.
     */
    public static final Parcelable.Creator<ProductImage> CREATOR = new Parcelable.Creator<ProductImage>() {
        @Override
        public ProductImage createFromParcel(Parcel source) {
            return new ProductImage(source);
        }

        @Override
        public ProductImage[] newArray(int size) {
            return new ProductImage[size];
        }
    };
}
