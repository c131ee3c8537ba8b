package sx.map.com.wxapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A WeChat SDK answer handed on to the app in a broadcast: its type, the error
 * code (0 done, -2 cancelled, others failed) and the caller's transaction.
 */
public class ResponseBean implements Parcelable {

    public int type;
    public int errCode;
    public String errStr;
    public String transaction;

    public ResponseBean() {
    }

    protected ResponseBean(Parcel in) {
        type = in.readInt();
        errCode = in.readInt();
        errStr = in.readString();
        transaction = in.readString();
    }

    public int getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(errCode);
        dest.writeString(errStr);
        dest.writeString(transaction);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResponseBean> CREATOR = new Creator<ResponseBean>() {
        @Override
        public ResponseBean createFromParcel(Parcel in) {
            return new ResponseBean(in);
        }

        @Override
        public ResponseBean[] newArray(int size) {
            return new ResponseBean[size];
        }
    };
}
