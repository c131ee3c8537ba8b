/*
 * Carries one notice with its attachments between Android components via Parcelable. writeToParcel
 * flattens the fields, the protected Parcel constructor reads them back in the same order, and
 * CREATOR lets the framework call that constructor. The category string decides whether the notice
 * counts as a complaint or a refund.
 */
package sx.map.com.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class NoticeBean implements Parcelable {

    @Nullable
    public String category;
    public String id;
    public String title;
    public String content;
    public String pushTime;
    public String totalPageNum;
    public String totalRecordNum;
    public String readUrl;
    public List<FilesBean> files;

    /**
     * True only when category is exactly "1"; null, "0" or any other value gives false, so
     * isComplaint and isRefund are never both true.
     */
    public boolean isComplaint() {
        return category != null && category.equals("1");
    }

    /**
     * True only when category is exactly "0"; a null category makes both checks false.
     */
    public boolean isRefund() {
        return category != null && category.equals("0");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the same order the Parcel constructor reads them, so reorder both sides
     * together. category is written last, so a notice rebuilt from a Parcel keeps its category.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.pushTime);
        dest.writeString(this.totalPageNum);
        dest.writeString(this.totalRecordNum);
        dest.writeString(this.readUrl);
        dest.writeList(this.files);
        dest.writeString(this.category);
    }

    public NoticeBean() {
    }

    protected NoticeBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.pushTime = in.readString();
        this.totalPageNum = in.readString();
        this.totalRecordNum = in.readString();
        this.readUrl = in.readString();
        // A new list is assigned before readList fills it, so files comes back as a list, possibly
        // empty, rather than null; each element is rebuilt as a FilesBean using that class's
        // loader.
        this.files = new ArrayList<FilesBean>();
        in.readList(this.files, FilesBean.class.getClassLoader());
        this.category = in.readString();
    }

    public static final Creator<NoticeBean> CREATOR = new Creator<NoticeBean>() {
        @Override
        public NoticeBean createFromParcel(Parcel source) {
            return new NoticeBean(source);
        }

        @Override
        public NoticeBean[] newArray(int size) {
            return new NoticeBean[size];
        }
    };

    /**
     * One attachment, parcelled as fileName then fileUrl; its Parcel constructor must read them in
     * that same order, or the two values swap.
     */
    public static class FilesBean implements Parcelable {

        public String fileName;
        public String fileUrl;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.fileName);
            dest.writeString(this.fileUrl);
        }

        public FilesBean() {
        }

        protected FilesBean(Parcel in) {
            this.fileName = in.readString();
            this.fileUrl = in.readString();
        }

        public static final Creator<FilesBean> CREATOR = new Creator<FilesBean>() {
            @Override
            public FilesBean createFromParcel(Parcel source) {
                return new FilesBean(source);
            }

            @Override
            public FilesBean[] newArray(int size) {
                return new FilesBean[size];
            }
        };
    }
}
