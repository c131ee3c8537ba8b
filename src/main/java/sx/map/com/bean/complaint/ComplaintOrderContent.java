package sx.map.com.bean.complaint;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * One choice of the complaint form: an object (contentType 1), a problem (2) or a request (3).
 * Items made with add type 1 are the "add ..." placeholders of the label lists, not choices.
 */
public class ComplaintOrderContent implements Parcelable {

    /** Same value as ComplaintConstants.TYPE_ADD. */
    private static final int ADD = 1;

    private int id;
    private String content;
    private int contentType;
    private int addType;

    public ComplaintOrderContent() {
    }

    /** @param addType 1 for an "add" placeholder, 0 for a choice the user typed */
    public ComplaintOrderContent(int addType, String content, int contentType) {
        this.addType = addType;
        this.content = content;
        this.contentType = contentType;
    }

    public ComplaintOrderContent(String content, int contentType) {
        this(0, content, contentType);
    }

    public boolean isAdd() {
        return addType == ADD;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<ComplaintOrderContent> CREATOR = new Creator<ComplaintOrderContent>() {
        @Override
        public ComplaintOrderContent createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), ComplaintOrderContent.class);
        }

        @Override
        public ComplaintOrderContent[] newArray(int size) {
            return new ComplaintOrderContent[size];
        }
    };
}
