/*
 * Holds a name, a score and a receive key, and parcels all three. writeToParcel and the Parcel
 * constructor must keep the order receiveKey, name, score.
 */
package sx.map.com.bean.welfare;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskReceiver implements Parcelable {
    private String receiveKey;
    private String name;
    private int score;

    /**
     * Leaves receiveKey null, so it must be set separately before anything uses it.
     */
    public TaskReceiver(String name, int score) {
        this.name = name;
        this.score = score;
    }

    public String getName() {
        return name;
    }

    public String getReceiveKey() {
        return receiveKey;
    }

    public int getScore() {
        return score;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReceiveKey(String receiveKey) {
        this.receiveKey = receiveKey;
    }

    public void setScore(int score) {
        this.score = score;
    }

    @Override
    public String toString() {
        // Prints all three fields, with null strings shown as null, for logging.
        return "TaskReceiver{" +
                "receiveKey='" + receiveKey + '\'' +
                ", name='" + name + '\'' +
                ", score=" + score +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is mirrored by the Parcel constructor. Changing one side alone misreads the
        // fields.
        dest.writeString(this.receiveKey);
        dest.writeString(this.name);
        dest.writeInt(this.score);
    }

    public TaskReceiver() {
    }

    protected TaskReceiver(Parcel in) {
        this.receiveKey = in.readString();
        this.name = in.readString();
        this.score = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TaskReceiver> CREATOR = new Creator<TaskReceiver>() {
        @Override
        public TaskReceiver createFromParcel(Parcel source) {
            return new TaskReceiver(source);
        }

        @Override
        public TaskReceiver[] newArray(int size) {
            return new TaskReceiver[size];
        }
    };
}
