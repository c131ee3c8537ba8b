/*
 * Describes one image by path, creatTime, name and fileType, and implements Parcelable so it can
 * pass through an Android Parcel. fileType has no setter: it is set only by the four-argument
 * constructor or when rebuilt from a Parcel, and it alone drives isGif.
 */
package sx.map.com.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageBean implements Parcelable {
    private String path;
    private long creatTime;
    private String name;
    private String fileType;

    public ImageBean() {
    }

    public long getCreatTime() {
        return creatTime;
    }

    public String getName() {
        return name;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ImageBean(String path, long creatTime, String name,String fileType) {
        this.path = path;
        this.creatTime = creatTime;
        this.name = name;
        this.fileType = fileType;
    }

    public String getPath() {
        return path;
    }

    /**
     * Exact, case-sensitive match: "image/gif" gives true, while "IMAGE/GIF" or a null fileType
     * gives false.
     */
    public boolean isGif() {
        return "image/gif".equals(fileType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes String, long, String, String; the Parcel constructor reads the same four types in the
     * same order, and any mismatch would shift every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeLong(this.creatTime);
        dest.writeString(this.name);
        dest.writeString(this.fileType);
    }

    protected ImageBean(Parcel in) {
        this.path = in.readString();
        this.creatTime = in.readLong();
        this.name = in.readString();
        this.fileType = in.readString();
    }

    public static final Parcelable.Creator<ImageBean> CREATOR = new Parcelable.Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel source) {
            return new ImageBean(source);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };
}
